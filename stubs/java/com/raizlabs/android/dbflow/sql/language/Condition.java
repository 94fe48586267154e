// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by any registry): a small replacement
// over android.database.sqlite with only the members this app calls.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * One comparison of a column with a value, e.g. {@code Condition.column(alias).eq(value)}.
 */
public class Condition implements SQLCondition {

    private final NameAlias column;
    private String operation;
    private Object value;

    Condition(NameAlias column) {
        this.column = column;
    }

    public static Condition column(NameAlias column) {
        return new Condition(column);
    }

    /**
     * Column equals value (a null value means the column IS NULL).
     */
    public Condition eq(Object value) {
        this.operation = "=";
        this.value = value;
        return this;
    }

    @Override
    public String getQuery(List<String> args) {
        if (value == null) {
            return column.getQuery() + " IS NULL";
        }
        args.add(toArgument(value));
        return column.getQuery() + operation + "?";
    }

    /**
     * Values are bound as text; booleans are stored as 1/0.
     */
    static String toArgument(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        return String.valueOf(value);
    }
}
