/*
 * Holds one DBFlow Property per MenuClickRecord column; MenuClickRecordAdapter takes its cursor
 * keys and where clauses from them, MenuAdapter.isClicked filters by type, and getProperty maps a
 * column name back to its property.
 */
package unnamed;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column properties for MenuClickRecord.
 */
public final class MenuClickRecordProperties {

    public static final Property<String> type = new Property<>(MenuClickRecord.class, "type");

    public static final Property<Integer> hintCount = new Property<>(MenuClickRecord.class, "hintCount");

    public static final Property<Boolean> clicked = new Property<>(MenuClickRecord.class, "clicked");

    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{type, hintCount, clicked};
    }

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded wraps an unquoted name in backticks, so both type and `type` reach the
        // first case; any other name, such as another table's column, throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
        case "`type`":
            return type;
        case "`hintCount`":
            return hintCount;
        case "`clicked`":
            return clicked;
        default:
            throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
