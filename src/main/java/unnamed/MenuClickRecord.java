package unnamed;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Click mark of a personal-page menu item with a red hint: the menu id (type), the hint count shown
 * and whether it was clicked. Stored in the `MenuClickRecord` table, keyed by type.
 */
public class MenuClickRecord extends BaseModel {

    public String type;

    public int hintCount;

    public boolean clicked;
}
