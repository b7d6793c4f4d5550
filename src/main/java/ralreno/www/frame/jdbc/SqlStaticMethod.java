/*
 * Runs SQL through JDBC and turns the results into plain Java values: lists of String-array rows,
 * a single value, a single row, a row count, an update count or a map of procedure output values.
 * Most methods take a connection owned by the caller and close only the Statement and ResultSet
 * they open. executeBatchWithTran instead gets its own connection from DataSourceUtils, runs
 * executeBatch inside a transaction and closes the connection. "Dynamic" methods send the SQL text
 * as given through a plain Statement, while "Static" methods bind SqlParameter values through
 * statements built by JdbcUtils. Every method logs its SQL at info level and, when
 * Config.JDBC_TUNING is set, logs the elapsed time at warn level.
 */
package ralreno.www.frame.jdbc;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import ralreno.www.frame.util.Config;
import ralreno.www.frame.util.DataAccessException;
import ralreno.www.frame.util.DataSourceUtils;
import ralreno.www.frame.util.DateUtils;

/**
 * 提供数据库操作封装
 */
class SqlStaticMethod {
	private static final Log log = LogFactory.getLog(SqlStaticMethod.class);

	//操作类型标志
	public static final int UPDATE = 0;
	/**
	 * Operation codes for excuteDynamicSql and excuteStaticSql: UPDATE returns the update count,
	 * INSERT returns 1 or 0 from execute(), and any other value, SELECT included, makes them throw
	 * SQLException.
	 */
	public static final int INSERT = 1;
	public static final int SELECT = 2;

	//返回值标志
	public static final int SUCCEED = 0;
	public static final int FAILED = 1;

	//不可构造
	private SqlStaticMethod() {
	}

	/**
	 * Runs the SQL strings as one batch in a single transaction on a fresh connection, commits
	 * only if every statement touched at least one row, and returns the count for each statement.
	 * Any failure rolls back, and the connection is closed in finally. SQLException propagates
	 * unchanged. Any other exception is wrapped in DataAccessException, such as the
	 * IllegalArgumentException for an empty list or a ClassCastException for an element that is
	 * not a String.
	 */
	public static int[] executeBatchWithTran(List sqlList)
			throws SQLException {

		Connection conn = DataSourceUtils.getConnection();
		try {
			/////////////////////////////// Tran Begin

			conn.setAutoCommit(false);
			// Auto-commit is switched off first so the batch stays uncommitted until the row-count
			// check below has passed.
			int[] result = executeBatch(conn, sqlList);

			// The summary text is built only when info logging is on, but the loop must run either
			// way because it also performs the row-count check.
			StringBuffer strBuffer = new StringBuffer("batch SQL result {\n");
			for (int i = 0; i < result.length; i++) {
				if (log.isInfoEnabled())
					strBuffer.append("index ").append(i).append(",@@rowcount=").append(result[i]).append("\n");
				// Any count below 1 aborts the whole batch: a statement that matched no rows (0)
				// rolls back all the others, and so does Statement.SUCCESS_NO_INFO (-2) if the
				// driver reports that instead of a count. For example, results {1, 0, 3} throw at
				// index 1 and name the second SQL.
				if (result[i] < 1)
					throw new SQLException(new StringBuffer().append(
							"sql操作记录行数少于1，回滚事务,SQL {").append(sqlList.get(i))
							.toString());
			}

			if (log.isInfoEnabled()) log.info(strBuffer.append("}").toString());

			conn.commit();

			/////////////////////////////// Tran End

			return result;
		}
		catch (SQLException ex) {
			// The rollback runs before the exception leaves this method, and the finally block
			// then closes the connection.
			DataSourceUtils.rollback(conn);
			throw ex;

		}
		catch (Exception ex) {
			DataSourceUtils.rollback(conn);
			throw new DataAccessException("", ex);
		}
		finally {
			DataSourceUtils.closeConnection(conn);
		}
	}

