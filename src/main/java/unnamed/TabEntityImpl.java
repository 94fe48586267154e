/*
 * A tab whose title and selected and unselected icon resource ids are set once in the constructor.
 * The TabEntity getters return them unchanged to the tab layout.
 */
package unnamed;

/**
 * Plain tab of a CommonTabLayout.
 */
public class TabEntityImpl implements TabEntity {
    private final String title;
    private final int selectedIcon;
    private final int unselectedIcon;

    public TabEntityImpl(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
