package ralreno.www.frame.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import ralreno.www.frame.util.DataAccessException;
import ralreno.www.frame.util.DataSourceUtils;

public class SqlDelete {

	/**
	 * 					执行动态sql
	 * @param sql		执行的sql
	 * @return true如果有记录被影响，false否则
	 * @throw DataAccessException
	 */
	public static boolean delete(String sql) {
		return delete(DataSourceUtils.getDataSource(), sql);
	}
	
	/**
	 * 					根据定义的数据源执行动态sql
	 * @param ds 		定义的数据源
	 * @param sql		执行的sql
	 * @return true如果有记录被影响，false否则
	 * @throw DataAccessException
	 */
	public static boolean delete(DataSource ds, String sql) {
		Connection conn = null;
		try {
			// A connection taken here is always closed in finally. If getConnection fails, conn
			// stays null and closing is skipped.
			conn = ds.getConnection();
			return delete(conn, sql);
		} catch (SQLException ex) {
			throw new DataAccessException(JdbcUtils.toString(sql), ex);
		} finally {
			if (conn != null) {
				DataSourceUtils.closeConnection(conn);
			}
		}
	}
	
	/**
	 * 					根据输入的数据库链接执行动态sql
	 * @param conn		定义的数据库链接
	 * @param sql		执行的sql
	 * @return true如果有记录被影响，false否则
	 * @throw SQLException
	 */
	public static boolean delete(Connection conn, String sql)
		throws SQLException {
		// The caller owns conn; this overload does not close it.
		int row = SqlStaticMethod.executeDynamicUpdate(conn, sql);
		return row > 0;
	}
	
	public static boolean delete(String sql, SqlParameter param) {
		// A null param becomes a one-element array holding null, not a null array.
		return delete(sql, new SqlParameter[]{param});
	}
	
	/**
	 * 						执行静态sql
	 * @param sql			执行的静态sql
	 * @param params		传入的参数
	 * @return true 如果有记录被影响，false否则
	 */
	public static boolean delete(String sql, SqlParameter[] params) {
		return delete(DataSourceUtils.getDataSource(), sql, params);
	}
	
	public static boolean delete(DataSource ds, String sql, SqlParameter param) {
		return delete(ds, sql, new SqlParameter[]{param});
	}
	
	/**
	 * 						根据定义的数据源执行静态sql
	 * @param ds				定义的数据源
	 * @param sql				执行的静态sql
	 * @param params			传入的参数
	 * @return true 如果有记录被影响，false否则
	 */
	public static boolean delete(DataSource ds, String sql, SqlParameter[] params) {
		Connection conn = null;
		try {
			conn = ds.getConnection();
			return delete(conn, sql, params);
		} catch (SQLException ex) {
			throw new DataAccessException(JdbcUtils.toString(sql, params), ex);
		} finally {
			if (conn != null) {
				DataSourceUtils.closeConnection(conn);
			}
		}		
	}
	
	/**
	 * 						根据输入的数据库链接执行静态sql
	 * @param conn				输入的数据库链接
	 * @param sql				执行的静态sql
	 * @param param				传入的参数
	 * @return true 如果有记录被影响，false否则
	 */
	public static boolean delete(Connection conn, String sql, SqlParameter param) throws SQLException {
		return delete(conn, sql, new SqlParameter[]{param});
	}
	public static boolean delete(Connection conn, String sql, SqlParameter[] parameters)
		throws SQLException {
		int row = SqlStaticMethod.executeStaticUpdate(conn, sql, parameters);
		return row > 0;
	}
}
