// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by any registry): a small replacement
// over android.database.sqlite with only the members this app calls.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Entry point: {@link #init(FlowConfig)} creates the app's {@link DatabaseHolder} (the class named
 * {@link #HOLDER_CLASS_NAME}) and opens each of its databases; afterwards models find their table's
 * adapter and database here.
 */
public final class FlowManager {

    /**
     * The app's holder class, created by reflection with its no-argument constructor.
     */
    public static final String HOLDER_CLASS_NAME = "unnamed.GeneratedDatabaseHolder";

    private static FlowConfig config;
    private static DatabaseHolder holder;

    private FlowManager() {
    }

    /**
     * Loads the app's holder and opens its databases with the config's context. Calling it again
     * (a new Application) closes the databases opened before and opens them anew.
     */
    public static synchronized void init(FlowConfig flowConfig) {
        if (holder != null) {
            for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
                definition.close();
            }
        }
        DatabaseHolder newHolder;
        try {
            newHolder = (DatabaseHolder) Class.forName(HOLDER_CLASS_NAME).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the database holder " + HOLDER_CLASS_NAME, e);
        }
        for (DatabaseDefinition definition : newHolder.getDatabaseDefinitions()) {
            definition.open(flowConfig.getContext());
        }
        config = flowConfig;
        holder = newHolder;
    }

    public static Context getContext() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        return config.getContext();
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        if (holder == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        DatabaseDefinition definition = holder.getDatabaseForTable(table);
        if (definition == null) {
            throw new IllegalArgumentException("No table is registered for " + table.getName());
        }
        return definition;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }
}
