/*
 * Downloads an update APK through the system DownloadManager into Downloads/AppUpdate and opens
 * the package installer when the download completes. Each start reads the "url" extra, removes any
 * download whose id was saved under "download_ID", enqueues a new one and saves its id. A restart
 * with no intent instead keeps watching the saved id. A receiver registered for download-complete
 * broadcasts compares the broadcast id with downloadId and calls installApk, which stops the
 * service; onDestroy unregisters the receiver.
 */
package com.mm.michat.common.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;

import java.io.File;

import unnamed.AppUtils;
import unnamed.SharedPrefs;
import unnamed.StringUtils;

public class DownloadService2 extends Service {

    /**
     * 文件路径
     */
    public static final String downloadDir = "AppUpdate";
    /**
     * 文件名字
     */
    public static final String apkName = "情侣.apk";

    /**
     * 用于存储下载任务的标识ID
     */
    private long downloadId;

    /**
     * 下载完成的广播接收器
     */
    private DownloadCompleteReceiver downloadReceiver;

    private DownloadManager downloadManager;

    private String downloadUrl = "";

    public DownloadService2() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // A null intent means the system restarted the service; downloadUrl is then null, and no
        // new download can be started.
        downloadUrl = intent != null ? intent.getStringExtra("url") : null;

        Log.e("TAG", "onCreate() 启动服务");
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);


        //先检查是否有未完成的下载任务，有的话删除~
        SharedPrefs systemsetting = new SharedPrefs("systemsetting");
        long savedDownloadId = systemsetting.getLong("download_ID", 0L);

        // A null intent with a saved id resumes waiting for that download. Otherwise the old
        // download, if any, is removed, which also deletes its file, and initData enqueues the new
        // URL or stops the service when the URL is empty.
        if (intent == null && savedDownloadId != 0) {
            downloadId = savedDownloadId;
        } else {
            if (savedDownloadId != 0) {
                downloadManager.remove(savedDownloadId);
            }

            initData();
        }


        // Each start creates a fresh receiver, so the previous one is unregistered first to keep
        // exactly one registered.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        downloadReceiver = new DownloadCompleteReceiver();
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // The inherited return value asks the system to restart the service if it is killed,
        // delivering a null intent that the saved-id branch above handles.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    private void initData() {
        Log.e("TAG", "initData() 执行了~");
        //创建下载文件存放的文件夹
        File folder = new File(downloadDir);
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdirs();
        }
        if (!StringUtils.isEmpty(downloadUrl)) {
            //创建下载任务,downloadUrl就是下载链接
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));

            //指定下载保存位置 (under the public Download directory: DownloadManager takes only standard ones)
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadDir + File.separator + apkName);
            //设置下载中通知栏的提示消息
            request.setTitle(AppUtils.getAppName(MiChatApplication.getInstance()) + "正在更新");
            //设置通知栏的显示方式
            boolean wifi_download_switch = new SharedPrefs("systemsetting").getBoolean("wifi_download_switch", false);
            Boolean download_switch = Boolean.valueOf(wifi_download_switch);
            // When the wifi_download_switch setting is on, the notification appears only after
            // completion; otherwise it shows during the download and stays after it finishes.
            if (download_switch) {
                Log.e("TAG", "下载完才显示");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION);
            } else {
                Log.e("TAG", "正在下载时显示");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }
            //设置不显示此下载
            request.setVisibleInDownloadsUi(false);
            //设置类型
            request.setMimeType("application/vnd.android.package-archive");

            //执行下载
            downloadId = downloadManager.enqueue(request);
            // The id is persisted so that a later start can remove this download, or a restart can
            // keep watching it.
            new SharedPrefs("systemsetting").put("download_ID", downloadId);
        } else {
            // With no URL there is nothing to download, so the service stops at once.
            stopSelf();
        }
    }

    /**
     * 下载完成安装apk
     *
     * @param context
     * @param downloadFileDir
     */
    private void installApk(final Context context, final String downloadFileDir) {
        Log.e("TAG", "install() 安装");
        Intent install = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(downloadFileDir);
        // Installs only when the expected file exists, is a regular file and is not empty; the
        // service stops either way after this one completion.
        if (apkFile != null && apkFile.length() > 0 && apkFile.exists() && apkFile.isFile()) {
            // The download's content:// Uri (a file:// Uri may not leave the app from Android 7 on).
            install.setDataAndType(downloadManager.getUriForDownloadedFile(downloadId), "application/vnd.android.package-archive");
            // NEW_TASK is needed because this context is not an activity; the read grant lets the
            // installer open the content Uri.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(install);
        }
        stopSelf();

    }

    @Override
    public void onDestroy() {
        Log.e("TAG", "onDestroy()");
        super.onDestroy();
        //注销下载完成的的广播接收器
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
    }

    /**
     * 下载完成的广播接收器
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("TAG", "DownloadFinish 广播接受完毕");
            // The -1 fallback for a missing extra cannot match an enqueued id, so broadcasts for
            // other downloads are ignored.
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId == completeDownloadId) {
                Log.e("TAG", "DownloadFinish downloadId == completeDownloadId");
                //下载完成，可以进行安装了
                String downloadFileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + downloadDir + File.separator + apkName;
                installApk(context, downloadFileDir);
            }
        }
    }
}
