/*
 * Static JDBC helpers. The two statement factories prepare the SQL, bind the declared parameters
 * to placeholders 1..n in array order with a setter chosen by each parameter's SQL type, and close
 * the statement before rethrowing if binding fails. The close overloads catch SQLException and
 * only log it with the SQL text, which the toString overloads build. print dumps string rows to
 * standard output, and main prints sample outputs.
 */
package ralreno.www.frame.jdbc;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.List;

import oracle.sql.CHAR;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JdbcUtils {
    /** Class specific logging support. */
    private static final Log log = LogFactory.getLog(JdbcUtils.class);
    /**
     * A zero-length array to pass when a statement has no parameters; the factories then bind
     * nothing.
     */
    public static final SqlParameter[] emptySqlParameters = {};

    private JdbcUtils() {
    }

    /**
     * The caller chooses the ResultSet type and concurrency, for example
     * ResultSet.TYPE_SCROLL_INSENSITIVE for a scrollable result.
     */
    public static PreparedStatement createPreparedStatement(Connection conn, String sql, SqlParameter[] declaredParameters,
            int resultSetType, int resultSetConcurrency)
            throws SQLException {
        return newPreparedStatement(conn, sql, declaredParameters, resultSetType, resultSetConcurrency);
    }

    public static PreparedStatement createPreparedStatement(Connection conn, String sql, SqlParameter[] declaredParameters)
            throws SQLException {
     
        // Without explicit options the result set can only move forward, but its rows may be
        // updated through it.
        return newPreparedStatement(conn, sql, declaredParameters, ResultSet.TYPE_FORWARD_ONLY,
                ResultSet.CONCUR_UPDATABLE);
    }

    private static PreparedStatement newPreparedStatement(Connection conn, String sql, SqlParameter[] declaredParameters,
            int resultSetType, int resultSetConcurrency)
            throws SQLException {
        // Entry i goes to placeholder i + 1, so array order must match placeholder order; a null
        // array throws NullPointerException inside the try, which closes the statement.
        PreparedStatement ps = conn.prepareStatement(sql, resultSetType, resultSetConcurrency);
        try {
            for (int i = 0; i < declaredParameters.length; i++) {
                SqlParameter declaredParameter = declaredParameters[i];
                // A null value is bound as SQL NULL of the declared type, so none of the casts
                // below run for it.
                if (declaredParameter.getValue() == null) {
                    ps.setNull(i + 1, declaredParameter.getSqlType());
                } else {
		// 347865001..347865003 are the framework's own type codes
		switch (declaredParameter.getSqlType()) {
			// Each case casts the value to the Java type its setter needs: VARCHAR wants String,
			// INTEGER Integer and 347865003 Long; a mismatched value throws ClassCastException,
			// which the catch below handles.
			case Types.VARCHAR :
			    ps.setString(i + 1, (String) declaredParameter.getValue());
			    break;
			case Types.INTEGER :
			    ps.setInt(i + 1, ((Integer) declaredParameter.getValue()).intValue());
			    break;
		  	case Types.NUMERIC :
		  		ps.setObject(i + 1, declaredParameter.getValue());
		  		break;
		  	case 347865001 :
		  		ps.setObject(i + 1, declaredParameter.getValue());
		  		break;
		    case 347865002 :
			    // The String is wrapped in an Oracle CHAR using that driver's default character
			    // set.
			    ps.setObject(i + 1,new CHAR((String)declaredParameter.getValue(),CHAR.DEFAULT_CHARSET));
			    break;
		  	case 347865003 :
			    ps.setLong(i + 1, ((Long) declaredParameter.getValue()).longValue());
			    break;
			default :
			    // For any type not listed, the driver converts the value to the declared SQL type.
			    ps.setObject(i + 1, declaredParameter.getValue(), declaredParameter.getSqlType());
			    break;
			}
               }
            }
        } catch (RuntimeException | SQLException ex) {
            // a value that cannot be bound must not leave the statement open
            close(ps, sql);
            throw ex;
        }
        return ps;
    }

    public static CallableStatement createCallableStatement(Connection conn, String sql, SqlParameter[] declaredParameters)
            throws SQLException {
        // Binding works as in newPreparedStatement, except that OutputParameter entries are
        // registered as out parameters and get no value; their array position must equal their
        // placeholder position.
        CallableStatement ps = conn.prepareCall(sql);
        try {
            for (int i = 0; i < declaredParameters.length; i++) {
                if (declaredParameters[i] instanceof OutputParameter) {
                    OutputParameter declaredParameter = (OutputParameter) declaredParameters[i];
                    ps.registerOutParameter(i + 1, declaredParameter.getSqlType());
                } else {
                    SqlParameter declaredParameter = declaredParameters[i];
                    if (declaredParameter.getValue() == null) {
                        ps.setNull(i + 1, declaredParameter.getSqlType());
                    } else {
                        switch (declaredParameter.getSqlType()) {
                            case Types.VARCHAR :
                                ps.setString(i + 1, (String) declaredParameter.getValue());
                                break;
                            case Types.INTEGER :
                                ps.setInt(i + 1, ((Integer) declaredParameter.getValue()).intValue());
                                break;
                            case Types.NUMERIC :
                                ps.setObject(i + 1, declaredParameter.getValue());
                                break;
                            case 347865001 :
                                ps.setObject(i + 1, declaredParameter.getValue());
                                break;
                            case 347865002 :
                                ps.setObject(i + 1, new CHAR((String)declaredParameter.getValue(), CHAR.DEFAULT_CHARSET));
                                break;
                            case 347865003 :
                                ps.setLong(i + 1, ((Long) declaredParameter.getValue()).longValue());
                                break;
                            default :
                                ps.setObject(i + 1, declaredParameter.getValue(), declaredParameter.getSqlType());
                                break;
                        }
                    }
                }
            }
        } catch (RuntimeException | SQLException ex) {
            // a value that cannot be bound must not leave the statement open
            close(ps, sql);
            throw ex;
        }
        return ps;
    }

    /** Close the given ResultSet and ignore any thrown exception. */
    public static void close(ResultSet rs, String sql) {
        // rs must not be null, and callers check this before calling; a close failure is logged
        // with the dynamic SQL text and not rethrown.
        try {
            rs.close();
        } catch (SQLException ex) {
            log.error(toString(sql), ex);
        }
    }

    /** Close the given Statement and ignore any thrown exception. */
    public static void close(Statement stmt, String sql) {
        try {
            stmt.close();
        } catch (SQLException ex) {
            log.error(toString(sql), ex);
        }
    }
    /**
     * The PreparedStatement and CallableStatement overloads behave like the Statement version;
     * Java picks among them by the declared type of the argument.
     */
    public static void close(PreparedStatement stmt, String sql) {
        try {
            stmt.close();
        } catch (SQLException ex) {
            log.error(toString(sql), ex);
        }
    }
    public static void close(CallableStatement stmt, String sql) {
        try {
            stmt.close();
        } catch (SQLException ex) {
            log.error(toString(sql), ex);
        }
    }
     /** Close the given ResultSet and ignore any thrown exception. */
    public static void close(ResultSet rs, String sql, SqlParameter[] params) {
        try {
            rs.close();
        } catch (SQLException ex) {
            // params is read only for the log text; if it is null, the logged text is null too.
            log.error(toString(sql,params), ex);
        }
    }

    /** Close the given Statement and ignore any thrown exception. */
    public static void close(Statement stmt, String sql, SqlParameter[] params) {
        try {
            stmt.close();
        } catch (SQLException ex) {
            log.error(toString(sql,params), ex);
        }
    }
    public static void close(PreparedStatement ps, String sql, SqlParameter[] params) {
        try {
            ps.close();
        } catch (SQLException ex) {
            log.error(toString(sql,params), ex);
        }
    }
    public static void close(CallableStatement cstmt, String sql, SqlParameter[] params) {
        try {
            cstmt.close();
        } catch (SQLException ex) {
            log.error(toString(sql,params), ex);
        }
    }

	/**
	 * Example: select 1 gives dynamic SQL{ select 1 }.
	 */
	public static String toString(String sql) {
		StringBuffer sbuf = new StringBuffer("dynamic SQL{ ");
		sbuf.append(sql);
		sbuf.append(" }");
		return sbuf.toString();
	}
	/**
	 * Example: sql s with values a and null gives static SQL{ s }: params={a,null}; an empty array
	 * gives params={}, and a null array returns null, not text.
	 */
	public static String toString(String sql, SqlParameter[] params) {
		if(params == null) return null;
		StringBuffer sbuf = new StringBuffer("static SQL{ ");
		sbuf.append(sql);
		sbuf.append(" }");
		sbuf.append(": params={");
		for (int i = 0; i < params.length; i++) {
			if (i > 0) {
				sbuf.append(",");
			}
			sbuf.append(params[i].getValue());
		}
		sbuf.append("}");
		return sbuf.toString();
	}
	/**
	 * Builds the same params={...} text without the SQL part, for example : params={a,1}.
	 */
	public static String toString(SqlParameter[] params) {
		if(params == null) return null;
		StringBuffer sbuf = new StringBuffer(": params={");
		for (int i = 0; i < params.length; i++) {
			if (i > 0) {
				sbuf.append(",");
			}
			sbuf.append(params[i].getValue());
		}
		sbuf.append("}");
		return sbuf.toString();
	}
	/**
	 * Every list element must be a String[]; it replaces the preallocated row, so column only
	 * sizes rows that are then discarded.
	 */
	public static void print(List list, int column) {
		String[][] strArray = new String[list.size()][column];
		for (int i = 0; i < strArray.length; i++) {
			strArray[i] = (String[]) list.get(i);
		}
		print(strArray);
	}
    public static void print(String[][] strArray) {
		for (int i = 0; i < strArray.length; i++) {
			// The column count comes from row 0 and is used for every row; an empty array prints
			// nothing.
			for (int j = 0; j < strArray[0].length; j++) {
				System.out.println("strArray[" + i + "][" + j + "]="
						+ strArray[i][j]);
			}
		}
	}
    /**
     * Runs a sample query, then prints one example of each toString form.
     */
    public static void main(String[] args) {
        // test JdbcQuery
        SqlQuery.findList("select * from dLoginMsg");
        System.out.println(JdbcUtils.toString("select * from dloginmsg"));
        System.out.println(JdbcUtils.toString("select * from dloginmsg where login_no=? and login_name=?",
                new SqlParameter[] { new SqlParameter("login_no", Types.VARCHAR, "A00000"),
                        new SqlParameter("login_name", Types.VARCHAR, "王小明") }));
        System.out.println(JdbcUtils.toString(new SqlParameter[] {
                new SqlParameter("login_no", Types.VARCHAR, "A00000"), new SqlParameter("login_name", Types.VARCHAR, "王小明") }));
    }

}
