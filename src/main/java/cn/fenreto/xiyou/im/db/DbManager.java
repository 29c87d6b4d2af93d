/*
 * Lazily opens one app-wide greenDAO database, named after the app's package, and keeps a single
 * DaoMaster and DaoSession for it. The first getInstance call builds everything, and later calls
 * return the same object and ignore their context.
 */
package cn.fenreto.xiyou.im.db;

import android.content.Context;

public class DbManager {

    private DaoMaster daoMaster;
    /**  会话---管理对数据库实体Bean的insert/delete/update/query等 */
    private DaoSession daoSession;
    private static DbManager instance = null;

    /**
     * 单例
     *
     * @param context context
     * @return instance
     */
    public static DbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(context);
                }
            }
        }
        return instance;
    }


    private DbManager(Context mContext) {
        if (daoSession == null) {
            if (daoMaster == null) {
                // getWritableDatabase creates or opens the file and runs onCreate or onUpgrade as
                // needed. With DevOpenHelper, an upgrade wipes all tables.
                DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(mContext, mContext.getPackageName(), null);
                daoMaster = new DaoMaster(helper.getWritableDatabase());
            }
            daoSession = daoMaster.newSession();
        }
    }


    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    /**
     * The setters replace the shared master or session for every later caller of getInstance.
     */
    public void setDaoMaster(DaoMaster daoMaster) {
        this.daoMaster = daoMaster;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

}
