/*
 * Converts PersonalListBean objects to table rows and back for DBFlow. Writes go through
 * ContentValues or a prepared statement. Each has a full form with id (bindToContentValues,
 * bindToStatement) that builds on an insert form without it (bindToInsertValues,
 * bindToInsertStatement). The statement indexes must line up with the column order of
 * getInsertStatementQuery and getCompiledStatementQuery. Every field added to the model needs a
 * place in all of these, in getCreationQuery and in loadFromCursor. A row is identified only by
 * id, which exists and getPrimaryConditionClause use.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.mm.michat.personal.model.PersonalListBean;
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
 * Maps PersonalListBean to the `PersonalListBean` table: id (INTEGER, autoincrement primary key) and
 * one TEXT column per string field. Several rows may share a usernum. The id is left out of the
 * INSERT and set on the model from the new row id.
 */
public final class PersonalListBeanAdapter extends ModelAdapter<PersonalListBean> {

    public PersonalListBeanAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<PersonalListBean> getModelClass() {
        return PersonalListBean.class;
    }

    @Override
    public final String getTableName() {
        // The backticked name must equal the one written in the three query strings below;
        // changing one without the others would point inserts and table creation at different
        // tables.
        return "`PersonalListBean`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Delegates to PersonalListBeanTable, so the column list lives in one place; its order,
        // with id first, is the same as the compiled INSERT's column list.
        return PersonalListBeanTable.getAllColumnProperties();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        // A name that is not one of the twelve columns makes the table class throw
        // IllegalArgumentException instead of returning null; both a bare and a backticked name
        // are accepted.
        return PersonalListBeanTable.getProperty(columnName);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, PersonalListBean model) {
        // A null field is written as an explicit NULL instead of being left out, so the values
        // always hold all eleven keys. The same null-or-value choice repeats for each field below,
        // in the INSERT column order.
        if (model.usernum != null) {
            values.put(PersonalListBeanTable.usernum.getCursorKey(), model.usernum);
        } else {
            values.putNull(PersonalListBeanTable.usernum.getCursorKey());
        }
        if (model.nickname != null) {
            values.put(PersonalListBeanTable.nickname.getCursorKey(), model.nickname);
        } else {
            values.putNull(PersonalListBeanTable.nickname.getCursorKey());
        }
        if (model.headpho != null) {
            values.put(PersonalListBeanTable.headpho.getCursorKey(), model.headpho);
        } else {
            values.putNull(PersonalListBeanTable.headpho.getCursorKey());
        }
        if (model.videourl != null) {
            values.put(PersonalListBeanTable.videourl.getCursorKey(), model.videourl);
        } else {
            values.putNull(PersonalListBeanTable.videourl.getCursorKey());
        }
        if (model.hint != null) {
            values.put(PersonalListBeanTable.hint.getCursorKey(), model.hint);
        } else {
            values.putNull(PersonalListBeanTable.hint.getCursorKey());
        }
        // The money amounts and their descriptions are strings here and TEXT in the table, so the
        // database keeps them as given and does no numeric comparison on them.
        if (model.rechargemoney != null) {
            values.put(PersonalListBeanTable.rechargemoney.getCursorKey(), model.rechargemoney);
        } else {
            values.putNull(PersonalListBeanTable.rechargemoney.getCursorKey());
        }
        if (model.rechargemoneydesc != null) {
            values.put(PersonalListBeanTable.rechargemoneydesc.getCursorKey(), model.rechargemoneydesc);
        } else {
            values.putNull(PersonalListBeanTable.rechargemoneydesc.getCursorKey());
        }
        if (model.earnedmoney != null) {
            values.put(PersonalListBeanTable.earnedmoney.getCursorKey(), model.earnedmoney);
        } else {
            values.putNull(PersonalListBeanTable.earnedmoney.getCursorKey());
        }
        if (model.earnedmoneydesc != null) {
            values.put(PersonalListBeanTable.earnedmoneydesc.getCursorKey(), model.earnedmoneydesc);
        } else {
            values.putNull(PersonalListBeanTable.earnedmoneydesc.getCursorKey());
        }
        if (model.boxmenujson != null) {
            values.put(PersonalListBeanTable.boxmenujson.getCursorKey(), model.boxmenujson);
        } else {
            values.putNull(PersonalListBeanTable.boxmenujson.getCursorKey());
        }
        if (model.linemenujson != null) {
            values.put(PersonalListBeanTable.linemenujson.getCursorKey(), model.linemenujson);
        } else {
            values.putNull(PersonalListBeanTable.linemenujson.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, PersonalListBean model) {
        // id goes in only in this full form, giving twelve keys; the insert form leaves it out so
        // SQLite assigns it.
        values.put(PersonalListBeanTable.id.getCursorKey(), model.id);
        bindToInsertValues(values, model);
    }

    /**
     * The columns from usernum to linemenujson at start + 1.., the order of the INSERT query.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, PersonalListBean model, int start) {
        // Traced: bindToStatement passes start 1, so usernum goes to index 2 after id at 1, and
        // linemenujson goes to 12. With start 0, usernum gets index 1 and linemenujson 11, the
        // eleven placeholders of the plain insert query.
        if (model.usernum != null) {
            statement.bindString(start + 1, model.usernum);
        } else {
            statement.bindNull(start + 1);
        }
        if (model.nickname != null) {
            statement.bindString(start + 2, model.nickname);
        } else {
            statement.bindNull(start + 2);
        }
        if (model.headpho != null) {
            statement.bindString(start + 3, model.headpho);
        } else {
            statement.bindNull(start + 3);
        }
        if (model.videourl != null) {
            statement.bindString(start + 4, model.videourl);
        } else {
            statement.bindNull(start + 4);
        }
        if (model.hint != null) {
            statement.bindString(start + 5, model.hint);
        } else {
            statement.bindNull(start + 5);
        }
        if (model.rechargemoney != null) {
            statement.bindString(start + 6, model.rechargemoney);
        } else {
            statement.bindNull(start + 6);
        }
        if (model.rechargemoneydesc != null) {
            statement.bindString(start + 7, model.rechargemoneydesc);
        } else {
            statement.bindNull(start + 7);
        }
        if (model.earnedmoney != null) {
            statement.bindString(start + 8, model.earnedmoney);
        } else {
            statement.bindNull(start + 8);
        }
        if (model.earnedmoneydesc != null) {
            statement.bindString(start + 9, model.earnedmoneydesc);
        } else {
            statement.bindNull(start + 9);
        }
        if (model.boxmenujson != null) {
            statement.bindString(start + 10, model.boxmenujson);
        } else {
            statement.bindNull(start + 10);
        }
        if (model.linemenujson != null) {
            statement.bindString(start + 11, model.linemenujson);
        } else {
            statement.bindNull(start + 11);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, PersonalListBean model) {
        // id at index 1 matches the first column of getCompiledStatementQuery, and start 1 moves
        // the other eleven to indexes 2 through 12.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        // Eleven columns and eleven placeholders, without id; the new row id SQLite produces is
        // what updateAutoIncrement puts on the model.
        return "INSERT INTO `PersonalListBean`(`usernum`,`nickname`,`headpho`,`videourl`,`hint`,`rechargemoney`,`rechargemoneydesc`,`earnedmoney`,`earnedmoneydesc`,`boxmenujson`,`linemenujson`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Twelve placeholders with id first, the layout bindToStatement fills. A column added to
        // one query needs the same position in the other.
        return "INSERT INTO `PersonalListBean`(`id`,`usernum`,`nickname`,`headpho`,`videourl`,`hint`,`rechargemoney`,`rechargemoneydesc`,`earnedmoney`,`earnedmoneydesc`,`boxmenujson`,`linemenujson`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this a no-op once the table exists, so a column added here does not
        // reach an existing table through this query alone. AUTOINCREMENT keeps SQLite from
        // handing out the id of a deleted row again.
        return "CREATE TABLE IF NOT EXISTS `PersonalListBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`usernum` TEXT,`nickname` TEXT,`headpho` TEXT,`videourl` TEXT,`hint` TEXT,`rechargemoney` TEXT,`rechargemoneydesc` TEXT,`earnedmoney` TEXT,`earnedmoneydesc` TEXT,`boxmenujson` TEXT,`linemenujson` TEXT);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, PersonalListBean model) {
        // Each field is reset before its column is read. A reused model therefore gets 0 or null,
        // not its old value, when the cursor lacks the column (index -1) or holds NULL there.
        // Columns are found by name, so their order in the cursor does not matter.
        model.id = 0;
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.id = cursor.getLong(index_id);
        }
        model.usernum = null;
        int index_usernum = cursor.getColumnIndex("usernum");
        if (index_usernum != -1 && !cursor.isNull(index_usernum)) {
            model.usernum = cursor.getString(index_usernum);
        }
        model.nickname = null;
        int index_nickname = cursor.getColumnIndex("nickname");
        if (index_nickname != -1 && !cursor.isNull(index_nickname)) {
            model.nickname = cursor.getString(index_nickname);
        }
        model.headpho = null;
        int index_headpho = cursor.getColumnIndex("headpho");
        if (index_headpho != -1 && !cursor.isNull(index_headpho)) {
            model.headpho = cursor.getString(index_headpho);
        }
        model.videourl = null;
        int index_videourl = cursor.getColumnIndex("videourl");
        if (index_videourl != -1 && !cursor.isNull(index_videourl)) {
            model.videourl = cursor.getString(index_videourl);
        }
        model.hint = null;
        int index_hint = cursor.getColumnIndex("hint");
        if (index_hint != -1 && !cursor.isNull(index_hint)) {
            model.hint = cursor.getString(index_hint);
        }
        model.rechargemoney = null;
        int index_rechargemoney = cursor.getColumnIndex("rechargemoney");
        if (index_rechargemoney != -1 && !cursor.isNull(index_rechargemoney)) {
            model.rechargemoney = cursor.getString(index_rechargemoney);
        }
        model.rechargemoneydesc = null;
        int index_rechargemoneydesc = cursor.getColumnIndex("rechargemoneydesc");
        if (index_rechargemoneydesc != -1 && !cursor.isNull(index_rechargemoneydesc)) {
            model.rechargemoneydesc = cursor.getString(index_rechargemoneydesc);
        }
        model.earnedmoney = null;
        int index_earnedmoney = cursor.getColumnIndex("earnedmoney");
        if (index_earnedmoney != -1 && !cursor.isNull(index_earnedmoney)) {
            model.earnedmoney = cursor.getString(index_earnedmoney);
        }
        model.earnedmoneydesc = null;
        int index_earnedmoneydesc = cursor.getColumnIndex("earnedmoneydesc");
        if (index_earnedmoneydesc != -1 && !cursor.isNull(index_earnedmoneydesc)) {
            model.earnedmoneydesc = cursor.getString(index_earnedmoneydesc);
        }
        model.boxmenujson = null;
        int index_boxmenujson = cursor.getColumnIndex("boxmenujson");
        if (index_boxmenujson != -1 && !cursor.isNull(index_boxmenujson)) {
            model.boxmenujson = cursor.getString(index_boxmenujson);
        }
        // The last block follows the same reset-then-read rule. A new column needs such a block
        // here as well as entries in the binding methods and queries.
        model.linemenujson = null;
        int index_linemenujson = cursor.getColumnIndex("linemenujson");
        if (index_linemenujson != -1 && !cursor.isNull(index_linemenujson)) {
            model.linemenujson = cursor.getString(index_linemenujson);
        }
    }

    @Override
    public final void updateAutoIncrement(PersonalListBean model, Number id) {
        // Sets the id SQLite gave the new row, so exists and getPrimaryConditionClause find that
        // row from then on.
        model.id = id.longValue();
    }

    /**
     * A model that was never inserted has id 0 and no row.
     */
    @Override
    public final boolean exists(PersonalListBean model, DatabaseWrapper wrapper) {
        // The id test short-circuits, so no query runs for an id of 0 or less. Otherwise it counts
        // rows matching the primary clause. That count is at most 1 because id is the primary key,
        // and any count above 0 gives true.
        return model.id > 0 && new Select(Method.count()).from(PersonalListBean.class)
                .where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(PersonalListBean model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Only id is compared, so two models with the same usernum and other fields are still
        // separate rows if their ids differ.
        clause.and(PersonalListBeanTable.id.eq(model.id));
        return clause;
    }

    @Override
    public final PersonalListBean newInstance() {
        // Each call gives a fresh model with default fields, which loadFromCursor overwrites or
        // resets one by one.
        return new PersonalListBean();
    }
}
