/*
 * Runs one pass over the listed DAO classes in a fixed order: copy every table that exists, then
 * drop them all, then create them all, then copy the rows back. A DAO class without static
 * dropTable(Database, boolean) and createTable(Database, boolean) stops the pass with an
 * IllegalStateException naming that class and method.
 */
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for GreenDaoUpgradeHelper's MigrationHelper (not served): keeps the rows of each DAO's table
 * across a schema change. Each existing table is copied to a temporary table, all tables are dropped and
 * created again through the DAOs' own dropTable/createTable, and the columns that both the old and the new
 * table have are copied back.
 */
public final class MigrationHelper {
    /** log each step */
    public static boolean DEBUG = false;

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        migrate(new StandardDatabase(db), daoClasses);
    }

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            tables.add(table);
            db.execSQL("DROP TABLE IF EXISTS \"" + table + "_TEMP\"");
            if (!exists(db, table)) {
                continue;
            }
            db.execSQL("CREATE TABLE \"" + table + "_TEMP\" AS SELECT * FROM \"" + table + "\"");
            log("copied " + table + " to " + table + "_TEMP");
        }
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            callStatic(daoClass, "dropTable", db, true);
        }
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            callStatic(daoClass, "createTable", db, false);
        }
        for (String table : tables) {
            String temp = table + "_TEMP";
            if (!exists(db, temp)) {
                continue;
            }
            List<String> oldColumns = columns(db, temp);
            StringBuilder common = new StringBuilder();
            for (String column : columns(db, table)) {
                if (oldColumns.contains(column)) {
                    common.append(common.length() == 0 ? "" : ",").append('"').append(column).append('"');
                }
            }
            if (common.length() > 0) {
                db.execSQL("INSERT INTO \"" + table + "\" (" + common + ") SELECT " + common + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
            log("restored " + table + " (" + common + ")");
        }
    }

    private static boolean exists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private static List<String> columns(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            return Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
    }

    private static void callStatic(Class<?> daoClass, String name, Database db, boolean flag) {
        try {
            daoClass.getMethod(name, Database.class, boolean.class).invoke(null, db, flag);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(daoClass.getName() + "." + name, e);
        }
    }

    private static void log(String message) {
        if (DEBUG) {
            Log.d("MigrationHelper", message);
        }
    }
}
