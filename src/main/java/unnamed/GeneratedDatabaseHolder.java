package unnamed;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The app's database registry, created by FlowManager.init (it looks for this class name): the
 * database DatabaseConfig.NAME / VERSION with the table of every stored model.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        DatabaseDefinition database = new DatabaseDefinition(DatabaseConfig.NAME, DatabaseConfig.VERSION);
        database.addModelAdapter(new OtherUserModelAdapter(this, database), this);
        database.addModelAdapter(new MyUserInfoForSelfModelAdapter(this, database), this);
        database.addModelAdapter(new PersonalListBeanAdapter(this, database), this);
        database.addModelAdapter(new MenuClickRecordAdapter(this, database), this);
        database.addMigration(DatabaseConfig.VERSION, new EmptyMigration());
    }
}
