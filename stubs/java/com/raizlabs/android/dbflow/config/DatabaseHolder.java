// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by any registry): a small replacement
// over android.database.sqlite with only the members this app calls.
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's registry of databases and their tables. The app supplies one subclass, named
 * {@link FlowManager#HOLDER_CLASS_NAME}, with a no-argument constructor that creates its
 * {@link DatabaseDefinition}s and adds each table's adapter to them.
 */
public abstract class DatabaseHolder {

    private final Map<Class<?>, DatabaseDefinition> databaseForTable = new HashMap<>();

    /**
     * Records that the table of {@code table} lives in {@code definition}.
     */
    protected void putDatabaseForTable(Class<?> table, DatabaseDefinition definition) {
        databaseForTable.put(table, definition);
    }

    /**
     * The database holding the table of {@code table}, or null when no adapter was added for it.
     */
    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseForTable.get(table);
    }

    /**
     * Every distinct database of this holder.
     */
    public java.util.Collection<DatabaseDefinition> getDatabaseDefinitions() {
        return new java.util.LinkedHashSet<>(databaseForTable.values());
    }
}
