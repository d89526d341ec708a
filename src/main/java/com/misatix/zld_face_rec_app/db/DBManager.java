package com.misatix.zld_face_rec_app.db;

import android.content.Context;

import com.misatix.zld_face_rec_app.common.ZLDApplication;

/**
 * 数据库管理：打开应用的 SQLite 数据库，提供各表的 Dao
 * <p>
 * One session over the database file for the whole process; the tables are created when the file
 * is first opened.
 */
public class DBManager {

    private static final String DB_NAME = "zld_face_rec.db";

    private static volatile DBManager mInstance;

    private final DaoSession mDaoSession;

    private DBManager(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DBManager getInstance() {
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new DBManager(ZLDApplication.getInstance().getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public UserDao getUserDao() {
        return mDaoSession.getUserDao();
    }

    public BankDao getBankDao() {
        return mDaoSession.getBankDao();
    }

    /**
     * Drops the session's cached entities, so later reads see what was just written in bulk.
     */
    public void clear() {
        mDaoSession.clear();
    }
}
