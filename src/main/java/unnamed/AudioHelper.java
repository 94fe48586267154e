package unnamed;

/**
 * Audio helper of the profile screen (held there as a field; the memo sound itself is played by
 * VoicePlayer).
 */
public class AudioHelper {
}
