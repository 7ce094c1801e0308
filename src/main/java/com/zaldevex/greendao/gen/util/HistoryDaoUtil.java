/*
 * Stores and reads search history through the greenDAO HistoryBean table. The constructor takes
 * the DAO from GreenDaoManager's session; insert and deleteAll go straight to it. loadAll runs a
 * raw DISTINCT query on the name column, so each stored name comes back once, even when it was
 * inserted several times.
 */
package com.zaldevex.greendao.gen.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaldevex.greendao.gen.DaoSession;
import com.zaldevex.greendao.gen.GreenDaoManager;
import com.zaldevex.greendao.gen.HistoryBeanDao;
import com.zaldevex.greendao.gen.table.HistoryBean;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * 历史搜索 记录存储
 */
@NBSInstrumented
public class HistoryDaoUtil {

    /**
     * The query has no ORDER BY, so the result order is whatever SQLite returns, not insertion
     * order.
     */
    private static final String SQL_DISTINCT_ENAME = "SELECT DISTINCT " + HistoryBeanDao
            .Properties.Name.columnName + " FROM HISTORY_BEAN";

    private HistoryBeanDao historyBeanDao = null;

    public HistoryDaoUtil(Context context) {
        historyBeanDao = GreenDaoManager.getInstance(context).getSession().getHistoryBeanDao();
    }

    /** 插入 */
    public void insert(HistoryBean bean) {
        historyBeanDao.insert(bean);
    }

    /** 读取 */
    public List<String> loadAll(Context context) {
        DaoSession daoSession = GreenDaoManager.getInstance(context).getSession();
        ArrayList<String> history = new ArrayList<String>();
        if (daoSession != null) {
            Database database = daoSession.getDatabase();
            Cursor cursor;
            // The Object cast lets the instanceof check compile even though Database is not
            // declared as SQLiteDatabase. When the database is a platform SQLiteDatabase, the
            // query goes through NBSSQLiteInstrumentation; otherwise it runs directly.
            if (!((Object) database instanceof SQLiteDatabase)) {
                cursor = database.rawQuery(SQL_DISTINCT_ENAME, null);
            } else {
                cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) database, SQL_DISTINCT_ENAME, null);
            }
            // The cursor is closed in finally, so it is released even if reading a row throws.
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            history.add(cursor.getString(0));
                        } while (cursor.moveToNext());
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        // Returns an empty list when there is no session, no cursor or no rows; it never returns
        // null.
        return history;
    }

    /** 删除 */
    public void deleteAll() {
        historyBeanDao.deleteAll();
    }
}
