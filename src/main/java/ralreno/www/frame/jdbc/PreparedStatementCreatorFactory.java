package ralreno.www.frame.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import oracle.sql.CHAR;

import ralreno.www.frame.dao.DataAccessException;
import ralreno.www.frame.util.Config;

/**
 * Helper class that can efficiently create multiple
 * PreparedStatementCreator objects with different parameters based on an SQL statement
 * and list of SqlParameter objects.
 * The factory is configured with an SQL statement
 * and the appropriate declared parameters at construction time. It contains static methods
 * to allow easy and concise creation of each such object.
 */
public class PreparedStatementCreatorFactory {

	/**
	 * Create a new PreparedStatementCreator for the given SQL without parameters.
	 * On oracle the statement is wrapped in a rownum paging query when a row range is set.
	 * @param sql the SQL statement
	 * @see ralreno.www.frame.jdbc.PreparedStatementCreator
	 */
	public static PreparedStatementCreator newPreparedStatementCreator(String sql) {
		// Any Throwable raised while building the creator goes through rethrow and leaves
		// unchanged, so checked exceptions are not wrapped.
		try {
			return new PreparedStatementCreator() {
				private String dbClass = Config.DEFAULT_DB_CLASS;

				private int beginRow = 1;

				private int endRow = 65535;

				public PreparedStatement createPreparedStatement(Connection conn)
					throws SQLException {

					// Paging applies only when dbClass is exactly "oracle" and the range differs
					// from the defaults 1 and 65535. dbClass must not be null. Example: beginRow
					// 11 and endRow 20 keep rownum <= 20 inside, then rownum_ >= 11 outside, which
					// gives rows 11 to 20 with an extra rownum_ column.
					String pageSql = sql;
					//oracle special process
					if (dbClass.equals("oracle") && (beginRow != 1 || endRow != 65535)) {
						pageSql =
							"select * from ( select row_.*, rownum rownum_ from ( "
							+ sql
							+ ") row_ where rownum <= "
							+ endRow
							+ ") where rownum_ >= "
							+ beginRow;
					}
					PreparedStatement ps = conn.prepareStatement(pageSql);
					return ps;
				}

				public void setBeginRow(int br) {
					this.beginRow = br;
				}

				public void setEndRow(int er) {
					this.endRow = er;
				}

				public void setDbClass(String iDbClass) {
					this.dbClass = iDbClass;
				}
			};
		} catch (Throwable e) {
			throw rethrow(e);
		}

	}

	/**
	 * Create a new PreparedStatementCreator for the given parameters.
	 * @param sql the SQL statement
	 * @param types an array of <code>int</code> type codes (JDBC constants).
	 * @param params the parameter values (may be null)
	 * @see ralreno.www.frame.jdbc.PreparedStatementCreator
	 */
	public static PreparedStatementCreator newPreparedStatementCreator(String sql, int[] types, Object[] params) {
		PreparedStatementCreatorFactory pscf = new PreparedStatementCreatorFactory(sql, types);
		return pscf.newPreparedStatementCreator(params);
	}

	/**
	 * Create a List of SqlParameter objects from the given JDBC type codes.
	 * @param types JDBC type codes
	 * @return the List of SqlParameter objects
	 */
	public static List sqlTypesToAnonymousParameterList(int[] types) {
		List l = new LinkedList();
		// Null types give an empty list, never null.
		if (types != null) {
			for (int i = 0; i < types.length; i++) {
				l.add(new SqlParameter(types[i]));
			}
			return l;
		} else {
			return l;
		}
	}

	/** SQL, possibly including ? placeholders for parameters */
	private String sql;

	/** List of SqlParameter objects. May not be null. */
	private List declaredParameters = new LinkedList();

	/**
	 * Create a factory taking just the SQL, without parameter declarations.
	 * @param sql SQL, with placeholders for parameters
	 */
	public PreparedStatementCreatorFactory(String sql) {
		this(sql, new LinkedList());
	}

	/**
	 * Create a factory with an SQL statement string and an array of SQL types from java.sql.Types.
	 * @param sql the SQL statement
	 * @param types an array of SQL types from the class <code>java.sql.Types</code>
	 * @see java.sql.Types
	 */
	public PreparedStatementCreatorFactory(String sql, int[] types) {
		this(sql, sqlTypesToAnonymousParameterList(types));
	}

	/**
	 * Create a factory, specifying SQL and parameter declarations.
	 * @param sql SQL, with ? placeholders for parameters
	 * @param declaredParameters list of SqlParameter objects.
	 * The order of these objects is significant.
	 */
	public PreparedStatementCreatorFactory(String sql, List declaredParameters) {
		this.sql = sql;
		// The list is kept by reference, so addParameter also changes the caller's list. A null
		// list fails at the first size check or add.
		this.declaredParameters = declaredParameters;
	}

