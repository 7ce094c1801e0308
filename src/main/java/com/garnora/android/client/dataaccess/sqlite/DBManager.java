/*
 * Copies a bundled SQLite file of car models from the app's raw resources into a directory given
 * by SdCardUtils, but only if the file is not there yet. It then opens that file and offers thin
 * query, raw SQL and delete wrappers over the open handle. Construct first, because the
 * constructor sets the static DB_PATH. Then call openDatabase() before any wrapper, since they all
 * read the database field, and finish with closeDatabase().
 */
package com.garnora.android.client.dataaccess.sqlite;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garnora.android.client.R;
import com.garnora.android.client.utils.AppManager;
import com.garnora.sdk.utils.SdCardUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@NBSInstrumented
public class DBManager {
    /**
     * Static and reassigned by every constructor call, so all instances share the directory of the
     * DBManager built last. It is joined to DB_NAME by plain concatenation, so it must end with a
     * path separator.
     */
    public static String DB_PATH;
    public static final String DB_NAME = "car_mode.db"; // 车型的数据库save

    /**
     * 车型的数据列表
     */
    public static final String DB_TABLE_NAME = "car_model";
    /**
     * Evaluated once when the class initializes, so AppManager.Instance must be usable before
     * DBManager is first touched.
     */
    public static final String PACKAGE_NAME = AppManager.Instance.getPackageName();
    /**
     * Size in bytes of the one copy buffer; the copy loops, so a larger resource still copies in
     * full.
     */
    private final int BUFFER_SIZE = 400000;
    private SQLiteDatabase database;
    private Context context;
    /**
     * 查询所有车的品牌
     * A , B , C etc
     */
    private String queryCarList = "SELECT id,brand_country,brand_initial,brand_name FROM car_model where brand_initial=\"A\" group by brand_name";
    /**
     * 根据品牌,查询车型
     * *
     * 德赛 etc
     */
    private String queryCarMode = "SELECT series_name FROM 'car_model' where brand_name = '%@' group by series_name";
    /**
     * 根据车型,查询详细车款
     * *
     * 宏光 etc
     */
    private String queryCarSpec = "SELECT id,brand_name,series_name,model_displacemint FROM 'car_model' where  series_name='%@' group by model_displacemint";

