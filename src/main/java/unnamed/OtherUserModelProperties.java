/*
 * Column descriptors for the OtherUserModel table, shared by the adapter and by queries such as
 * ChatService.queryUser. userId and json are the only two properties. getProperty resolves a
 * column name to its descriptor, and converter exposes that lookup to DBFlow's content-provider
 * code.
 */
package unnamed;

import com.mm.michat.chat.model.OtherUserModel;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class OtherUserModelProperties {

    public static final BaseContentProvider.PropertyConverter converter = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return OtherUserModelProperties.getProperty(name);
        }
    };

    /**
     * The field is named userId, but the column is "userid", so queries must use this property
     * rather than a hand-typed name.
     */
    public static final Property<String> userId = new Property<>(OtherUserModel.class,"userid");

    public static final Property<String> json = new Property<>(OtherUserModel.class,"json");

    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{userId, json};
    }

    public static BaseProperty getProperty(String columnName) {
        // Names are quoted first, so "userid" and "`userid`" both resolve. Any other name throws
        // IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
        case "`userid`":
            return userId;
        case "`json`":
            return json;
        default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