	/**
	 * Add a new declared parameter.
	 * Order of parameter addition is significant.
	 * @param p new declared parameter
	 */
	public void addParameter(SqlParameter p) {
		this.declaredParameters.add(p);
	}

	/**
	 * Create a new PreparedStatementCreator for the current state
	 * of the factory.
	 * @param params array of parameters (may be null)
	 */
	public PreparedStatementCreator newPreparedStatementCreator(Object[] params) {
		// Arrays.asList is a view on the array, so later changes to params are seen at bind time.
		// A null params array means no parameters.
		return new PreparedStatementCreatorImpl(params != null ? Arrays.asList(params) : new LinkedList());
	}

	public PreparedStatementCreator newPreparedStatementCreator(List params) {
		return new PreparedStatementCreatorImpl(params != null ? params : new LinkedList());
	}

	/**
	 * Creates the statement for the factory's SQL and binds the given parameters.
	 */
	private class PreparedStatementCreatorImpl implements PreparedStatementCreator {

		private List parameters;

		private String dbClass = Config.DEFAULT_DB_CLASS;

		private int beginRow = 1;

		private int endRow = 65535;

		/**
		 * Starts as the factory's sql. It holds the paged form only after createPreparedStatement
		 * has run with a range, and that is what toString shows.
		 */
		private String pageSql = sql;

		/**
		 * @param params list of parameters, must match the declared parameters in size
		 */
		private PreparedStatementCreatorImpl(List params) {
			this.parameters = params;
			// The count is checked once, here, so a size mismatch fails when the creator is made,
			// not when it runs.
			if (this.parameters.size() != declaredParameters.size()) {
				throw new DataAccessException(
					"SQL=\'" + sql + "\': given " + this.parameters.size() + " parameter but expected " + declaredParameters.size());
			}
		}

		public PreparedStatement createPreparedStatement(Connection conn) throws SQLException {

			// Same rule as the parameterless creator. The wrap always starts from the raw sql, so
			// repeated calls never nest the paging query.
			if (dbClass.equals("oracle") && (beginRow != 1 || endRow != 65535)) {
				pageSql =
					"select * from ( select row_.*, rownum rownum_ from ( "
					+ sql
					+ ") row_ where rownum <= "
					+ endRow
					+ ") where rownum_ >= "
					+ beginRow;
			}

			PreparedStatement ps = conn.prepareStatement(pageSql);

			// JDBC parameter indexes are 1-based, hence i + 1. Null values are bound with setNull
			// and the declared type.
			try {
				for (int i = 0; i < parameters.size(); i++) {
					SqlParameter declaredParameter = (SqlParameter) declaredParameters.get(i);
					if (parameters.get(i) == null) {
						ps.setNull(i + 1, declaredParameter.getSqlType());
					} else {
						switch (declaredParameter.getSqlType()) {
							case Types.NUMERIC:
								ps.setObject(i + 1, parameters.get(i));
								break;
							case Types.VARCHAR:
								// The value must be a String; anything else throws ClassCastException.
								ps.setString(i + 1, (String) parameters.get(i));
								break;
							// Only parameters declared with these exact codes take the next three
							// branches. 347865002 binds a String as an oracle.sql.CHAR in the default
							// charset, 347865003 a Long as in JdbcUtils.
							case 347865001:
								ps.setObject(i + 1, parameters.get(i));
								break;
							case 347865002:
								ps.setObject(i + 1, new CHAR((String) parameters.get(i), CHAR.DEFAULT_CHARSET));
								break;
							case 347865003:
								ps.setLong(i + 1, ((Long) parameters.get(i)).longValue());
								break;
							default :
								ps.setObject(i + 1, parameters.get(i), declaredParameter.getSqlType());
						}
					}
				}
			} catch (RuntimeException | SQLException ex) {
				// a value that cannot be bound must not leave the statement open
				JdbcUtils.close(ps, pageSql);
				throw ex;
			}
			return ps;
		}

		public void setDbClass(String iDbClass) {
			this.dbClass = iDbClass;
		}

		public void setBeginRow(int br) {
			this.beginRow = br;
		}

		public void setEndRow(int er) {
			this.endRow = er;
		}

		public String toString() {
			StringBuffer sbuf = new StringBuffer("PreparedStatementCreatorFactory.PreparedStatementCreatorImpl: sql={" + pageSql + "}: params={");
			for (int i = 0; i < parameters.size(); i++) {
				if (i > 0) {
					sbuf.append(",");
				}
				sbuf.append(parameters.get(i));
			}
			sbuf.append("}");
			return sbuf.toString();
		}
	}

	/**
	 * Casting to an unchecked type parameter lets any Throwable, checked or not, leave as itself.
	 * The RuntimeException return type only lets callers write throw.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T)thrown;
	}

}
