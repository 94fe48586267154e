package unnamed;

import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;

/**
 * Records one voice message from the microphone into a new AAC file in the app's cache
 * directory. getDuration() is the recorded length in whole seconds; when the recorder cannot start
 * (no microphone, no permission) it stays 0, which the chat screen treats as too short.
 */
public class VoiceRecorder {
    private static final String TAG = "VoiceRecorder";

    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private long duration;

    public synchronized void startRecording() {
        release();
        duration = 0;
        if (AppContext.getApplication() == null) {
            Log.e(TAG, "cannot record: the application is not set up");
            return;
        }
        File dir = AppContext.getApplication().getCacheDir();
        filePath = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            Log.e(TAG, "cannot record: " + e);
            mediaRecorder.release();
            return;
        }
        recorder = mediaRecorder;
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Ends the recording and fixes its length.
     */
    public synchronized void stopRecording() {
        if (recorder == null) {
            return;
        }
        duration = (SystemClock.elapsedRealtime() - startTime) / 1000;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "stop: " + e);
            duration = 0;
        }
        release();
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Length of the last recording in seconds.
     */
    public long getDuration() {
        return duration;
    }

    public String getFilePath() {
        return filePath;
    }
}
