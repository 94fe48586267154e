package unnamed;

/**
 * Told when a tab of a CommonTabLayout is tapped: onTabSelect for another tab, onTabReselect
 * for the tab already selected.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
