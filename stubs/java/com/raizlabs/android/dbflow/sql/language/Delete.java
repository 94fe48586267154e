// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by any registry): a small replacement
// over android.database.sqlite with only the members this app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * DELETE statements.
 */
public final class Delete {

    private Delete() {
    }

    /**
     * Deletes the rows of {@code table} matching all {@code conditions} (every row when none).
     */
    public static void table(Class<?> table, SQLCondition... conditions) {
        ModelAdapter<?> adapter = FlowManager.getModelAdapter(table);
        ConditionGroup group = ConditionGroup.clause();
        for (SQLCondition condition : conditions) {
            group.and(condition);
        }
        List<String> args = new ArrayList<>();
        String where = group.getQuery(args);
        adapter.getDatabaseDefinition().getWritableDatabase()
                .delete(adapter.getTableName(), where, args.toArray(new String[0]));
    }
}
