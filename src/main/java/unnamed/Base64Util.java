package unnamed;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 (standard alphabet) for the server's encoded fields. Text is UTF-8.
 */
public class Base64Util {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Encodes bytes on one line, without line breaks.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decodeToBytes(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    /**
     * Decodes to UTF-8 text. Throws IllegalArgumentException for text that is not Base64.
     */
    public static String decode(String data) {
        return new String(decodeToBytes(data), UTF8);
    }
}
