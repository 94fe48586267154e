/*
 * Holds one boolean set at construction and exposes it through isEnabled.
 */
package unnamed;

public class EnabledFlag {
    boolean enabled;

    public EnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
