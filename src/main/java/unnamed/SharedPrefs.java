package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored key/value settings. An instance reads and writes one named preferences file; the static
 * methods use the app settings file "sys_setting" (the one SettingsPrefs uses), where a missing
 * int reads as 1 and a missing boolean as false.
 */
public class SharedPrefs {
    private static final String SETTINGS_FILE = "sys_setting";

    /**
     * New-message sound switch, written by the settings screen: 1 on, 0 off. The message, chat
     * and call ring checks read the same switch.
     */
    public static final String NEW_MSG_VOICE = "NEW_MESSAGE_VOICE";
    public static final String RING_SWITCH_KEY = NEW_MSG_VOICE;
    public static final String KEY_RING_MODE = NEW_MSG_VOICE;
    public static final String ringEnabledKey = NEW_MSG_VOICE;

    /**
     * New-message vibration switch, written by the settings screen: 1 on, 0 off. The message and
     * call vibration checks read the same switch.
     */
    public static final String NEW_MSG_SHAKE = "NEW_MESSAGE_VIRBRATOR";
    public static final String VIBRATE_SWITCH_KEY = NEW_MSG_SHAKE;
    public static final String VIBRATE_KEY = NEW_MSG_SHAKE;
    public static final String vibrateEnabledKey = NEW_MSG_SHAKE;

    /**
     * Audio routing for calls, from the server's voiceAdapter (v3, v4 with the speaker on; v11,
     * v12 with it off): audio mode and speaker route.
     */
    public static final String VOICE_ADAPTER_V3 = "voice_adapter_v3";
    public static final String VOICE_ADAPTER_V4 = "voice_adapter_v4";
    public static final String VOICE_ADAPTER_V11 = "voice_adapter_v11";
    public static final String VOICE_ADAPTER_V12 = "voice_adapter_v12";
    public static final String modeOnKey = VOICE_ADAPTER_V3;
    public static final String speakerOnKey = VOICE_ADAPTER_V4;
    public static final String modeOffKey = VOICE_ADAPTER_V11;
    public static final String speakerOffKey = VOICE_ADAPTER_V12;

    private final SharedPreferences prefs;

    public SharedPrefs(String name) {
        prefs = AppContext.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Integer, Long, Float or Boolean; any other value is stored as its text,
     * and null removes the key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.commit();
    }

    /**
     * null when the key is missing.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    private static SharedPreferences settings() {
        return AppContext.getApplication().getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        settings().edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key) {
        return settings().getBoolean(key, false);
    }

    public static void putInt(String key, int value) {
        settings().edit().putInt(key, value).commit();
    }

    public static int getInt(String key) {
        return settings().getInt(key, 1);
    }

    public static void putValue(String key, int value) {
        putInt(key, value);
    }
}
