/*
 * Fetches one url into a local file off the main thread and reports progress, success or an error
 * code to a listener on the main thread. start checks the save path and the overwrite rule, then
 * hands download to the shared TaskRunner executor. download streams the body into a side file,
 * moves it onto the save path and posts the outcome. All instances share one OkHttpClient and one
 * main-thread Handler, and every listener call goes through that Handler, so callbacks run in the
 * order they were posted.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one url to a file (setSavePath) in the background and reports on the main thread.
 * The data is written to "savePath.download" and renamed when complete, so the save path only
 * ever holds a whole file. Error codes: the HTTP status of a failed answer, -1 for a network or
 * file error or a missing save path.
 */
public class FileDownloader {
    /**
     * Shared by all downloads so they reuse one connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String url;
    private final DownloadListener listener;
    private final boolean overwrite;
    private String savePath;

    /**
     * Called on the main thread.
     */
    public interface DownloadListener {
        void onProgress(int progress);

        void onSuccess(String savePath);

        void onError(int errorCode);
    }

    /**
     * With overwrite false an existing file at the save path counts as downloaded.
     */
    public FileDownloader(String url, DownloadListener listener, boolean overwrite) {
        this.url = url;
        this.listener = listener;
        this.overwrite = overwrite;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void start() {
        // Read once into a local so that a later setSavePath does not change where a running
        // download writes.
        final String path = savePath;
        if (path == null) {
            postError(-1);
            return;
        }
        // Without overwrite, no request is made at all and success is reported for the existing
        // file.
        if (!overwrite && new File(path).exists()) {
            postSuccess(path);
            return;
        }
        TaskRunner.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                download(path);
            }
        });
    }

    private void download(String path) {
        File target = new File(path);
        File temp = new File(path + ".download");
        Response response = null;
        try {
            response = client.newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful()) {
                postError(response.code());
                return;
            }
            ResponseBody body = response.body();
            // contentLength is -1 when the server sends no length, and then no progress is posted
            // at all.
            long total = body.contentLength();
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastProgress = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // Whole percent, e.g. 4096 of 10000 bytes gives 40; posting only on a
                        // change caps the events at 101, however small the reads are.
                        int progress = (int) (done * 100 / total);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            postProgress(progress);
                        }
                    }
                }
            } finally {
                out.close();
            }
            // Since && binds tighter than ||, an old file that cannot be deleted aborts before the
            // rename; otherwise a failed rename aborts.
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IOException("cannot move the download to " + path);
            }
            postSuccess(path);
        } catch (Exception e) {
            Logger.e("FileDownloader", "download of " + url + " failed: " + e);
            // Drops a partly written side file; every exception here, from the network or the
            // disk, is reported as -1.
            temp.delete();
            postError(-1);
        } finally {
            // Closing the response releases the connection and the body stream, also on the early
            // return for an HTTP error.
            if (response != null) {
                response.close();
            }
        }
    }

    private void postProgress(final int progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(progress);
            }
        });
    }

    private void postSuccess(final String path) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(path);
            }
        });
    }

    private void postError(final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(code);
            }
        });
    }
}
