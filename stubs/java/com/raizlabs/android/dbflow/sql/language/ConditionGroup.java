// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by any registry): a small replacement
// over android.database.sqlite with only the members this app calls.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions joined with AND.
 */
public class ConditionGroup implements SQLCondition {

    private final List<SQLCondition> conditions = new ArrayList<>();

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public ConditionGroup and(SQLCondition condition) {
        conditions.add(condition);
        return this;
    }

    @Override
    public String getQuery(List<String> args) {
        StringBuilder query = new StringBuilder();
        for (SQLCondition condition : conditions) {
            if (query.length() > 0) {
                query.append(" AND ");
            }
            query.append('(').append(condition.getQuery(args)).append(')');
        }
        return query.length() > 0 ? query.toString() : "1";
    }
}
