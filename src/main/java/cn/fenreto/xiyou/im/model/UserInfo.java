/*
 * Holds one user's mutable state: a group id, Env, a UserData object, audience and praise counts,
 * login and creator flags, and a user signature. Before any setter runs, the counts are 0, the
 * flags are false and the signature is empty. The accessors read and write these fields directly,
 * with no checks.
 */
package cn.fenreto.xiyou.im.model;

import cn.fenreto.xiyou.data.UserData;

public class UserInfo {
    /**
     * Static, so setTAG changes the tag for every instance at once.
     */
    private static String TAG = "UserInfo";

    private String groupid;
    private int Env;
    private UserData userdata;


    private int mViewerCount = 0;       //直播间观众数
    private int mPraiseCount = 0;       //喜欢数
    /**
     * These are boxed Booleans, and their setters accept null. Unboxing a null value returned by a
     * getter would throw NullPointerException.
     */
    private Boolean mIsLogin = false;
    private Boolean mIsCreater = false;
    private String  mUserSig = "";      //用户签名
    public static String getTAG() {
        return TAG;
    }

    public static void setTAG(String TAG) {
        UserInfo.TAG = TAG;
    }

    public int getEnv() {
        return Env;
    }

    public String getGroupid() {
        return groupid;
    }

    public Boolean getIsCreater() {
        return mIsCreater;
    }

    public UserData getUserdata() {
        return userdata;
    }

    public Boolean getmIsLogin() {
        return mIsLogin;
    }

    public int getmPraiseCount() {
        return mPraiseCount;
    }

    public String getmUserSig() {
        return mUserSig;
    }

    public int getmViewerCount() {
        return mViewerCount;
    }

    public void setEnv(int env) {
        Env = env;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setIsCreater(Boolean isCreater) {
        mIsCreater = isCreater;
    }

    public void setUserdata(UserData userdata) {
        this.userdata = userdata;
    }

    public void setmIsLogin(Boolean mIsLogin) {
        this.mIsLogin = mIsLogin;
    }

    public void setmPraiseCount(int mPraiseCount) {
        this.mPraiseCount = mPraiseCount;
    }

    public void setmUserSig(String mUserSig) {
        this.mUserSig = mUserSig;
    }

    /**
     * Any int is stored as given. Negative values are not rejected.
     */
    public void setmViewerCount(int mViewerCount) {
        this.mViewerCount = mViewerCount;
    }
}
