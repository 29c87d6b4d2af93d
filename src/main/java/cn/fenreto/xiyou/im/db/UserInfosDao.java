/*
 * Maps UserInfos entities to the USER_INFOS SQLite table for greenDAO. It creates and drops the
 * table, binds an entity's five fields to statement parameters, and reads them back from cursor
 * columns in the same order. USER_ID is an INTEGER PRIMARY KEY, so SQLite assigns it when it is
 * NULL, and updateKeyAfterInsert copies the new row ID back into the entity. The column order in
 * createTable, Properties, bindValues and readEntity must stay aligned, or values land in the
 * wrong fields.
 */
package cn.fenreto.xiyou.im.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table USER_INFOS (entity UserInfos, key USER_ID).
 */
public class UserInfosDao extends AbstractDao<UserInfos, Long> {

    public static final String TABLENAME = "USER_INFOS";

    /**
     * Properties of entity UserInfos. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 match the cursor offsets used in readEntity and are one less than the
         * 1-based bind indexes in bindValues.
         */
        public final static Property UserId = new Property(0, Long.class, "userId", true, "USER_ID");
        public final static Property Nickname = new Property(1, String.class, "nickname", false, "NICKNAME");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property Region = new Property(3, String.class, "region", false, "REGION");
        public final static Property Signature = new Property(4, String.class, "signature", false, "SIGNATURE");
    }

    public UserInfosDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'USER_INFOS' (" +
                "'USER_ID' INTEGER PRIMARY KEY ," +
                "'NICKNAME' TEXT," +
                "'AVATAR' TEXT," +
                "'REGION' TEXT," +
                "'SIGNATURE' TEXT);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_INFOS'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserInfos entity) {
        // The statement is reused across entities, and a null field is left unbound. Clearing
        // first makes that field bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // A null user ID stays NULL, which lets SQLite choose a new row ID for the INTEGER PRIMARY
        // KEY on insert.
        bindLong(stmt, 1, entity.getUserId());
        bindString(stmt, 2, entity.getNickname());
        bindString(stmt, 3, entity.getAvatar());
        bindString(stmt, 4, entity.getRegion());
        bindString(stmt, 5, entity.getSignature());
    }

    private static void bindLong(SQLiteStatement stmt, int index, Long value) {
        if (value != null) {
            stmt.bindLong(index, value);
        }
    }

    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields null rather than 0, so a missing key is not confused with ID 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected UserInfos readEntity(Cursor cursor, int offset) {
        UserInfos entity = new UserInfos();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, UserInfos entity, int offset) {
        // Each column is read as null when it is SQL NULL, so absent values stay distinct from 0
        // or empty text. Offsets 0 to 4 follow the Properties order.
        entity.setUserId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setNickname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRegion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSignature(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(UserInfos entity, long rowId) {
        // rowId is the ID SQLite gave the new row. For an INTEGER PRIMARY KEY it equals USER_ID,
        // so storing it keeps the entity's key in step with the table.
        entity.setUserId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(UserInfos entity) {
        return entity == null ? null : entity.getUserId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the DAO write changes back into existing rows.
        return true;
    }
}
