/*
 * DBFlow adapter that maps OtherUserModel objects to the `OtherUserModel` table, which has two
 * TEXT columns: userid, the primary key, and json. Insert binding, content-value binding and
 * statement binding all go through the same two-field logic, in column order userid then json, and
 * a null field becomes SQL NULL. Row loading, existence checks and primary-key clauses all use the
 * userid column through OtherUserModelProperties.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.mm.michat.chat.model.OtherUserModel;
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

public final class OtherUserModelAdapter extends ModelAdapter<OtherUserModel> {

    public OtherUserModelAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<OtherUserModel> getModelClass() {
        return OtherUserModel.class;
    }

    @Override
    public final String getTableName() {
        return "`OtherUserModel`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return OtherUserModelProperties.getAllColumnProperties();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return OtherUserModelProperties.getProperty(columnName);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, OtherUserModel model) {
        bindInsertValues(values, model);
    }

    /**
     * ContentValues keys come from the properties' cursor keys, so they match the column names
     * used by loadFields.
     */
    private final void bindInsertValues(ContentValues values, OtherUserModel model) {
        if (model.userid != null) {
            values.put(OtherUserModelProperties.userId.getCursorKey(), model.userid);
        } else {
            values.putNull(OtherUserModelProperties.userId.getCursorKey());
        }
        if (model.json != null) {
            values.put(OtherUserModelProperties.json.getCursorKey(), model.json);
        } else {
            values.putNull(OtherUserModelProperties.json.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, OtherUserModel model) {
        bindContentValues(values, model);
    }

    /**
     * Update values are the same as insert values, because the table has no auto-increment column
     * to leave out.
     */
    private final void bindContentValues(ContentValues values, OtherUserModel model) {
        bindInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, OtherUserModel model, int start) {
        bindInsertStatement(statement, model, start);
    }

    /**
     * SQLite bind indexes start at 1, so with start 0 userid binds to 1 and json to 2, matching
     * the (?,?) order in the INSERT query. A non-zero start shifts both.
     */
    private final void bindInsertStatement(DatabaseStatement statement, OtherUserModel model, int start) {
        if (model.userid != null) {
            statement.bindString(start + 1, model.userid);
        } else {
            statement.bindNull(start + 1);
        }
        if (model.json != null) {
            statement.bindString(start + 2, model.json);
        } else {
            statement.bindNull(start + 2);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, OtherUserModel model) {
        bindStatement(statement, model);
    }

    private final void bindStatement(DatabaseStatement statement, OtherUserModel model) {
        // Plain statement binding is insert binding with no offset.
        bindInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `OtherUserModel`(`userid`,`json`) VALUES (?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `OtherUserModel`(`userid`,`json`) VALUES (?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets creation run again on an existing database without error. The primary
        // key on userid allows at most one row per user.
        return "CREATE TABLE IF NOT EXISTS `OtherUserModel`(`userid` TEXT,`json` TEXT, PRIMARY KEY(`userid`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, OtherUserModel model) {
        loadFields(cursor, model);
    }

    /**
     * Each field is reset to null before reading, so a reused model keeps no stale value when a
     * column is missing (index -1) or holds NULL.
     */
    private final void loadFields(Cursor cursor, OtherUserModel model) {
        model.userid = null;
        int index_userid = cursor.getColumnIndex("userid");
        if(index_userid != -1 && !cursor.isNull(index_userid)) {
            model.userid = cursor.getString(index_userid);
        }
        model.json = null;
        int index_json = cursor.getColumnIndex("json");
        if(index_json != -1 && !cursor.isNull(index_json)) {
            model.json = cursor.getString(index_json);
        }
    }

    @Override
    public final boolean exists(OtherUserModel model, DatabaseWrapper wrapper) {
        return existsInDb(model, wrapper);
    }

    /**
     * Counts rows whose userid equals the model's and reports true for any count above zero.
     */
    private final boolean existsInDb(OtherUserModel model, DatabaseWrapper wrapper) {
        return new Select(Method.count()).from(OtherUserModel.class)
        		.where(getPrimaryConditions(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(OtherUserModel model) {
        return getPrimaryConditions(model);
    }

    /**
     * The primary key is userid alone, so lookups, updates and deletes match on that one column.
     */
    private final ConditionGroup getPrimaryConditions(OtherUserModel model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(OtherUserModelProperties.userId.eq(model.userid));
        return clause;
    }

    @Override
    public final OtherUserModel newInstance() {
        return newModel();
    }

    private final OtherUserModel newModel() {
        return new OtherUserModel();
    }
}
