package migration.adms.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public abstract class DbUtil {

    /**
     * A new connection to the target MySQL database on each call; the caller closes it.
     */
    public static Connection getMySqlDatabaseConnection() throws SQLException {
        return DriverManager.getConnection(SystemConstant.config("MYSQL_URL", SystemConstant.MYSQL_URL),
                SystemConstant.config("MYSQL_USERNAME", SystemConstant.MYSQL_USERNAME),
                SystemConstant.config("MYSQL_PASSWORD", SystemConstant.MYSQL_PASSWORD));
    }
}