	/**
	 * Adds every string of sqlList to one Statement batch, runs it on the given connection and
	 * returns the driver's update counts in list order. It neither commits nor rolls back, so the
	 * caller owns the transaction, as in executeBatchWithTran. The statement is closed in finally,
	 * and a failure to close it is only logged.
	 */
	public static int[] executeBatch(Connection conn, List sqlList)
			throws SQLException {

		//输入SQLList不能为空
		if (sqlList == null || sqlList.size() == 0)
			throw new IllegalArgumentException("传入Sql不能为空");

		Statement stmt = null;

		try {
			long startTime = 0;
			// startTime stays 0 when tuning is off; it is read only under the same JDBC_TUNING
			// check, so no elapsed time is ever computed from 0.
			if (Config.JDBC_TUNING)
				startTime = System.currentTimeMillis();

			//创建 Statement
			stmt = conn.createStatement();

			//日志记录SQl
			StringBuffer sqlBuffer = new StringBuffer();

			for (int i = 0; i < sqlList.size(); i++) {
				// Each element must be a String; any other type fails here with ClassCastException
				// before any SQL runs.
				String sql = (String) sqlList.get(i);
				sqlBuffer.append("\n").append(sql);
				stmt.addBatch(sql);
			}

			if (log.isInfoEnabled()) log.info(new StringBuffer(
					"batch SQL{").append(sqlBuffer).append("\n}"));


			//执行SQL
			int[] result = stmt.executeBatch();

			if (Config.JDBC_TUNING && log.isWarnEnabled()) {
				long useTime = System.currentTimeMillis() - startTime;
				log.warn(new StringBuffer().append("Use time=").append(useTime).
						append("ms,").append(sqlBuffer).toString());
			}
			return result;

		}
		catch (SQLException ex) {
			throw ex;

		}
		finally {
			if (stmt != null) {
				try {
					stmt.close();
				}
				catch (SQLException ex1) {
					log.error(ex1);
				}
			}
		}
	}

