/*
 * Downloads an APK, whose URL arrives in the "download_url" extra, into an app-private folder
 * while showing progress in a custom notification, and then opens the package installer.
 * onHandleIntent deletes files left in that folder, builds the notification (with a channel on
 * Android O and later) and passes the URL to DownloadManager. The listener callbacks edit the
 * shared RemoteViews and post the notification again, or cancel it on error or completion. The
 * fields hold the notification state that onHandleIntent shares with those callbacks.
 */
package com.lorvono.ydcharter.update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.lorvono.ydcharter.R;

import app.core.base.download.DownloadListener;
import app.core.base.download.DownloadManager;
import app.util.LogUtils;

import java.io.File;

public class DownloadIntentService extends IntentService {

    /**
     * One fixed id, so each notify call replaces the same notification and cancel removes it.
     */
    public int notificationId = 0;
    public Notification notification;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    /**
     * The text after the last '/' of the URL; a URL ending in "/app.apk" gives "app.apk".
     */
    public String fileName;

    public DownloadIntentService() {
        super("InitializeService");
    }


    /**
     * From API 24 the APK is passed as a content Uri from the FileProvider authority
     * "<package>.provider", with a read grant so the installer can open the app-private file;
     * older versions get a plain file Uri. NEW_TASK is needed because a Service, not an Activity,
     * starts the installer.
     */
    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(FileProvider.getUriForFile(this, getApplicationInfo().packageName + ".provider", apkFile), "application/vnd.android.package-archive");
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {

        // Requires a non-null intent that carries a "download_url" string extra.
        Bundle bundle = intent.getExtras();
        String downloadUrl = bundle.getString("download_url");
        fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
        LogUtils.log("download_url --" + downloadUrl);
        LogUtils.log("download_file --" + fileName);
        // The app's own folder: other apps can't replace the package before it is installed.
        String fileDir = getFilesDir().getAbsolutePath() + "/downlaodApk/";
        // Drops the trailing slash to get the folder path, then deletes any earlier downloads in
        // that folder; if the folder does not exist, nothing is deleted.
        File dir = new File(fileDir.substring(0, fileDir.length() - 1));
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files.length > 0) {
                LogUtils.log("有文件");
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            } else {
                LogUtils.log("没有文件");
            }
        } else {
            LogUtils.log("文件夹不存在");
        }

        // Built from the same folder and name that are passed to download, so the installer opens
        // the file that was just written.
        final File apkFile = new File(fileDir + fileName);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Android O and later require a channel before posting; low importance keeps the progress
        // updates silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("downApk", "应用下载", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder = new NotificationCompat.Builder(DownloadIntentService.this, "downApk");
        } else {
            notificationBuilder = new NotificationCompat.Builder(DownloadIntentService.this);
        }
        final RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notify_download);
        // A maximum of 100 means the listener's progress is taken as a percentage from 0 to 100.
        remoteViews.setProgressBar(R.id.progressbar, 100, 0, false);
        remoteViews.setTextViewText(R.id.progress_text, "已下载0%");
        notificationBuilder.setCustomBigContentView(remoteViews)
                .setContent(remoteViews)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.logo);
        // Built only once; onProgress edits remoteViews and posts this same Notification object
        // again instead of building a new one.
        notification = notificationBuilder.build();
        notificationManager.notify(notificationId, notification);
        // 参数: 起始位置、下载地址、保存目录、文件名
        DownloadManager.getInstance().download(0L, downloadUrl, fileDir, fileName, new DownloadListener() {
            @Override
            public void onError(String error) {
                notificationManager.cancel(notificationId);
                LogUtils.log("下载发生错误--" + error);

            }

            @Override
            public void onProgress(int progress) {
                //变更Notification中的文字内容
                remoteViews.setProgressBar(R.id.progressbar, 100, progress, false);
                remoteViews.setTextViewText(R.id.progress_text, "已下载" + progress + "%");
                notificationManager.notify(notificationId, notification);
            }

            @Override
            public void onCompleted() {
                LogUtils.log("下载完成");
                notificationManager.cancel(notificationId);
                // The notification is cancelled before the installer is opened with the finished
                // file.
                installApk(apkFile);
            }
        });

    }
}