    public DBManager(Context context) {
        this.context = context;
        DB_PATH = SdCardUtils.getDBBaseDir(context);
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void setDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * 开启数据库
     */
    public void openDatabase() {
        Logger.e(DB_PATH + DB_NAME);
        this.database = this.openDatabase(DB_PATH + DB_NAME);
    }

    /**
     * 将数据库放入Sdcard中
     * @param dbfile
     * @return
     */
    private SQLiteDatabase openDatabase(String dbfile) {
        SQLiteDatabase database = null;
        try {
            // The copy runs only when the target is missing, so an existing file is opened as is,
            // whatever its content, including one left by an earlier copy that stopped partway.
            if (!(new File(dbfile).exists())) {

                /** 取得数据库文件的输入流 **/
                InputStream is = context.getResources().openRawResource(R.raw.car_mode);
                FileOutputStream fos = null;
                try {
                    /** 供输入文件流进出的文件输出流 **/
                    new File(dbfile).getParentFile().mkdirs();
                    // Parent directories are created just before, so this stream can open. If the
                    // file still can't be created, the constructor throws FileNotFoundException,
                    // which is caught below.
                    fos = new FileOutputStream(dbfile);

                    /** 临时变量，用在文件数据的读取 **/
                    byte[] buff = new byte[BUFFER_SIZE];

                    int len;

                    /** 从raw文件夹下对数据库文件进行读取，是输入文件流不为空 **/
                    while ((len = is.read(buff)) > 0) {
                        // read returns -1 at end of stream, ending the loop, and only the first
                        // len bytes of the buffer are written, so a short final chunk doesn't copy
                        // stale bytes.
                        fos.write(buff, 0, len);
                    }
                } finally {
                    /** 关闭输入输出文件资源**/
                    try {
                        // The nested finally closes the input stream even if closing the output
                        // stream throws. fos stays null when the output stream never opened.
                        if (fos != null) {
                            fos.close();
                        }
                    } finally {
                        is.close();
                    }
                }

            }

            /** 打开或创建数据库，参数为 文件路径 ,设置cursor工厂为空，即为默认的cursor **/
            database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
        } catch (FileNotFoundException e) {
            // Both handlers only print the trace, so a failed copy leaves database null and the
            // method returns null instead of throwing.
            e.printStackTrace();

        } catch (IOException e1) {
            e1.printStackTrace();
        }

        return database;

    }


    /**
     * 查询方法
     *
     * @param tableName           查询的表名称
     * @param tableColumns        要查询的列   String[] columns = new String[]{"id", "name", "tel"};
     * @param whereClause         查询条件 name like ？，tel like ?
     * @param whereArgs           查询条件的参数
     * @return
     */
    public Cursor query(String tableName, String[] tableColumns, String whereClause, String[] whereArgs) {
        SQLiteDatabase mDB_Database = getDatabase();
        // For any non-null handle the instanceof test holds, so the negated condition routes the
        // call through NBSSQLiteInstrumentation. openDatabase() must have succeeded first.
        Cursor cursor = !(mDB_Database instanceof SQLiteDatabase)
                ? mDB_Database.query(tableName, tableColumns, whereClause, whereArgs, null, null, null) :
                NBSSQLiteInstrumentation.query(mDB_Database, tableName, tableColumns, whereClause, whereArgs, null, null, null);
        return cursor;
    }

    /**
     * @param tag 值例如   brand_country    brand_initial    brand_name    series_name    model_display
     */
    @TargetApi(16)
    public Cursor query(boolean distinct,String table, String[] columns,String selection,String[] selectionArgs,String tag) {
        // tag becomes the GROUP BY column, so passing brand_name yields one row per brand. The
        // ten-argument overload, with a null cancellation signal, needs API 16.
        SQLiteDatabase mDB_Database = getDatabase();
        Cursor cursor = !(mDB_Database instanceof SQLiteDatabase)?
                mDB_Database.query(distinct,table, columns,selection,selectionArgs,tag,null,null,null,null)  :
                NBSSQLiteInstrumentation.query(mDB_Database,distinct,table, columns,selection,selectionArgs,tag,null,null,null,null);
        return cursor;
    }

    /**
     * 执行查询语句
     *
     * @param sql 查询语句
     * @param tag 未使用
     */
    public void queryData(String sql, String tag) {
        SQLiteDatabase mDB_Database = getDatabase();
        Cursor cursor = !(mDB_Database instanceof SQLiteDatabase)?
                mDB_Database.rawQuery(sql, null) :
                NBSSQLiteInstrumentation.rawQuery(mDB_Database,sql, null);

    }

    /**
     * 自定义Sql查询
     * @param tableName
     * @param sql
     */
    public void querySql(String tableName, String sql) {
        // execSQL returns nothing, so this suits statements that produce no rows.
        SQLiteDatabase mDB_Database = getDatabase();
        if (!(mDB_Database instanceof SQLiteDatabase)) {
            mDB_Database.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL(mDB_Database, sql);
        }
    }

    /**
     * 删除数据库元素
     *
     * @param tableName
     * @param whereClause
     * @param whereArgs
     */
    public long delete(String tableName, String whereClause, String[] whereArgs) {
        SQLiteDatabase mDB_Database = getDatabase();
        // Returns the count of removed rows widened to long. A null whereClause removes every row
        // of the table.
        long result = !(mDB_Database instanceof SQLiteDatabase)? mDB_Database.delete(tableName, whereClause, whereArgs) :
                NBSSQLiteInstrumentation.delete(mDB_Database, tableName, whereClause, whereArgs);
        return result;
    }

    public void closeDatabase() {
        // The field is not cleared, so getDatabase() then returns the closed handle, and
        // openDatabase() is needed before further queries.
        this.database.close();
    }


}