	/**
	 * Unpaged form: MIN_VALUE and MAX_VALUE are the sentinels that make the paged overload skip
	 * both the Oracle wrapping and the row skipping.
	 */
	public static List executeDynamicSelect(Connection conn, String sql) throws
			SQLException {
		return executeDynamicSelect(conn, sql, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	/**
	 *
	 * @param sql 输入的sql语句
	 * @return 返回结果集
	 * @throws SQLException
	 */
	public static List executeDynamicSelect(Connection conn, String sql,
			int beginRow, int endRow) throws
			SQLException {

		// Rows are counted from 1 and both bounds are inclusive. On Oracle the query is wrapped in
		// a rownum subquery so the database returns only the page: beginRow 11 and endRow 20 give
		// rownum <= 20 and rownum_ >= 11, which yields rows 11 to 20 plus a trailing rownum_
		// column. The wrapping happens only when at least one bound differs from its sentinel.
		if (Config.isOracleDefault && (beginRow != Integer.MIN_VALUE ||
				endRow != Integer.MAX_VALUE)) {
			sql = new StringBuffer().
					append("select * from ( select row_.*, rownum rownum_ from ( ").
					append(sql).
					append(") row_ where rownum <= ").
					append(endRow).
					append(") where rownum_ >= ").
					append(beginRow).toString();

		}
		//日志记录实际SQL
		if (log.isInfoEnabled()) log.info(JdbcUtils.toString(sql));

		Statement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.createStatement();
			// setMaxRows limits the rows the driver hands back, so with client-side paging (not
			// Oracle) a page lying past Config.JDBC_MAX_ROW comes back short or empty.
			stmt.setMaxRows(Config.JDBC_MAX_ROW);

			long startTime = 0;
			if (Config.JDBC_TUNING)
				startTime = System.currentTimeMillis();

			rs = stmt.executeQuery(sql);

			if (Config.JDBC_TUNING && log.isWarnEnabled()) {
				long useTime = System.currentTimeMillis() - startTime;
				log.warn(new StringBuffer()
						.append("Use time=").append(useTime).append("ms,")
						.append(JdbcUtils.toString(sql)).toString());

			}

			//查数据
			//ResultSetMetaData
			ResultSetMetaData metaData = rs.getMetaData();

			int column = metaData.getColumnCount();

			// The flags are computed once per query, so each row only checks a boolean to choose
			// between a formatted timestamp and getString.
			boolean[] isDbDate = isDbDate(metaData, column);

			//定义结果集
			ArrayList list = new ArrayList();

			String[] tmpArray = null;

			int index = 0;

			while (rs.next()) {

				// When the database is not Oracle, paging is done here by counting rows. With
				// beginRow 11 and endRow 20, rows 1 to 10 are read and skipped, rows 11 to 20 are
				// kept, and the loop stops at row 21. With the sentinels neither test can be true,
				// so every row is kept.
				if (!Config.isOracleDefault) {
					index ++;
					if (index < beginRow)
						continue;
					if (index > endRow)
						break;
				}

				tmpArray = new String[column];

				// JDBC columns are numbered from 1, hence i + 1; a SQL NULL read through getString
				// becomes a null entry.
				for (int i = 0; i < column; i++) {

					if (isDbDate[i]) {
						tmpArray[i] = DateUtils.dateToString(rs.getTimestamp(i + 1));

					}
					else {
						tmpArray[i] = rs.getString(i + 1);
					}
				}

				list.add(tmpArray);

			}
			// A list whose size equals the cap suggests that setMaxRows cut rows off, so a warning
			// is logged, and the list is still returned.
			if (log.isWarnEnabled() && list.size() == Config.JDBC_MAX_ROW)
				log.warn(new StringBuffer()
						.append("Reached Max rows limit,")
						.append(JdbcUtils.toString(sql)).toString());
			return list;
		}
		catch (SQLException ex) {
			throw ex;

		}
		finally {
			// JdbcUtils.close also receives the SQL text, and the result set is closed before its
			// statement.
			if (rs != null)
				JdbcUtils.close(rs, sql);

			if (stmt != null)
				JdbcUtils.close(stmt, sql);

			stmt = null;

		}
	}

	/**
	 * Counts rows by running the full query on a scrollable cursor, jumping to the last row and
	 * reading its position. An empty result leaves no current row, so getRow gives 0. Because of
	 * setMaxRows, the count never exceeds Config.JDBC_MAX_ROW.
	 */
	public static int getDynamicRowCount(Connection conn, String sql) throws
			SQLException {

		//日志记录实际SQL
		if (log.isInfoEnabled()) log.info(JdbcUtils.toString(sql));

		Statement stmt = null;
		ResultSet rs = null;
		try {
			// A scrollable result set type is required for last(); a forward-only cursor would not
			// allow the jump.
			stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);

			stmt.setMaxRows(Config.JDBC_MAX_ROW);

			long startTime = 0;
			if (Config.JDBC_TUNING)
				startTime = System.currentTimeMillis();

			rs = stmt.executeQuery(sql);

			if (Config.JDBC_TUNING && log.isWarnEnabled()) {
				long useTime = System.currentTimeMillis() - startTime;
				log.warn(new StringBuffer()
						.append("Use time=").append(useTime).append("ms,")
						.append(JdbcUtils.toString(sql)).toString());

			}

			rs.last();

			return rs.getRow();

		}
		catch (SQLException ex) {
			throw ex;

		}
		finally {
			if (rs != null)
				JdbcUtils.close(rs, sql);

			if (stmt != null)
				JdbcUtils.close(stmt, sql);

			stmt = null;

		}
	}

