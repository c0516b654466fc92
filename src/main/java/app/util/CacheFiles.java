/*
 * Manages the app's cache directory and a record subfolder inside it. The base directory is chosen
 * once when the class loads. The methods create the subfolder, delete single entries in it, or
 * clear it, and every record path is built by appending "/record/" to cacheDir.
 */
package app.util;

import android.os.Environment;
import android.text.TextUtils;

import com.lorvono.ydcharter.application.MyApplication;

import java.io.File;

/**
 * 缓存目录及录音文件(\record)的操作.
 */
public class CacheFiles {

    // 有外存储时使用外部缓存目录, 否则使用内部存储
    public static File cacheDir = !isExternalStorageMounted()
            ? MyApplication.getInstance().getFilesDir()
            : MyApplication.getInstance().getExternalCacheDir();

    /**
     * 是否存在外存储.
     *
     * @return
     */
    public static boolean isExternalStorageMounted() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

    /**
     * 删除存储的录音文件.
     * @return
     */
    public static boolean clearRecords() {
        // Files and subdirectories inside record/ are deleted, with their contents, before
        // record/ itself.
        File file = new File(cacheDir.getAbsolutePath() + "/record/");
        // When there is no record directory there is nothing to clear, and false is returned.
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }
        File[] files = file.listFiles();
        boolean result = true;
        for (int i = 0; i < files.length; i++) {
            // Stops at the first entry that fails to delete and returns false, leaving the
            // remaining entries and the record directory in place. On success record itself is
            // removed, so getRecordDir must recreate it before the next write.
            result = files[i].isFile() ? deleteFile(files[i].getAbsolutePath()) : deleteDir(files[i]);
            if (!result) {
                break;
            }
        }
        if (result) {
            return file.delete();
        }
        return false;
    }

    /**
     * 删除存储的录音文件.
     * @return
     */
    public static boolean deleteRecord(String recordName) {

        if (TextUtils.isEmpty(recordName)) {
            return false;
        }

        boolean result = false;
        File file = new File(cacheDir.getAbsolutePath() + "/record/" + recordName);
        if (file.exists()) {
            result = file.delete();
        }
        return result;
    }

    /**
     * 按路径删除文件
     * @param path
     * @return
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    private static boolean deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Depth-first: each child, emptied first if it is a directory, must be deleted
                // before the directory itself.
                if (!(child.isDirectory() ? deleteDir(child) : child.delete())) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * 获取指定目录.
     * @param dirName
     * @return
     */
    public static String getRecordDir(String dirName) {
        String path = cacheDir.getAbsolutePath() + "/record/" + dirName;
        File file = new File(path);
        if (!file.exists()) {
            // The mkdirs result is not checked, and the path is returned whether or not the
            // directory could be made.
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }


}
