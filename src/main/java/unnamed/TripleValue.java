/*
 * Holds three strings set at construction and returns each through its own getter; the fields have
 * package access, so code in the same package can still change them.
 */
package unnamed;

public class TripleValue {
    String first;
    String second;
    String third;

    public TripleValue(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }
}
