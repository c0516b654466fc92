/*
 * Opens the app database through greenDAO's generated OpenHelper and, when the schema version
 * changes, hands the listed DAO tables to MigrationHelper so their rows are carried into the
 * rebuilt tables.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.lorvono.ydcharter.greendao.DownloadEntityDao;
import com.lorvono.ydcharter.greendao.ExamUnOrderEntityDao;

import app.database2.DaoMaster;
import app.util.LogUtils;

/**
 * 作用：数据库升级
 */
public class MigrationOpenHelper extends DaoMaster.OpenHelper {
    /**
     * 规定数据库名称
     */
    public MigrationOpenHelper(Context context, String name) {
        super(context, name);
    }

    public MigrationOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.log("\u6570\u636e\u5e93\u4ece" + oldVersion + "\u5347\u7ea7\u5230" + newVersion);
        // Only the DAO classes passed here take part in the migration; an entity added to the
        // schema must be listed here to be included.
        MigrationHelper.migrate(db,
            DownloadEntityDao.class,
            ExamUnOrderEntityDao.class);
    }
}
