package unnamed;

import android.util.Log;

/**
 * Counts named app events (e.g. a pay screen opened). No analytics service is part of this build,
 * so the events go to the log.
 */
public class StatisticsManager {

    private static StatisticsManager instance;

    public static StatisticsManager getInstance() {
        if (instance == null) {
            instance = new StatisticsManager();
        }
        return instance;
    }

    public void onEvent(String eventName) {
        Log.i("StatisticsManager", "event " + eventName);
    }

    public void track(String eventName) {
        onEvent(eventName);
    }
}
