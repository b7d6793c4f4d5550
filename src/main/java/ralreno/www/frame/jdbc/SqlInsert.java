package ralreno.www.frame.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import ralreno.www.frame.util.DataAccessException;
import ralreno.www.frame.util.DataSourceUtils;

/**
 * Static helpers for INSERT statements. The DataSource overloads open a connection, close it
 * themselves, and wrap SQLException in the unchecked DataAccessException. The Connection overloads
 * leave closing to the caller and let SQLException through.
 */
public class SqlInsert {

    public SqlInsert() {
    }

    /**
     * 动态sql的插入
     *
     * @param sql String
     * @return boolean
     */
    public static boolean insert(String sql) {
        // Uses the default data source from DataSourceUtils.
        return insert(DataSourceUtils.getDataSource(), sql);
    }

    /**
     * 动态sql的插入
     *
     * @param ds DataSource
     * @param sql String
     * @return boolean
     */
    public static boolean insert(DataSource ds, String sql) {
        Connection conn = null;
        try{
            conn = ds.getConnection();
            return insert(conn, sql);
        }
        catch(SQLException ex){
            throw new DataAccessException(JdbcUtils.toString(sql),ex);
        }
        finally {
            // conn is still null if getConnection threw, so only a connection that was actually
            // obtained is closed.
            if(conn != null)
                DataSourceUtils.closeConnection(conn);
        }
    }

    /**
     * 动态sql的插入
     *
     * @param conn Connection
     * @param sql String
     * @return boolean
     */
    public static boolean insert(Connection conn, String sql)
            throws SQLException {
        int row = SqlStaticMethod.executeDynamicUpdate(conn, sql);
        // Zero affected rows gives false rather than an exception.
        return row > 0;
    }

    /**
     * 静态sql的插入
     *
     * @param sql String
     * @param param SqlParameter
     * @return boolean
     */
    public static boolean insert(String sql, SqlParameter param) {
        // A null param still becomes a one-element array holding null, never a null array.
        return insert(sql, new SqlParameter[]{param});
    }

    /**
     * 静态sql的插入
     *
     * @param sql String
     * @param parameters SqlParameter[]
     * @return boolean
     */
    public static boolean insert(String sql, SqlParameter[] parameters) {
        return insert(DataSourceUtils.getDataSource(), sql, parameters);
    }

    /**
     * 静态sql的插入
     * @param ds DataSource
     * @param sql String
     * @param param SqlParameter
     * @return boolean
     */
    public static boolean insert(DataSource ds, String sql, SqlParameter param) {
        return insert(ds, sql, new SqlParameter[]{param});
    }

    /**
     * 静态sql的插入
     * @param ds DataSource
     * @param sql String
     * @param parameters SqlParameter[]
     * @return boolean
     */
    public static boolean insert(DataSource ds, String sql,
                                 SqlParameter[] parameters) {
        Connection conn = null;
        try{
            conn = ds.getConnection();
            return insert(conn, sql, parameters);
        }
        catch(SQLException ex){
            // The wrapped exception's message carries both the SQL and its parameters.
            throw new DataAccessException(JdbcUtils.toString(sql,parameters),ex);
        }
        finally {
            if(conn != null)
                DataSourceUtils.closeConnection(conn);
        }
    }

    /**
     * 静态sql的插入
     *
     * @param conn Connection
     * @param sql String
     * @param param SqlParameter
     * @return boolean
     * @throws SQLException
     */
    public static boolean insert(Connection conn, String sql,SqlParameter param)
            throws SQLException{
        return insert(conn,sql,new SqlParameter[]{param});
    }

    /**
     * 静态sql的插入
     *
     * @param conn Connection
     * @param sql String
     * @param parameters SqlParameter[]
     * @return boolean
     */
    public static boolean insert(Connection conn, String sql,
                                 SqlParameter[] parameters) throws SQLException{
        int row = SqlStaticMethod.executeStaticUpdate(conn, sql, parameters);

        return row > 0;
    }

}
