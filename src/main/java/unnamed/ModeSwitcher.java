package unnamed;

/**
 * Told of the headset state by HeadsetReceiver: 1 a headset is plugged in, 0 it is unplugged.
 * The call screens switch the speaker by it.
 */
public interface ModeSwitcher {

    void setMode(int mode);
}
