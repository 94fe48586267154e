/*
 * Wraps one type string set at construction and returned by getType.
 */
package unnamed;

public class TypedItem {
    String type;

    public TypedItem(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
