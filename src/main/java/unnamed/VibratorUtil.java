/*
 * Starts vibration on a Vibrator fetched lazily and kept in a static field. cancelVibration stops
 * it and drops the reference, so the next vibrate fetches the service again.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;

import com.mm.michat.app.MiChatApplication;

public class VibratorUtil {


	public static Vibrator vibrator;


	public static void vibrate(boolean isLice) {
		if(vibrator == null)
			vibrator = (Vibrator) MiChatApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
		if (isLice) {
			// Waits 500 ms, vibrates 2000 ms, and repeats from index 0 until cancelled.
			vibrator.vibrate(new long[] { 500, 2000 }, 0);
		} else {
			// Waits 50 ms, then vibrates once for 200 ms; −1 means no repeat.
			vibrator.vibrate(new long[] { 50, 200 }, -1);
		}
	}

	public static void cancelVibration() {
		try {
			if (vibrator != null) {
				vibrator.cancel();
				vibrator = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
