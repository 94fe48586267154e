package unnamed;

/**
 * A cell of the chat's function grid: icon drawable and label.
 */
public class FunctionItem {

    private final int iconResId;
    private final String name;

    public FunctionItem(int iconResId, String name) {
        this.iconResId = iconResId;
        this.name = name;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getName() {
        return name;
    }
}
