package com.networkbench.agent.impl.instrumentation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;

/**
 * Stand-in for the NBS (networkbench) APM agent's SQLite wrappers. Each call runs the same call on
 * the database and returns its result, without timing it.
 */
public class NBSSQLiteInstrumentation {

    public static Cursor rawQuery(SQLiteDatabase db, String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    public static Cursor query(SQLiteDatabase db, String table, String[] columns, String selection,
                               String[] selectionArgs, String groupBy, String having, String orderBy) {
        return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public static Cursor query(SQLiteDatabase db, boolean distinct, String table, String[] columns,
                               String selection, String[] selectionArgs, String groupBy, String having,
                               String orderBy, String limit, CancellationSignal cancellationSignal) {
        return db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy,
                limit, cancellationSignal);
    }

    public static void execSQL(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }

    public static int delete(SQLiteDatabase db, String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }
}
