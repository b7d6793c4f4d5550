package ralreno.www.frame.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

import ralreno.www.frame.util.DataAccessException;
import ralreno.www.frame.util.DataSourceUtils;

/**
 * Static helpers for UPDATE statements, returning the number of rows changed. The forms without a
 * connection use the default data source, close their connection and wrap SQLException in the
 * unchecked DataAccessException. The Connection form leaves closing to the caller.
 */
public class SqlUpdate {

    /**
     * 动态sql的修改
     *
     * @param sql String
     * @return int 修改的行数
     */
    public static int update(String sql) {
        Connection conn = null;
        try {
            conn = DataSourceUtils.getDataSource().getConnection();
            return update(conn, sql);
        }
        catch (SQLException ex) {
            throw new DataAccessException(JdbcUtils.toString(sql), ex);
        }
        finally {
            if (conn != null)
                DataSourceUtils.closeConnection(conn);
        }
    }

    /**
     * 动态sql的修改
     *
     * @param conn Connection
     * @param sql String
     * @return int 修改的行数
     */
    public static int update(Connection conn, String sql) throws SQLException {
        return SqlStaticMethod.executeDynamicUpdate(conn, sql);
    }

    /**
     * 静态sql的修改
     *
     * @param sql String
     * @param param SqlParameter
     * @return int 修改的行数
     */
    public static int update(String sql, SqlParameter param) {
        return update(sql, new SqlParameter[]{param});
    }

    /**
     * 静态sql的修改
     *
     * @param sql String
     * @param parameters SqlParameter[]
     * @return int 修改的行数
     */
    public static int update(String sql, SqlParameter[] parameters) {
        Connection conn = null;
        try {
            conn = DataSourceUtils.getDataSource().getConnection();
            return SqlStaticMethod.executeStaticUpdate(conn, sql, parameters);
        }
        catch (SQLException ex) {
            throw new DataAccessException(JdbcUtils.toString(sql, parameters), ex);
        }
        finally {
            if (conn != null)
                DataSourceUtils.closeConnection(conn);
        }
    }
}
