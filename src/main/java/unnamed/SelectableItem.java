/*
 * Pairs an id with a checked flag, both fixed at construction and exposed only through getters;
 * the nested ItemPosition likewise wraps a single list position.
 */
package unnamed;

/**
 * des:可选item
 */
public class SelectableItem {
    private String id;
    private boolean checked;

    public SelectableItem(String id, boolean checked) {
        this.id = id;
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }

    public static class ItemPosition{
        int position;

        public ItemPosition(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }
}
