package unnamed;

/**
 * One tab of a CommonTabLayout: its title and its icons for the selected and unselected state
 * (0 = no icon).
 */
public interface TabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
