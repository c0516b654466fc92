/*
 * Static helpers that read facts about the running app and device from the package manager,
 * activity manager and storage state, along with a shell chmod launcher and a decimal rounder. The
 * methods share no state and can be called in any order. The package lookups catch and log
 * NameNotFoundException, so the caller gets the starting default instead of an exception.
 */
package app.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

public class AppInfoUtils {

    /**
     * Set only by the constructor, so it stays null until an instance has been created.
     */
    public static Context appContext;

    public AppInfoUtils(Context appContext){
        AppInfoUtils.appContext = appContext;
    }

    /**
     * Runtime.exec splits the single command string on whitespace. The process is started but not
     * waited for, and an IOException is only logged.
     */
    public static void runChmod(String arg, String filepath) {
        try {
            String cmd = "chmod " + arg + " " + filepath;
            Runtime.getRuntime().exec(cmd);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取 AndroidManifest.xml下的  meta-data 节点内容
     * @param key
     * @return
     */
    public static String getMetaDataString(Context context, String key) {
        String result = null;
        if (context == null || TextUtils.isEmpty(key)) {
            return result;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo ai = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (ai != null && ai.metaData != null) {
                    // Concatenating with "" turns any stored value, number or boolean included,
                    // into text. A key absent from meta-data gives the string "null", not null.
                    result = "" + ai.metaData.get(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据输入格式化小数.
     * @param count
     * @param decimal
     * @return
     */
    public static String formatDecimal(int count, String decimal) {
        BigDecimal bigDecimal = new BigDecimal(decimal);
        // ROUND_HALF_UP rounds a tie away from zero, so count 2 with "2.345" gives "2.35". Text
        // that is not a number makes the BigDecimal constructor throw NumberFormatException.
        return bigDecimal.setScale(count, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static int getVersionCode(Context context) {
        // Stays 0 when the package lookup fails.
        int versionCode = 0;
        PackageManager mPackageManager = context.getApplicationContext().getPackageManager();
        try {
            PackageInfo mPackageInfo = mPackageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = mPackageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        String versionName = null;
        PackageManager mPackageManager = context.getPackageManager();
        try {
            PackageInfo mPackageInfo = mPackageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = mPackageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static boolean isExternalStorageMounted() {
        String status = Environment.getExternalStorageState();
        if(status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 判断页面是否在栈顶
     * @param cls
     * @param mContext
     * @return
     */
    public static boolean isActivityOnTop(Class cls, Context mContext){
        ActivityManager manager = (ActivityManager) mContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for only the single most recent task and compares its top activity's fully
        // qualified class name with cls.getName().
        ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
        String className = cn.getClassName();
        if (className.equals(cls.getName())) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isQqInstalled(Context context) {
        // Scans every installed package for an exact match on one fixed package name. A null list
        // counts as not installed.
        List<PackageInfo> packageInfoList = context.getApplicationContext().getPackageManager().getInstalledPackages(0);
        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                if (packageInfoList.get(i).packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }


}
