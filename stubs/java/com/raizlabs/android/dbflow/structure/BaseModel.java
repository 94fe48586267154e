// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by any registry): a small replacement
// over android.database.sqlite with only the members this app calls.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Base of the stored models: writes itself through its table's {@link ModelAdapter}.
 */
public class BaseModel {

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> getModelAdapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    /**
     * Updates this model's row when it exists, inserts it otherwise.
     */
    public boolean save() {
        return getModelAdapter().save(this);
    }

    /**
     * Updates the row with this model's primary key; nothing is written when there is no such row.
     */
    public boolean update() {
        return getModelAdapter().update(this);
    }
}
