package ralreno.www.frame.jdbc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import ralreno.www.frame.util.DataAccessException;
import ralreno.www.frame.util.DataSourceUtils;

/**
 * 根据输入的sql执行,返回一行多列的值，sql允许带占位符(?)并能对占位符进行绑定
 */
public abstract class SqlFunction extends SqlQuery {

  /**
   * Instances expect exactly one row. The static helpers below never create an instance.
   */
  public SqlFunction() {
    super();
    setRowsExpected(1);
  }

  public SqlFunction(DataSource ds, String sql) {
    super(ds, sql);
    setRowsExpected(1);
  }

  protected abstract Object extract(
    ResultSet rs,
    int rowNum)
    throws SQLException;

	public static String findString(String sql) {
		Object obj = find(sql);
		// findString and findLong return null when the query yields null; findInt does not.
		return obj != null ? obj.toString() : null;
	}
	
	public static String findString(Connection conn, String sql) throws SQLException {
		Object obj = find(conn, sql);
		return obj != null ? obj.toString() : null;
	}
	
	public static String findString(String sql, SqlParameter param) {
		return findString(sql, new SqlParameter[]{param});
	}
	
	public static String findString(String sql, SqlParameter[] params) {
		Object obj = find(sql, params);
		return obj != null ? obj.toString() : null;
	}
	
	public static String findString(Connection conn, String sql, SqlParameter param) throws SQLException {
		return findString(conn, sql, new SqlParameter[]{param});
	}
	
	public static String findString(Connection conn, String sql, SqlParameter[] params)
		throws SQLException {
		Object obj = find(conn, sql, params);
		return obj != null ? obj.toString() : null;
	}
	
	public static Long findLong(String sql) {
		Object obj = find(sql);
		// The value is parsed from its text. A fractional value such as 12.5, or one above
		// Long.MAX_VALUE, throws NumberFormatException.
		return obj != null ? Long.valueOf(obj.toString()) : null;
	}
	
	public static Long findLong(Connection conn, String sql) throws SQLException {
		Object obj = find(conn, sql);
		return obj != null ? Long.valueOf(obj.toString()) : null;
	}
	
	public static Long findLong(String sql, SqlParameter param) {
		return findLong(sql, new SqlParameter[]{param});
	}
	
	public static Long findLong(String sql, SqlParameter[] params) {
		Object obj = find(sql, params);
		return obj != null ? Long.valueOf(obj.toString()) : null;
	}
	
	public static Long findLong(Connection conn, String sql, SqlParameter param)
		throws SQLException {
		return findLong(conn, sql, new SqlParameter[]{param});
	}
	
	public static Long findLong(Connection conn, String sql, SqlParameter[] params)
		throws SQLException {
		Object obj = find(conn, sql, params);
		return obj != null ? Long.valueOf(obj.toString()) : null;
	}
	
	/**
	 * 					根据默认的数据源,从数据库中获取动态sql内容
	 * @param sql		输入的sql语句
	 * @return 			数据库中执行的结果
	 * @throws DataAccessException
	 */
	public static int findInt(String sql) {
		// There is no null check, so a null result throws NullPointerException. The text must be a
		// plain int: "7.0" or "3000000000" (above 2147483647) throws NumberFormatException.
		return Integer.parseInt(find(sql).toString());
	}
	
	/**
	 * 					根据定义的数据源,从数据库中获取动态sql内容
	 * @param ds		定义的数据源
	 * @param sql		输入的sql语句
	 * @return 			数据库中执行的结果
	 * @throws DataAccessException
	 */
	public static int findInt(DataSource ds, String sql) {
		return Integer.parseInt(find(ds, sql).toString());
	}
	
	/**
	 * 					根据定义的数据源,从数据库中获取静态sql内容
	 * @param ds		定义的数据源
	 * @param sql		输入的sql语句
	 * @param param		传入的参数
	 * @return 			数据库中执行的结果
	 * @throws DataAccessException
	 */
	public static int findInt(DataSource ds, String sql, SqlParameter param) {
		return findInt(ds, sql, new SqlParameter[]{param});
	}
	
	/**
	 * 					根据定义的数据源,从数据库中获取静态sql内容
	 * @param ds		定义的数据源
	 * @param sql		输入的sql语句
	 * @param params	传入的参数
	 * @return 			数据库中执行的结果
	 * @throws DataAccessException
	 */
	public static int findInt(DataSource ds, String sql, SqlParameter[] params) {
		return Integer.parseInt(find(ds, sql, params).toString());
	}
	
	/**
	 * 					根据定义的数据库链接,从数据库中获取动态sql内容
	 * @param conn		定义的数据库链接
	 * @param sql		输入的sql语句
	 * @return 			数据库中执行的结果
	 * @throws SQLException
	 */
	public static int findInt(Connection conn, String sql) throws SQLException {
		return Integer.parseInt(find(conn, sql).toString());
	}
	
