/*
 * Robolectric tests for the upgrade download service. Starting it with a url enqueues one
 * DownloadManager request whose id is kept under download_ID in the "systemsetting" prefs, and a
 * DOWNLOAD_COMPLETE broadcast for that id leads to an install intent. The second case checks that
 * a restart with a null intent leaves the stored request in place and the service running.
 */
package com.mm.michat.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.SharedPrefs;

/**
 * The upgrade download: the url given by the upgrade dialog is downloaded by the system, and the
 * finished package is handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadService2Test {

    @Test
    public void downloadsTheUrlAndInstallsTheFinishedPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, DownloadService2.class).putExtra("url", "http://127.0.0.1:8009/files/1/michat.apk");
        // startCommand(0, 1) calls onStartCommand with flags 0 and start id 1 after create.
        Robolectric.buildService(DownloadService2.class, start).create().startCommand(0, 1);

        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The stored id is how the test finds the request; the default 0 is only returned if
        // nothing was stored.
        long id = new SharedPrefs("systemsetting").getLong("download_ID", 0);
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals("http://127.0.0.1:8009/files/1/michat.apk", shadowOf(request).getUri().toString());
        // Robolectric downloads nothing, so the shadow request is marked successful and a two-byte
        // file is written at the service's download path by hand.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), DownloadService2.downloadDir + "/" + DownloadService2.apkName);
        // FileOutputStream fails if the folder is missing, so the parent folders are made first.
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[]{'P', 'K'});
        }

        // The broadcast carries the stored id; idling the main looper lets the receiver run before
        // the started intent is read.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A content uri with a read grant is required, since Android 7 and later throw
        // FileUriExposedException when a file uri is shared with another app.
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void systemRestartWithoutIntentKeepsTheRunningDownload() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The app stores 0 for "no download"; a device's download ids start at 1, here an earlier download takes 0.
        downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1:8009/files/1/other.bin")));
        Intent start = new Intent(app, DownloadService2.class).putExtra("url", "http://127.0.0.1:8009/files/1/michat.apk");
        // destroy ends the first instance as a process death would, while the request stays queued
        // in DownloadManager.
        Robolectric.buildService(DownloadService2.class, start).create().startCommand(0, 1).destroy();
        long id = new SharedPrefs("systemsetting").getLong("download_ID", 0);

        // The process died during the download; the system starts the sticky service again without an intent.
        ServiceController<DownloadService2> restarted = Robolectric.buildService(DownloadService2.class).create();
        // onStartCommand is called directly so the intent really is null; the stored id must still
        // name a queued request and the service must not stop itself.
        restarted.get().onStartCommand(null, 0, 1);
        assertNotNull(shadowOf(downloads).getRequest(id));
        assertFalse(shadowOf(restarted.get()).isStoppedBySelf());
    }
}
