/*
 * Binds MenuClickRecord rows for DBFlow. The value and statement binders write type, hintCount and
 * clicked in the same column order as the INSERT and CREATE queries, and loadFromCursor reads them
 * back into a model. getPrimaryConditionClause and exists find a row by type alone.
 * MenuAdapter.isClicked reads a row by menu id and compares its hintCount with the badge count, so
 * each menu id has at most one row, holding the count at which that menu was marked.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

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
 * Maps MenuClickRecord to the `MenuClickRecord` table: type (TEXT, primary key), hintCount
 * (INTEGER) and clicked (INTEGER 1/0).
 */
public final class MenuClickRecordAdapter extends ModelAdapter<MenuClickRecord> {

    public MenuClickRecordAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<MenuClickRecord> getModelClass() {
        return MenuClickRecord.class;
    }

    @Override
    public final String getTableName() {
        return "`MenuClickRecord`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return MenuClickRecordProperties.getAllColumnProperties();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return MenuClickRecordProperties.getProperty(columnName);
    }

    /**
     * A null type is written as an explicit SQL NULL rather than left out, so every value set
     * carries all three columns. clicked is stored as 1 or 0 because the column is INTEGER.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, MenuClickRecord model) {
        if (model.type != null) {
            values.put(MenuClickRecordProperties.type.getCursorKey(), model.type);
        } else {
            values.putNull(MenuClickRecordProperties.type.getCursorKey());
        }
        values.put(MenuClickRecordProperties.hintCount.getCursorKey(), model.hintCount);
        values.put(MenuClickRecordProperties.clicked.getCursorKey(), model.clicked ? 1 : 0);
    }

    @Override
    public final void bindToContentValues(ContentValues values, MenuClickRecord model) {
        // An update rewrites all three columns, type included, from the same values as an insert.
        bindToInsertValues(values, model);
    }

    /**
     * type, hintCount, clicked at start + 1..3, the order of the INSERT query.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, MenuClickRecord model, int start) {
        if (model.type != null) {
            statement.bindString(start + 1, model.type);
        } else {
            statement.bindNull(start + 1);
        }
        statement.bindLong(start + 2, model.hintCount);
        statement.bindLong(start + 3, model.clicked ? 1 : 0);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, MenuClickRecord model) {
        // With start 0 the values fill placeholders 1, 2 and 3 of the queries below.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `MenuClickRecord`(`type`,`hintCount`,`clicked`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // This is the same text as the insert query, so a statement bound by bindToStatement fits
        // either one.
        return "INSERT INTO `MenuClickRecord`(`type`,`hintCount`,`clicked`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // The primary key on type allows one row per menu id, and IF NOT EXISTS leaves an existing
        // table and its rows as they are.
        return "CREATE TABLE IF NOT EXISTS `MenuClickRecord`(`type` TEXT,`hintCount` INTEGER,`clicked` INTEGER, PRIMARY KEY(`type`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, MenuClickRecord model) {
        // Each field is reset to its default before it is read, so a reused model never keeps an
        // earlier row's value when a column is missing (index -1) or NULL.
        model.type = null;
        int index_type = cursor.getColumnIndex("type");
        if (index_type != -1 && !cursor.isNull(index_type)) {
            model.type = cursor.getString(index_type);
        }
        model.hintCount = 0;
        int index_hintCount = cursor.getColumnIndex("hintCount");
        if (index_hintCount != -1 && !cursor.isNull(index_hintCount)) {
            model.hintCount = cursor.getInt(index_hintCount);
        }
        model.clicked = false;
        int index_clicked = cursor.getColumnIndex("clicked");
        if (index_clicked != -1 && !cursor.isNull(index_clicked)) {
            // Only a stored 1 reads as true; 0 or any other integer reads as false.
            model.clicked = cursor.getInt(index_clicked) == 1;
        }
    }

    @Override
    public final boolean exists(MenuClickRecord model, DatabaseWrapper wrapper) {
        // The record exists when the count of rows whose type equals the model's type is above 0.
        return new Select(Method.count()).from(MenuClickRecord.class)
                .where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(MenuClickRecord model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Only type forms the key, so two records with the same type but a different hintCount or
        // clicked match the same row.
        clause.and(MenuClickRecordProperties.type.eq(model.type));
        return clause;
    }

    @Override
    public final MenuClickRecord newInstance() {
        return new MenuClickRecord();
    }
}