	/**
	 * 					根据默认的数据源,从数据库中获取静态sql内容
	 * @param sql		输入的sql语句
	 * @param param		传入的参数
	 * @return 			数据库中执行的结果
	 * @throws DataAccessException
	 */
	public static int findInt(String sql, SqlParameter param) {
		// Calls find(sql, param) directly, with the same null and range rules as findInt(String).
		return Integer.parseInt(find(sql, param).toString());
	}
	
	/**
	 * 					根据默认的数据源,从数据库中获取静态sql内容
	 * @param sql		输入的sql语句
	 * @param params	传入的参数
	 * @return 			数据库中执行的结果
	 * @throws DataAccessException
	 */
	public static int findInt(String sql, SqlParameter[] params) {
		return Integer.parseInt(find(sql, params).toString());
	}
	
	/**
	 * 					根据定义的数据库链接,从数据库中获取静态sql内容
	 * @param conn		定义的数据库链接
	 * @param sql		输入的sql语句
	 * @param param		传入的参数
	 * @return 			数据库中执行的结果
	 * @throws SQLException
	 */
	public static int findInt(Connection conn, String sql, SqlParameter param) throws SQLException {
		return findInt(conn, sql, new SqlParameter[]{param});
	}
	
	/**
	 * 					根据定义的数据库链接,从数据库中或得静态sql内容
	 * @param conn		输入的数据库链接
	 * @param sql		输入的sql语句
	 * @param params	传入的参数
	 * @return 			数据库中执行的结果
	 * @throws SQLException
	 */
	public static int findInt(Connection conn, String sql, SqlParameter[] params)
		throws SQLException {
		return Integer.parseInt(find(conn, sql, params).toString());			
	}
	
	/**
	 * 					执行动态sql
	 * @param sql		执行的sql
	 * @return 			执行sql后返回的结果
	 */
	public static Object find(String sql) {
		return find(DataSourceUtils.getDataSource(), sql);
	}
	
