// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by any registry): a small replacement
// over android.database.sqlite with only the members this app calls.
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * Something that can be selected: a column or a function of columns.
 */
public interface IProperty {

    /**
     * The SQL text of this property.
     */
    String getQuery();
}
