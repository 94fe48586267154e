package unnamed;

import com.mm.michat.personal.model.MyUserInfoForSelfModel;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column properties for MyUserInfoForSelfModel. The row key is the `type` column (the request url
 * whose response is kept); the screens name it key and userKey, both are the same column.
 */
public final class UserInfoColumns {

    public static final Property<String> key = new Property<>(MyUserInfoForSelfModel.class, "type");

    public static final Property<String> userKey = key;

    public static final Property<String> responsejson = new Property<>(MyUserInfoForSelfModel.class, "responsejson");

    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{key, responsejson};
    }

    public static BaseProperty getProperty(String columnName) {
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
        case "`type`":
            return key;
        case "`responsejson`":
            return responsejson;
        default:
            throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
