/*
 * Database name and schema version constants, with no logic.
 */
package unnamed;

/**
 * 数据库配置
 */

public class DatabaseConfig {

    public static final String NAME = "michatdatabase_db";
    public static final int VERSION = 2;
}
