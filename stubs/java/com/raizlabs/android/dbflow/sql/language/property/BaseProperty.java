// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by any registry): a small replacement
// over android.database.sqlite with only the members this app calls.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;

/**
 * A column of a table.
 */
public abstract class BaseProperty implements IProperty {

    private final Class<?> table;
    private final NameAlias nameAlias;

    protected BaseProperty(Class<?> table, String columnName) {
        this.table = table;
        this.nameAlias = new NameAlias(columnName);
    }

    public Class<?> getTable() {
        return table;
    }

    public NameAlias getNameAlias() {
        return nameAlias;
    }

    /**
     * The plain column name, as a cursor or ContentValues key.
     */
    public String getCursorKey() {
        return nameAlias.name();
    }

    @Override
    public String getQuery() {
        return nameAlias.getQuery();
    }
}
