/*
 * Reads and writes int settings in the app's private "sys_setting" preferences file. voiceKey and
 * vibrateKey hold two key strings for callers.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;

public class SettingsPrefs {

	public static String voiceKey = "NEW_MESSAGE_VOICE";

	public static String vibrateKey = "NEW_MESSAGE_VIRBRATOR";

	public static void putSettingInt(String key, int value) {
		SharedPreferences sharedPrefs = MiChatApplication.getInstance().getSharedPreferences("sys_setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPrefs.edit();
		edit.putInt(key, value);
		// commit writes synchronously before the method returns.
		edit.commit();
	}

	public static int getSettingInt(String key) {
		// Returns 1 both for a missing key and when the read throws.
		int result = 1;
		try {
			SharedPreferences sharedPrefs = MiChatApplication.getInstance().getSharedPreferences("sys_setting", Context.MODE_PRIVATE);
			result = sharedPrefs.getInt(key, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("MySharedPreferences", "result = " + result);

		return result;
	}

}
