// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by any registry): a small replacement
// over android.database.sqlite with only the members this app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * A column name.
 */
public class NameAlias {

    private final String name;

    public NameAlias(String name) {
        this.name = stripQuotes(name);
    }

    private static String stripQuotes(String name) {
        if (name.length() > 1 && name.startsWith("`") && name.endsWith("`")) {
            return name.substring(1, name.length() - 1);
        }
        return name;
    }

    /**
     * The plain name, without quotes.
     */
    public String name() {
        return name;
    }

    /**
     * The name as written in SQL (backquoted).
     */
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(name);
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
