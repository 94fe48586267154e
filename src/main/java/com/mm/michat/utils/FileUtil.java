package com.mm.michat.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;

import unnamed.Logger;

/**
 * The app's folders on external storage and small file helpers.
 */
public class FileUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Root folder of the app's files on external storage, with a trailing "/".
     */
    private static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/michat/";

    /**
     * Folder of downloaded voice memos, with a trailing "/".
     */
    public static final String VOICE_DIR = ROOT_DIR + "voice/";
    public static final String py = VOICE_DIR;

    /**
     * Holds the generated device id, so that it outlives a reinstall of the app.
     */
    private static final String UDID_FILE = ROOT_DIR + ".udid";

    /**
     * The file at path, or null for a null or empty path. The file need not exist.
     */
    public static File getFileByPath(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        return new File(path);
    }

    public static File e(String path) {
        return getFileByPath(path);
    }

    /**
     * The device id saved by saveUdidToFile, or "" when there is none or it cannot be read.
     */
    public static String readUdidFromFile() {
        File file = new File(UDID_FILE);
        if (!file.exists()) {
            return "";
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), UTF8));
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            Logger.e(e.toString());
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Saves the device id; a failure to write is only logged.
     */
    public static void saveUdidToFile(String udid) {
        File file = new File(UDID_FILE);
        OutputStream out = null;
        try {
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            out.write(udid.getBytes(UTF8));
        } catch (IOException e) {
            Logger.e(e.toString());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