	/**
	 * Counts rows the same way as getDynamicRowCount, but binds params through a scrollable
	 * PreparedStatement created by JdbcUtils.
	 */
	public static int getStaticRowCount(Connection conn, String sql,
			SqlParameter[] params) throws SQLException {

		//日志记录实际SQL
		if (log.isInfoEnabled()) log.info(JdbcUtils.toString(sql, params));

		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			long startTime = 0;
			if (Config.JDBC_TUNING)
				startTime = System.currentTimeMillis();

			ps = JdbcUtils.createPreparedStatement(conn, sql, params,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);

			ps.setMaxRows(Config.JDBC_MAX_ROW);

			rs = ps.executeQuery();

			if (Config.JDBC_TUNING && log.isWarnEnabled()) {
				long useTime = System.currentTimeMillis() - startTime;
				log.warn(new StringBuffer()
						.append("Use time=").append(useTime).append("ms,")
						.append(JdbcUtils.toString(sql, params)).toString());

			}

			rs.last();

			return rs.getRow();

		}
		catch (SQLException ex) {
			throw ex;

		}
		finally {
			if (rs != null)
				JdbcUtils.close(rs, sql);

			if (ps != null)
				JdbcUtils.close(ps, sql);

			ps = null;

		}
	}

	/**
	 * Marks each column whose JDBC class name is exactly java.sql.Timestamp. Any other class name
	 * stays false, and that column is read as a string.
	 */
	private static boolean[] isDbDate(ResultSetMetaData metaData,
			int column) throws SQLException {
		boolean[] isDbDate = new boolean[column];
		for (int i = 0; i < column; i++) {
			String name = metaData.getColumnClassName(i + 1);
			if (name.equals("java.sql.Timestamp")) {
				isDbDate[i] = true;
			}
		}
		return isDbDate;
	}

	/**
	 *
	 * @param sql 主sql语句
	 * @param params sql里面包涵的参数，为了防止sql注入:
	 * @return 返回的结果集
	 *
	 * @throws SQLException 当执行错误或者数据库出现异常时,
	 * 抛出异常
	 */
	public static List executeStaticSelect(Connection conn, String sql,
			SqlParameter[] params) throws SQLException {

		// Delegates to the paged overload with the no-paging sentinels.
		return executeStaticSelect(conn, sql, params, Integer.MIN_VALUE, Integer.MAX_VALUE);

	}

	/**
	 *
	 * @param sql 主sql语句
	 * @param params sql里面包涵的参数，为了防止sql注入:
	 * @return 返回的结果集
	 *
	 * @throws SQLException 当执行错误或者数据库出现异常时,
	 * 抛出异常
	 */
	public static List executeStaticSelect(Connection conn, String sql,
			SqlParameter[] params, int beginRow, int endRow) throws
			SQLException {

		// Uses the same Oracle rownum wrapping as executeDynamicSelect. The params still bind in
		// their original order, because the wrapper adds no placeholders.
		if (Config.isOracleDefault && (beginRow != Integer.MIN_VALUE ||
				endRow != Integer.MAX_VALUE)) {
			sql = new StringBuffer().
					append("select * from ( select row_.*, rownum rownum_ from ( ").
					append(sql).
					append(") row_ where rownum <= ").
					append(endRow).
					append(") where rownum_ >= ").
					append(beginRow).toString();

		}

		//日志记录实际SQL
		if (log.isInfoEnabled()) log.info(JdbcUtils.toString(sql, params));

		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			long startTime = 0;
			if (Config.JDBC_TUNING)
				startTime = System.currentTimeMillis();

			ps = JdbcUtils.createPreparedStatement(conn, sql, params);

			ps.setMaxRows(Config.JDBC_MAX_ROW);

			rs = ps.executeQuery();

			if (Config.JDBC_TUNING && log.isWarnEnabled()) {
				long useTime = System.currentTimeMillis() - startTime;
				log.warn(new StringBuffer()
						.append("Use time=").append(useTime).append("ms,")
						.append(JdbcUtils.toString(sql, params)).toString());

			}

			//查数据
			//ResultSetMetaData
			ResultSetMetaData metaData = rs.getMetaData();

			int column = metaData.getColumnCount();

			boolean[] isDbDate = isDbDate(metaData, column);

			//定义结果集
			ArrayList list = new ArrayList();

			String[] tmpArray = null;

			int index = 0;

			while (rs.next()) {

				// Applies the same client-side paging as executeDynamicSelect, and only when the
				// database is not Oracle.
				if (!Config.isOracleDefault) {
					index ++;
					if (index < beginRow)
						continue;
					if (index > endRow)
						break;
				}

				tmpArray = new String[column];

				for (int i = 0; i < column; i++) {

					if (isDbDate[i]) {
						tmpArray[i] = DateUtils.dateToString(rs.getTimestamp(i + 1));

					}
					else {
						tmpArray[i] = rs.getString(i + 1);
					}
				}

				list.add(tmpArray);

			}//while
			// Only the SQL text goes into this warning, not the bound params.
			if (log.isWarnEnabled() && list.size() == Config.JDBC_MAX_ROW)
				log.warn(new StringBuffer()
						.append("Reached Max rows limit,")
						.append(JdbcUtils.toString(sql)).toString());
			return list;
		}
		catch (SQLException ex) {
			throw ex;

		}
		finally {

			if (rs != null)
				JdbcUtils.close(rs, sql);

			if (ps != null)
				JdbcUtils.close(ps, sql);

			ps = null;
		}

	}

	/**
	 * Returns the first column of a query expected to yield at most one row: null when there are
	 * no rows, and a SQLException when a second row exists. A null return is ambiguous, since a
	 * single row whose first column is SQL NULL also gives null.
	 */
	public static Object executeDynamicFunction(Connection conn, String sql) throws SQLException {
		//日志记录实际SQL
		if (log.isInfoEnabled()) log.info(JdbcUtils.toString(sql));

		Statement stmt = null;
		ResultSet rs = null;
		try {
			long startTime = 0;
			if (Config.JDBC_TUNING)
				startTime = System.currentTimeMillis();

			stmt = conn.createStatement();

			stmt.setMaxRows(Config.JDBC_MAX_ROW);

			rs = stmt.executeQuery(sql);

			if (Config.JDBC_TUNING && log.isWarnEnabled()) {
				long useTime = System.currentTimeMillis() - startTime;
				log.warn(new StringBuffer()
						.append("Use time=").append(useTime).append("ms,")
						.append(JdbcUtils.toString(sql)).toString());

			}

			if (rs.next()) {
				Object obj = rs.getObject(1);
				// The second next() guards against results with several rows; the value already
				// read is discarded when the exception is thrown.
				if (rs.next())
					throw new SQLException(new StringBuffer().
							append("more than one row record found,").
							append(JdbcUtils.toString(sql)).toString());
				return obj;
			}
			else
				return null;
		}
		catch (SQLException ex) {
			throw ex;

		}
		finally {
			if (rs != null)
				JdbcUtils.close(rs, sql);

			if (stmt != null)
				JdbcUtils.close(stmt, sql);

			stmt = null;
		}

	}

	/**
	 * Function最多单行单列,如超过一行返回异常
	 * @param sql 主sql语句
	 * @param params sql里面包涵的参数，为了防止sql注入
	 * @return 返回一个Object
	 * @throws SQLException
	 */

	public static Object executeStaticFunction(Connection conn, String sql,
			SqlParameter[] params) throws
			SQLException {
		//日志记录实际SQL
		if (log.isInfoEnabled()) log.info(JdbcUtils.toString(sql, params));

		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			long startTime = 0;
			if (Config.JDBC_TUNING)
				startTime = System.currentTimeMillis();

			ps = JdbcUtils.createPreparedStatement(conn, sql, params);

			ps.setMaxRows(Config.JDBC_MAX_ROW);

			rs = ps.executeQuery();

			if (Config.JDBC_TUNING && log.isWarnEnabled()) {
				long useTime = System.currentTimeMillis() - startTime;
				log.warn(new StringBuffer()
						.append("Time=").append(useTime).append("ms,")
						.append(JdbcUtils.toString(sql, params)).toString());

			}

			// As in executeDynamicFunction: no row gives null, one row gives its first column, and
			// a second row throws.
			if (rs.next()) {
				Object obj = rs.getObject(1);
				if (rs.next())
					throw new SQLException(new StringBuffer().
							append("more than one row record found,").
							append(JdbcUtils.toString(sql, params)).toString());
				return obj;
			}
			else
				return null;
		}
		catch (SQLException ex) {
			throw ex;

		}
		finally {
			if (rs != null)
				JdbcUtils.close(rs, sql);

			if (ps != null)
				JdbcUtils.close(ps, sql);

			ps = null;
		}

	}

	/**
	 * Returns the single row of the query as a String array, formatted like the rows of
	 * executeDynamicSelect. It returns null when the query yields nothing and throws SQLException
	 * when there is more than one row.
	 */
	public static String[] executeDynamicRowFunction(Connection conn,
			String sql) throws SQLException {
		//日志记录实际SQL
		if (log.isInfoEnabled()) log.info(JdbcUtils.toString(sql));

		Statement stmt = null;
		ResultSet rs = null;
		try {
			long startTime = 0;
			if (Config.JDBC_TUNING)
				startTime = System.currentTimeMillis();

			stmt = conn.createStatement();

			stmt.setMaxRows(Config.JDBC_MAX_ROW);

			rs = stmt.executeQuery(sql);

			if (Config.JDBC_TUNING && log.isWarnEnabled()) {
				long useTime = System.currentTimeMillis() - startTime;
				log.warn(new StringBuffer()
						.append("Use time=").append(useTime).append("ms,")
						.append(JdbcUtils.toString(sql)).toString());

			}

			if (rs.next()) {

				// The metadata is fetched only after a row has been found, so an empty result
				// returns null without reading it.
				ResultSetMetaData metaData = rs.getMetaData();

				int column = metaData.getColumnCount();

				boolean[] isDbDate = isDbDate(metaData, column);

				String[] strArray = new String[column];

				for (int i = 0; i < column; i++) {

					if (isDbDate[i]) {
						strArray[i] = DateUtils.dateToString(rs.getTimestamp(i + 1));

					}
					else {
						strArray[i] = rs.getString(i + 1);
					}
				}

				// The whole row is converted before this check, so a second row is detected only
				// after the first has been read.
				if (rs.next())
					throw new SQLException(new StringBuffer().
							append("more than one row record found,").
							append(JdbcUtils.toString(sql)).toString());
				return strArray;
			}
			else
				return null;
		}
		catch (SQLException ex) {
			throw ex;

		}
		finally {
			if (rs != null)
				JdbcUtils.close(rs, sql);

			if (stmt != null)
				JdbcUtils.close(stmt, sql);

			stmt = null;
		}
	}

	/**
	 * Function最多单行,如超过一行返回异常
	 * @param sql 主sql语句
	 * @param params sql里面包涵的参数，为了防止sql注入
	 * @return 返回一个String[]
	 * @throws SQLException
	 */

	public static String[] executeStaticRowFunction(Connection conn,
			String sql, SqlParameter[] params) throws
			SQLException {

		//日志记录实际SQL
		if (log.isInfoEnabled()) log.info(JdbcUtils.toString(sql, params));

		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			long startTime = 0;
			if (Config.JDBC_TUNING)
				startTime = System.currentTimeMillis();

			ps = JdbcUtils.createPreparedStatement(conn, sql, params);

			ps.setMaxRows(Config.JDBC_MAX_ROW);

			rs = ps.executeQuery();

			if (Config.JDBC_TUNING && log.isWarnEnabled()) {
				long useTime = System.currentTimeMillis() - startTime;
				log.warn(new StringBuffer()
						.append("Use time=").append(useTime).append("ms,")
						.append(JdbcUtils.toString(sql, params)).toString());

			}

			// Follows executeDynamicRowFunction but with bound parameters, and gives the same
			// null, single-row and multiple-row outcomes.
			if (rs.next()) {

				ResultSetMetaData metaData = rs.getMetaData();

				int column = metaData.getColumnCount();

				boolean[] isDbDate = isDbDate(metaData, column);

				String[] strArray = new String[column];
				for (int i = 0; i < column; i++) {
					if (isDbDate[i]) {
						strArray[i] = DateUtils.dateToString(rs.getTimestamp(i + 1));

					}
					else {
						strArray[i] = rs.getString(i + 1);
					}
				}

				if (rs.next())
					throw new SQLException(new StringBuffer().
							append("more than one row record found,").
							append(JdbcUtils.toString(sql, params)).toString());
				return strArray;
			}
			else
				return null;
		}
		catch (SQLException ex) {
			throw ex;

		}
		finally {
			if (rs != null)
				JdbcUtils.close(rs, sql);

			if (ps != null)
				JdbcUtils.close(ps, sql);

			ps = null;

		}

	}

	/**
	 * Runs one literal SQL statement through excuteDynamicSql as UPDATE and returns the
	 * affected-row count reported by the driver.
	 */
	public static int executeDynamicUpdate(Connection conn, String sql) throws
			SQLException {

		return excuteDynamicSql(UPDATE, conn, sql);

	}

	private static int excuteDynamicSql(int operateType, Connection conn,
			String sql) throws SQLException {
		//日志记录实际SQL
		if (log.isInfoEnabled()) log.info(JdbcUtils.toString(sql));

		int rowUpdated = 0;
		Statement stmt = null;

		try {
			long startTime = 0;
			if (Config.JDBC_TUNING)
				startTime = System.currentTimeMillis();

			stmt = conn.createStatement();

			stmt.setMaxRows(Config.JDBC_MAX_ROW);

			// UPDATE returns the count from executeUpdate. INSERT uses execute(), which is true
			// only when the first result is a result set, so it returns 1 in that case and 0 for a
			// plain insert.
			if (operateType == UPDATE) {
				rowUpdated = stmt.executeUpdate(sql);

				if (Config.JDBC_TUNING && log.isWarnEnabled()) {
					long useTime = System.currentTimeMillis() - startTime;
					log.warn(new StringBuffer()
							.append("Use time=").append(useTime).append("ms,")
							.append(JdbcUtils.toString(sql)).toString());

				}

				return rowUpdated;
			}
			else if (operateType == INSERT) {
				boolean result = stmt.execute(sql);

				if (Config.JDBC_TUNING && log.isWarnEnabled()) {
					long useTime = System.currentTimeMillis() - startTime;
					log.warn(new StringBuffer()
							.append("Use time=").append(useTime).append("ms,")
							.append(JdbcUtils.toString(sql)).toString());

				}

				if (result)
					return 1;
				else
					return 0;
			}
			else {
				// Any code other than UPDATE or INSERT throws here, and the statement is still
				// closed in finally.
				throw new SQLException(new StringBuffer()
						.append("参数错误,'操作类型'=").append(operateType).toString());
			}

		}
		catch (SQLException ex) {
			throw ex;

		}
		finally {
			if (stmt != null)
				JdbcUtils.close(stmt, sql);

			stmt = null;
		}
	}

	/**
	 * Bound-parameter counterpart of executeDynamicUpdate, dispatched through excuteStaticSql as
	 * UPDATE.
	 */
	public static int executeStaticUpdate(Connection conn, String sql,
			SqlParameter[] params) throws SQLException {

		return excuteStaticSql(UPDATE, conn, sql, params);

	}

	private static int excuteStaticSql(int operateType, Connection conn,
			String sql, SqlParameter[] params) throws SQLException {

		//日志记录实际SQL
		if (log.isInfoEnabled()) log.info(JdbcUtils.toString(sql, params));

		PreparedStatement ps = null;
		try {
			long startTime = 0;
			if (Config.JDBC_TUNING)
				startTime = System.currentTimeMillis();

			ps = JdbcUtils.createPreparedStatement(conn, sql, params);
			ps.setMaxRows(Config.JDBC_MAX_ROW);
			int rowUpdated = 0;
			// Uses the same dispatch as excuteDynamicSql: UPDATE gives the update count, and
			// INSERT gives 1 only when execute() reports a result set.
			if (operateType == UPDATE) {

				rowUpdated = ps.executeUpdate();

				if (Config.JDBC_TUNING && log.isWarnEnabled()) {
					long useTime = System.currentTimeMillis() - startTime;
					log.warn(new StringBuffer()
							.append("Use time=").append(useTime).append("ms,")
							.append(JdbcUtils.toString(sql)).toString());

				}
				return rowUpdated;
			}
			else if (operateType == INSERT) {
				boolean result = ps.execute();

				if (Config.JDBC_TUNING && log.isWarnEnabled()) {
					long useTime = System.currentTimeMillis() - startTime;
					log.warn(new StringBuffer()
							.append("Use time=").append(useTime).append("ms,")
							.append(JdbcUtils.toString(sql)).toString());

				}

				if (result)
					return 1;
				else
					return 0;
			}
			else {
				throw new SQLException(new StringBuffer()
						.append("参数错误,'sql 操作类型'=").append(operateType).toString());
			}
		}
		catch (SQLException ex) {
			throw ex;

		}
		finally {
			if (ps != null) {
				JdbcUtils.close(ps, sql);
			}
			ps = null;
		}
	}

	//把该过程中的返回变量通过map返回
	public static Map getProcedureOutMap(Connection conn, String procName,
			SqlParameter[] params) throws SQLException {

		// Builds the JDBC escape call with one placeholder for each parameter, input and output
		// alike. With three params, procName becomes {call procName(?,?,?)}, and with none it
		// becomes {call procName}. params must not be null, because its length is read here.
		StringBuffer callString = new StringBuffer("{call ");

		if (params.length > 0) {
			callString.append(procName);
			for (int i = 0; i < params.length; i++) {

				if (i == 0) {
					callString.append("(?");
				}
				else {
					callString.append(",?");
				}
			}
			callString.append(")}");
		}
		else {
			callString.append(procName).append("}");
		}

		CallableStatement cstmt = null;
		try {

			//日志记录实际SQL
			if (log.isInfoEnabled()) log.info(JdbcUtils.toString(callString.toString(), params));

			long startTime = 0;
			if (Config.JDBC_TUNING)
				startTime = System.currentTimeMillis();

			// JdbcUtils binds the params to the placeholders, so the position of each SqlParameter
			// in the array is also its parameter index.
			cstmt = JdbcUtils.createCallableStatement(conn, callString.toString(),
					params);

			cstmt.setMaxRows(Config.JDBC_MAX_ROW);

			cstmt.execute();
			if (Config.JDBC_TUNING && log.isWarnEnabled()) {
				long useTime = System.currentTimeMillis() - startTime;
				log.warn(new StringBuffer()
						.append("Use time=").append(useTime).append("ms,")
						.append(JdbcUtils.toString(callString.toString(), params)).toString());

			}

			// Each OutputParameter is read back by its position, counted from 1, and stored under
			// its own name. Other parameters are skipped. If two outputs share a name, only the
			// later value is kept.
			HashMap hmap = new HashMap();

			for (int i = 0; i < params.length; i++) {
				if (params[i] instanceof OutputParameter) {
					hmap.put( ( (OutputParameter) params[i]).getName(),
							cstmt.getObject(i + 1));
				}
			}
			return hmap;

		}
		catch (SQLException ex) {
			throw ex;

		}
		finally {
			if (cstmt != null) {
				// Only the callable statement is closed here; the connection stays open for the
				// caller.
				JdbcUtils.close(cstmt, procName);
			}
			cstmt = null;
		}

	}

}
