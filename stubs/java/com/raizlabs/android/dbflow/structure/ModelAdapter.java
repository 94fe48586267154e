// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by any registry): a small replacement
// over android.database.sqlite with only the members this app calls.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps one model class to one table. The app writes a subclass per table (its SQL, how fields bind
 * to columns and back, and the primary-key clause); this base class does the insert, update and
 * insert-or-update with them.
 */
public abstract class ModelAdapter<T> {

    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    /**
     * The table name as it appears in SQL (backquoted).
     */
    public abstract String getTableName();

    public abstract IProperty[] getAllColumnProperties();

    public abstract BaseProperty getProperty(String columnName);

    public abstract void bindToInsertValues(ContentValues values, T model);

    /**
     * Every column's value, as written by an UPDATE.
     */
    public abstract void bindToContentValues(ContentValues values, T model);

    /**
     * Binds the parameters of {@link #getInsertStatementQuery()}, the first at {@code start + 1}.
     */
    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    /**
     * The condition that picks this model's row by its primary key.
     */
    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract T newInstance();

    /**
     * Called after an insert with the new row id; tables with an autoincrement key store it in the
     * model here.
     */
    public void updateAutoIncrement(T model, Number id) {
    }

    /**
     * Inserts the model's row; returns its row id, or -1 when the insert failed.
     */
    public long insert(T model) {
        DatabaseStatement statement = databaseDefinition.getWritableDatabase()
                .compileStatement(getInsertStatementQuery());
        try {
            bindToInsertStatement(statement, model, 0);
            long id = statement.executeInsert();
            if (id != -1) {
                updateAutoIncrement(model, id);
            }
            return id;
        } finally {
            statement.close();
        }
    }

    /**
     * Writes the model over the row with its primary key; true when a row was changed. A model
     * without a stored row is not inserted.
     */
    public boolean update(T model) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        List<String> args = new ArrayList<>();
        String where = getPrimaryConditionClause(model).getQuery(args);
        return databaseDefinition.getWritableDatabase()
                .update(getTableName(), values, where, args.toArray(new String[0])) > 0;
    }

    /**
     * Updates the model's row when one exists, inserts it otherwise.
     */
    public boolean save(T model) {
        if (exists(model, databaseDefinition.getWritableDatabase())) {
            return update(model);
        }
        return insert(model) != -1;
    }
}
