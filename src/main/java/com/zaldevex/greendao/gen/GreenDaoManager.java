package com.zaldevex.greendao.gen;

import android.content.Context;

/**
 * Holds the app's one greenDAO session over the database DB_NAME, created on the first
 * getInstance call.
 */
public class GreenDaoManager {

    private static final String DB_NAME = "garnora_history.db";

    private static volatile GreenDaoManager instance;

    private final DaoSession mDaoSession;

    private GreenDaoManager(Context context) {
        // The application context keeps the helper from holding on to an activity.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        mDaoSession = daoMaster.newSession();
    }

    public static GreenDaoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
                if (instance == null) {
                    instance = new GreenDaoManager(context);
                }
            }
        }
        return instance;
    }

    public DaoSession getSession() {
        return mDaoSession;
    }
}
