// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by any registry): a small replacement
// over android.database.sqlite with only the members this app calls.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One SQLite database: its name and version, the adapters of its tables, and the migrations to run
 * when the version goes up. The file is opened by {@link FlowManager#init(FlowConfig)}; creating it
 * runs each table's creation query, upgrading it runs the migrations of each version passed (and the
 * creation queries, which only add missing tables).
 */
public class DatabaseDefinition {

    private final String databaseName;
    private final int databaseVersion;
    private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new LinkedHashMap<>();
    private final TreeMap<Integer, List<Migration>> migrations = new TreeMap<>();
    private SQLiteOpenHelper openHelper;
    private DatabaseWrapper wrapper;

    public DatabaseDefinition(String databaseName, int databaseVersion) {
        this.databaseName = databaseName;
        this.databaseVersion = databaseVersion;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public int getDatabaseVersion() {
        return databaseVersion;
    }

    /**
     * Adds the adapter of one table and records the table in {@code holder}.
     */
    public void addModelAdapter(ModelAdapter<?> adapter, DatabaseHolder holder) {
        modelAdapters.put(adapter.getModelClass(), adapter);
        holder.putDatabaseForTable(adapter.getModelClass(), this);
    }

    /**
     * Adds a migration that runs when the stored database is older than {@code version}.
     */
    public void addMigration(int version, Migration migration) {
        List<Migration> list = migrations.get(version);
        if (list == null) {
            list = new ArrayList<>();
            migrations.put(version, list);
        }
        list.add(migration);
    }

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return (ModelAdapter<T>) modelAdapters.get(table);
    }

    /**
     * Opens (creating or upgrading) the database file; a previously opened one is closed first.
     */
    void open(Context context) {
        close();
        openHelper = new SQLiteOpenHelper(context, databaseName + ".db", null, databaseVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(new DatabaseWrapper(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                DatabaseWrapper database = new DatabaseWrapper(db);
                createTables(database);
                for (List<Migration> list : migrations.subMap(oldVersion, false, newVersion, true).values()) {
                    for (Migration migration : list) {
                        migration.onPreMigrate();
                        migration.migrate(database);
                        migration.onPostMigrate();
                    }
                }
            }
        };
        wrapper = new DatabaseWrapper(openHelper.getWritableDatabase());
    }

    void close() {
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
            wrapper = null;
        }
    }

    private void createTables(DatabaseWrapper database) {
        for (ModelAdapter<?> adapter : modelAdapters.values()) {
            database.execSQL(adapter.getCreationQuery());
        }
    }

    /**
     * The open database; {@link FlowManager#init(FlowConfig)} must have run.
     */
    public DatabaseWrapper getWritableDatabase() {
        if (wrapper == null) {
            throw new IllegalStateException("Database " + databaseName + " is not open: call FlowManager.init first");
        }
        return wrapper;
    }
}
