// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by any registry): a small replacement
// over android.database.sqlite with only the members this app calls.
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Only the converter type the app's table classes declare (no content provider is served).
 */
public abstract class BaseContentProvider {

    /**
     * Resolves a column name to its property.
     */
    public interface PropertyConverter {

        IProperty fromName(String name);
    }
}
