/*
 * Holds one boolean set at construction, read through getValue.
 */
package unnamed;

public class FlagHolder {

    boolean value;

    public FlagHolder(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
