/*
 * DBFlow migration whose three hooks all do nothing, so running it leaves the database schema and
 * data unchanged.
 */
package unnamed;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * 数据库空迁移
 */
public class EmptyMigration implements Migration {

    @Override
    public void onPreMigrate() {

    }

    @Override
    public void migrate(DatabaseWrapper database) {

    }

    @Override
    public void onPostMigrate() {

    }
}
