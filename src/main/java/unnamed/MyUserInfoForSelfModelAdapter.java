/*
 * Binds MyUserInfoForSelfModel rows for DBFlow. Its column properties and name lookups come from
 * UserInfoColumns, and model.type is written and matched through UserInfoColumns.key. The value
 * and statement binders keep type before responsejson, the order of the INSERT query.
 * loadFromCursor reads both columns back into a model, and exists checks for a row through the
 * same key clause that getPrimaryConditionClause builds.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.mm.michat.personal.model.MyUserInfoForSelfModel;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Maps MyUserInfoForSelfModel to the `MyUserInfoForSelfModel` table: type (TEXT, primary key) and
 * responsejson (TEXT). Saving a second response of the same type replaces the first.
 */
public final class MyUserInfoForSelfModelAdapter extends ModelAdapter<MyUserInfoForSelfModel> {

    public MyUserInfoForSelfModelAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<MyUserInfoForSelfModel> getModelClass() {
        return MyUserInfoForSelfModel.class;
    }

    @Override
    public final String getTableName() {
        return "`MyUserInfoForSelfModel`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // The columns come from UserInfoColumns, so a change of columns there changes this table's
        // mapping too.
        return UserInfoColumns.getAllColumnProperties();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return UserInfoColumns.getProperty(columnName);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, MyUserInfoForSelfModel model) {
        if (model.type != null) {
            // model.type goes under the key property's cursor key. A null field is written as an
            // explicit SQL NULL, so both columns are always present in the values.
            values.put(UserInfoColumns.key.getCursorKey(), model.type);
        } else {
            values.putNull(UserInfoColumns.key.getCursorKey());
        }
        if (model.responsejson != null) {
            values.put(UserInfoColumns.responsejson.getCursorKey(), model.responsejson);
        } else {
            values.putNull(UserInfoColumns.responsejson.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, MyUserInfoForSelfModel model) {
        // An update rewrites both columns, the key included, from the same values as an insert.
        bindToInsertValues(values, model);
    }

    /**
     * type goes to start + 1 and responsejson to start + 2, the order of the INSERT query.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, MyUserInfoForSelfModel model, int start) {
        if (model.type != null) {
            statement.bindString(start + 1, model.type);
        } else {
            statement.bindNull(start + 1);
        }
        if (model.responsejson != null) {
            statement.bindString(start + 2, model.responsejson);
        } else {
            statement.bindNull(start + 2);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, MyUserInfoForSelfModel model) {
        // With start 0 the values fill placeholders 1 and 2 of the queries below.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `MyUserInfoForSelfModel`(`type`,`responsejson`) VALUES (?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // This is the same text as the insert query, so a statement bound by bindToStatement fits
        // either one.
        return "INSERT INTO `MyUserInfoForSelfModel`(`type`,`responsejson`) VALUES (?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table and its stored responses as they are when the
        // creation query runs again.
        return "CREATE TABLE IF NOT EXISTS `MyUserInfoForSelfModel`(`type` TEXT,`responsejson` TEXT, PRIMARY KEY(`type`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, MyUserInfoForSelfModel model) {
        // Each field is reset to null before it is read, so a reused model never keeps an earlier
        // row's value when a column is missing (index -1) or NULL.
        model.type = null;
        int index_type = cursor.getColumnIndex("type");
        if (index_type != -1 && !cursor.isNull(index_type)) {
            model.type = cursor.getString(index_type);
        }
        model.responsejson = null;
        int index_responsejson = cursor.getColumnIndex("responsejson");
        if (index_responsejson != -1 && !cursor.isNull(index_responsejson)) {
            // responsejson is kept as the stored text; nothing here parses it.
            model.responsejson = cursor.getString(index_responsejson);
        }
    }

    @Override
    public final boolean exists(MyUserInfoForSelfModel model, DatabaseWrapper wrapper) {
        // The model exists when the count of rows that match its type through the key clause is
        // above 0.
        return new Select(Method.count()).from(MyUserInfoForSelfModel.class)
                .where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(MyUserInfoForSelfModel model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Only type forms the key, so a model with the same type but different responsejson
        // matches the same row.
        clause.and(UserInfoColumns.key.eq(model.type));
        return clause;
    }

    @Override
    public final MyUserInfoForSelfModel newInstance() {
        // A fresh model with both fields null, filled by loadFromCursor.
        return new MyUserInfoForSelfModel();
    }
}
