/*
 * Opens a SQLCipher database file with the AppConfig password, first seeding it from the app asset
 * of the same name when the file is absent. The copy streams the asset in 1 KB chunks, then the
 * method calls itself again, finds the file and takes the open branch. A failed copy deletes the
 * partial file and returns null.
 */
package app.database;

import com.lorvono.ydcharter.application.MyApplication;

import app.util.AppConfig;
import app.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 作用：打开加密数据库，不存在时从assets复制
 */
public class SqlCipherDatabaseLoader {

    public static SqlCipherDatabaseLoader instance;

    public static SqlCipherDatabaseLoader getInstance() {
        if (instance == null) {
            synchronized (SqlCipherDatabaseLoader.class) {
                if (instance == null) {
                    instance = new SqlCipherDatabaseLoader();
                }
            }
        }
        return instance;
    }

    public SQLiteDatabase openOrCopyDatabase(File dbFile, String dbName) {
        if (dbFile.exists()) {
            LogUtils.log("\u5b58\u5728\u6570\u636e\u5e93" + dbName);
            return SQLiteDatabase.openOrCreateDatabase(dbFile, AppConfig.DATABASE_PASSWORD, null);
        } else {
            LogUtils.log("\u6570\u636e\u5e93\u4e0d\u5b58\u5728");
            try (InputStream stream = MyApplication.getInstance().getAssets().open(dbName);
                 FileOutputStream fos = new FileOutputStream(dbFile)) {
                byte[] buffer = new byte[1024];
                int count;
                // Stops when read returns -1 at the end of the asset.
                while ((count = stream.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
                fos.close();
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Without this delete, the next call would find the partial file and try to open
                // an incomplete database.
                dbFile.delete();
                return null;
            }
            // Recursion goes one level deep: the file now exists, so this call opens it.
            return openOrCopyDatabase(dbFile, dbName);
        }
    }


}
