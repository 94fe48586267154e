/*
 * Wraps a single boolean set by the constructor and read back through getFlag.
 */
package unnamed;

public class BooleanFlag {
    boolean flag;

    public BooleanFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
