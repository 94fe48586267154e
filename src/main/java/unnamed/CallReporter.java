package unnamed;

/**
 * Call report (tracking point): the last call duration texts of the two call screens and the
 * report written when an outgoing call ends. No analytics service is present, so the report goes
 * to the call log.
 */
public class CallReporter {

    /**
     * Duration text of the running video call ("mm:ss" or "HH:mm:ss").
     */
    public static String durationText = "";
    /**
     * Duration text of the running audio call.
     */
    public static String elapsedText = "";
    /**
     * Where the call was started from; empty when not known.
     */
    public static String entryMode = "";

    /**
     * @param callKind 1000 video, 1001 audio (the IM call codes)
     */
    public static void report(String hostId, int direction, int callId, int endResult, int callKind, String entryMode) {
        String duration = callKind == 1000 ? durationText : elapsedText;
        CallLogger.log("CallReporter", "call report host=" + hostId + " direction=" + direction + " callId=" + callId
                + " endResult=" + endResult + " kind=" + callKind + " entry=" + entryMode + " duration=" + duration);
    }
}