	/**
	 * 					根据输入的数据源执行动态sql
	 * @param ds		输入的数据源
	 * @param sql		执行的sql
	 * @return 			执行sql后的结果
	 * @throw DataAccessException
	 */
	public static Object find(DataSource ds, String sql) {
		Connection conn = null;
		try {
			// The connection is always closed in finally. When getConnection fails, conn stays
			// null and closing is skipped. An SQLException becomes the unchecked
			// DataAccessException built from the SQL text.
			conn = ds.getConnection();
			return find(conn, sql);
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
	 * @param conn		输入的数据库链接
	 * @param sql		输入的sql
	 * @return 			执行后的结果
	 * @throw SQLException
	 */
	public static Object find(Connection conn, String sql)
		throws SQLException {
		// The caller owns conn; this overload does not close it.
		return SqlStaticMethod.executeDynamicFunction(conn, sql);
	}
	
	/**
	 * 					执行静态sql
	 * @param sql		执行的静态sql
	 * @param param		参数
	 * @return 			执行sql后返回的结果
	 * @throw DataAccessException
	 */
	public static Object find(String sql, SqlParameter param) {
		return find(DataSourceUtils.getDataSource(), sql, param);
	}
	
	/**
	 * 					执行静态sql
	 * @param sql		执行的静态sql
	 * @param params	参数
	 * @return 			执行sql后返回的结果
	 * @throw DataAccessException
	 */
	public static Object find(String sql, SqlParameter[] params) {
		return find(DataSourceUtils.getDataSource(), sql, params);
	}
	
	/**
	 * 					根据定义的数据源执行静态sql
	 * @param ds		定义的数据源
	 * @param sql		执行的静态sql
	 * @param param		参数
	 * @return 			执行sql返回的结果
	 * @throw DataAccessException
	 */
	public static Object find(DataSource ds, String sql, SqlParameter param) {
		// A single param is wrapped in a one-element array. A null param becomes an array holding
		// null.
		return find(ds, sql, new SqlParameter[]{param});
	}
	
	/**
	 * 					根据定义的数据源执行静态sql
	 * @param ds		定义的数据源
	 * @param sql		执行的静态sql
	 * @param params	参数列表
	 * @return 			执行静态sql后返回的结果
	 * @throw DataAccessException
	 */
	public static Object find(DataSource ds, String sql, SqlParameter[] params) {
		Connection conn = null;
		try {
			// Same connection handling as find(DataSource, String). The error message is built
			// with JdbcUtils.toString(sql, params).
			conn = ds.getConnection();
			return find(conn, sql, params);
		} catch (SQLException ex) {
			throw new DataAccessException(JdbcUtils.toString(sql, params), ex);
		} finally {
			if (conn != null) {
				DataSourceUtils.closeConnection(conn);
			}
		}		
	}
	
	/**
	 * 					根据输入的数据库链接执行静态sql
	 * @param conn		输入的数据库链接
	 * @param sql		执行的静态sql
	 * @param param		参数
	 * @return 			执行静态sql后返回的结果
	 * @throw SQLException
	 */
	public static Object find(Connection conn, String sql, SqlParameter param) throws SQLException {
		return find(conn, sql, new SqlParameter[]{param});
	}
	
	/**
	 * 					根据输入的数据源链接执行静态sql
	 * @param conn		输入的数据源链接
	 * @param sql		执行的静态sql
	 * @param params	参数列表
	 * @return 			执行静态sql后返回的结果
	 * @throw SQLException
	 */
	public static Object find(Connection conn, String sql, SqlParameter[] params)
		throws SQLException {
		return SqlStaticMethod.executeStaticFunction(conn, sql, params);		
	}
	
	/**
	 * Row lookups follow the same connection rules as find. DataSource overloads open and close
	 * their own connection; Connection overloads leave conn open.
	 */
	public static String[] findRow(String sql) {
		DataSource ds = DataSourceUtils.getDataSource();
		return findRow(ds, sql);
	}
	/**
	 * 					从数据库中获取动态sql内容，以数组的形式返回
	 * @param ds		定义的数据源
	 * @param sql		输入的sql
	 * @return 			数据库中执行的结果
	 * @throws DataAccessException
	 */
	public static String[] findRow(DataSource ds, String sql) {
		Connection conn = null;
		try {
			conn = ds.getConnection();
			return findRow(conn, sql);
		} catch (SQLException ex) {
			throw new DataAccessException(JdbcUtils.toString(sql), ex);
		} finally {
			if (conn != null) {
				DataSourceUtils.closeConnection(conn);
			}
		}
	}
	
	/**
	 * 					从数据库中获取动态sql内容，以数组的形式返回
	 * @param conn		定义的数据库链接
	 * @param sql		输入的sql
	 * @return 			数据库中执行的结果
	 * @throws SQLException
	 */
	public static String[] findRow(Connection conn, String sql)
		throws SQLException {
		return SqlStaticMethod.executeDynamicRowFunction(conn, sql);
	}
	
	/**
	 * 					从数据库中获取静态sql内容
	 * @param sql		输入的sql
	 * @param param		输入的参数
	 * @return 			数据库中执行的结果
	 * @throws DataAccessException
	 */
	public static String[] findRow(String sql, SqlParameter param) {
		return findRow(sql, new SqlParameter[]{param});
	}
	
	/**
	 * 					从数据库中获取静态sql内容
	 * @param sql		输入的sql
	 * @param params	输入的参数数组
	 * @return 			数据库中执行的结果
	 * @throws DataAccessException
	 */
	public static String[] findRow(String sql, SqlParameter[] params) {
		DataSource ds = DataSourceUtils.getDataSource();
		return findRow(ds, sql, params);
	}
	
	/**
	 * 					从数据库中获取静态sql内容
	 * @param ds		定义的数据源
	 * @param sql		输入的sql
	 * @param param		输入的参数
	 * @return 			数据库中执行的结果
	 * @throws DataAccessException
	 */
	public static String[] findRow(DataSource ds, String sql, SqlParameter param) {
		return findRow(ds, sql, new SqlParameter[]{param});
	}
	
	/**
	 * 					从数据库中获取静态sql内容
	 * @param ds		定义的数据源
	 * @param sql		输入的sql
	 * @param params	输入的参数数组
	 * @return 			数据库中执行的结果
	 * @throws DataAccessException
	 */
	public static String[] findRow(DataSource ds, String sql, SqlParameter[] params) {
		Connection conn = null;
		try {
			conn = ds.getConnection();
			return findRow(conn, sql, params);
		} catch (SQLException ex) {
			throw new DataAccessException(JdbcUtils.toString(sql, params), ex);
		} finally {
			if (conn != null) {
				DataSourceUtils.closeConnection(conn);
			}
		}
	}
	
	/**
	 * 					从数据库中获取静态sql内容
	 * @param conn		定义的数据库链接
	 * @param sql		输入的sql
	 * @param param		输入的参数
	 * @return 			数据库中执行的结果
	 * @throws SQLException
	 */
	public static String[] findRow(Connection conn, String sql, SqlParameter param) throws SQLException {
		return findRow(conn, sql, new SqlParameter[]{param});
	}
	
	/**
	 * 					从数据库中获取静态sql内容
	 * @param conn		定义的数据库链接
	 * @param sql		输入的sql
	 * @param params	输入的参数
	 * @return 			数据库中执行的结果
	 * @throws SQLException
	 */
	public static String[] findRow(Connection conn, String sql, SqlParameter[] params)
		throws SQLException {
		return SqlStaticMethod.executeStaticRowFunction(conn, sql, params);
		
	}
}
