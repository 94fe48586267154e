// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by any registry): a small replacement
// over android.database.sqlite with only the members this app calls.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The WHERE part of a query, and the calls that run it.
 */
public class Where<T> {

    private final From<T> from;
    private final ConditionGroup conditions = ConditionGroup.clause();

    Where(From<T> from, SQLCondition... conditions) {
        this.from = from;
        for (SQLCondition condition : conditions) {
            this.conditions.and(condition);
        }
    }

    /**
     * The first matching row as a model, or null when no row matches.
     */
    public T querySingle() {
        ModelAdapter<T> adapter = from.getModelAdapter();
        List<String> args = new ArrayList<>();
        String query = "SELECT " + from.getSelect().getColumns() + " FROM " + adapter.getTableName()
                + " WHERE " + conditions.getQuery(args) + " LIMIT 1";
        Cursor cursor = adapter.getDatabaseDefinition().getWritableDatabase()
                .rawQuery(query, args.toArray(new String[0]));
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            return model;
        } finally {
            cursor.close();
        }
    }

    /**
     * The number of matching rows in {@code database}.
     */
    public long count(DatabaseWrapper database) {
        List<String> args = new ArrayList<>();
        String query = "SELECT COUNT(*) FROM " + from.getModelAdapter().getTableName()
                + " WHERE " + conditions.getQuery(args);
        Cursor cursor = database.rawQuery(query, args.toArray(new String[0]));
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
