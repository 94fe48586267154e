// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by any registry): a small replacement
// over android.database.sqlite with only the members this app calls.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * A piece of a WHERE clause. Its values never go into the SQL text: each one is written as {@code ?}
 * and added, in order, to the argument list.
 */
public interface SQLCondition {

    /**
     * The clause text; the values of its {@code ?} placeholders are appended to {@code args}.
     */
    String getQuery(List<String> args);
}
