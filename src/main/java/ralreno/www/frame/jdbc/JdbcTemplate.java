/*
 * Runs SELECTs and updates over a DataSource with a row window. The convenience overloads open a
 * connection, delegate to the Connection overloads, release the connection in finally and turn
 * SQLException into DataAccessException; the Connection overloads leave the connection to the
 * caller. Queries hand each row inside beginRow..endRow to a RowCallbackHandler, paging in SQL on
 * Oracle and by skipping rows elsewhere. dbClass and the window are read at every query, so set
 * them first.
 */
package ralreno.www.frame.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import ralreno.www.frame.dao.DataAccessException;
import ralreno.www.frame.util.Config;
import ralreno.www.frame.util.DataSourceUtils;

public class JdbcTemplate {
    /** Class specific logging support. */
    private static final Log log = LogFactory.getLog(JdbcTemplate.class);
    private DataSource dataSource;
    private boolean ignoreWarnings = true;
    /**
     * Compared with "oracle" in both query paths, so it must not be null; any other value pages by
     * skipping rows.
     */
    private String dbClass = Config.DEFAULT_DB_CLASS;
    /**
     * Rows count from 1, and both ends are inclusive; the pair 1 and 65535 is what the Oracle
     * static path treats as no window at all.
     */
    private int beginRow = 1;
    private int endRow = 65535;

    public JdbcTemplate(DataSource ds) {
        this.dataSource = ds;
    }

    /**
     * A failure becomes a DataAccessException whose message holds the SQL; the connection is
     * closed here even when the query throws.
     */
    public void query(String sql, RowCallbackHandler callback) throws DataAccessException {
        Connection conn = null;
        try {
            conn = DataSourceUtils.getConnection(this.dataSource);
            query(conn, sql, callback);
        } catch (SQLException ex) {
            throw new DataAccessException(JdbcUtils.toString(sql), ex);
        } finally {
            if (conn != null) {
                DataSourceUtils.closeConnection(conn);
            }
        }
    }

    /**
     * conn stays open for the caller; only the result set and statement made here are closed.
     */
    public void query(Connection conn, String sql, RowCallbackHandler rowHandler) throws SQLException {
        ResultSet rs = null;
        Statement stmt = null;
        try {
            String pageSql = sql;
            if (dbClass.equals("oracle")) {
                // Example: beginRow 11 and endRow 20 give select * from ( select row_.*, rownum
                // rownum_ from ( sql) row_ where rownum <= 20) where rownum_ >= 11, so only rows
                // 11..20 come back.
                if (beginRow != 1 || endRow != 65535) {
                    pageSql = "select * from ( select row_.*, rownum rownum_ from ( " + sql
                            + ") row_ where rownum <= " + endRow + ") where rownum_ >= " + beginRow;
                }
            }
            // The log shows the SQL as given, not the paging wrapper.
            if (log.isInfoEnabled()) {
                log.info("static SQL{" + sql + "}");
            }
            long startTime = 0;
            if (Config.JDBC_TUNING) {
                startTime = System.currentTimeMillis();
            }
            stmt = conn.createStatement();
            // Config.JDBC_MAX_ROW caps how many rows the driver returns, whatever the window.
            stmt.setMaxRows(Config.JDBC_MAX_ROW);
            rs = stmt.executeQuery(pageSql);
            if (Config.JDBC_TUNING) {
                if (log.isWarnEnabled()) {
                    // The measured time covers executeQuery only, not the row loop below.
                    long useTime = System.currentTimeMillis() - startTime;
                    log.warn("Use time=" + useTime + "ms," + JdbcUtils.toString(sql));
                }
            }
            // Rows are counted from 1. Only indexes beginRow..endRow reach the handler, and
            // reading stops after endRow. The Oracle paging query already starts at row beginRow.
            int index = (pageSql == sql) ? 0 : beginRow - 1;
            // Non-Oracle example with 11..20: rows 1..10 are read and skipped, rows 11..20 go to
            // the handler, and row 21 ends the loop.
            while (rs.next()) {
                index++;
                if (index < beginRow) {
                    continue;
                } else if (index > endRow) {
                    break;
                }
                rowHandler.processRow(rs);
            }
        } catch (SQLException ex) {
            throw ex;
        } finally {
            // The result set is closed before its statement; close failures are only logged, so
            // they never hide an exception from the try block.
            if (rs != null) {
                JdbcUtils.close(rs, sql);
            }
            if (stmt != null) {
                JdbcUtils.close(stmt, sql);
            }
            stmt = null;
        }
    }

    /**
     * Same connection handling as the String overload, with the creator's toString as the
     * exception message.
     */
    public void query(PreparedStatementCreator creator, RowCallbackHandler rowHandler) throws DataAccessException {
        Connection conn = null;
        try {
            conn = DataSourceUtils.getConnection(this.dataSource);
            query(conn, creator, rowHandler);
        } catch (SQLException ex) {
            throw new DataAccessException(creator.toString(), ex);
        } finally {
            if (conn != null) {
                DataSourceUtils.closeConnection(conn);
            }
        }
    }

    /**
     * The creator gets the database class and the window before it builds the statement. On
     * Oracle every returned row is passed on unfiltered, so the creator must page in SQL.
     */
    public void query(Connection conn, PreparedStatementCreator creator, RowCallbackHandler rowHandler)
            throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        String pageSql = null;
        try {
            creator.setDbClass(dbClass);
            creator.setBeginRow(beginRow);
            creator.setEndRow(endRow);
            if (log.isInfoEnabled()) {
                log.info("static SQL{" + creator + "}");
            }
            long startTime = 0;
            if (Config.JDBC_TUNING) {
                startTime = System.currentTimeMillis();
            }
            ps = creator.createPreparedStatement(conn);
            ps.setMaxRows(Config.JDBC_MAX_ROW);
            rs = ps.executeQuery();
            if (Config.JDBC_TUNING) {
                if (log.isWarnEnabled()) {
                    long useTime = System.currentTimeMillis() - startTime;
                    log.warn("Use time=" + useTime + "ms," + creator);
                }
            }
            int index = 0;
            if (dbClass.equals("oracle")) {
                while (rs.next()) {
                    rowHandler.processRow(rs);
                }
                return;
            } else {
                // Other databases are counted like the static query, so with 1..10 only the first
                // ten rows reach the handler and the eleventh stops reading.
                while (rs.next()) {
                    index++;
                    if (index < beginRow) {
                        continue;
                    } else if (index > endRow) {
                        break;
                    }
                    rowHandler.processRow(rs);
                }
            }
        } catch (SQLException ex) {
            throw ex;
        } finally {
            if (rs != null) {
                JdbcUtils.close(rs, creator.toString());
            }
            if (ps != null) {
                JdbcUtils.close(ps, creator.toString());
            }
            ps = null;
        }
    }

    /**
     * Runs the creators in array order on one connection and returns the affected-row counts at
     * the same indexes, so three creators give a three-element array. The first SQLException stops
     * the run, skips the remaining creators and surfaces as a DataAccessException with an empty
     * message. The connection comes straight from the DataSource but is released through
     * DataSourceUtils.
     */
    public int[] update(PreparedStatementCreator[] creators) throws DataAccessException {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = dataSource.getConnection();
            int[] retvals = new int[creators.length];
            for (int i = 0; i < retvals.length; i++) {
                long startTime = 0;
                if (Config.JDBC_TUNING) {
                    startTime = System.currentTimeMillis();
                }
                ps = creators[i].createPreparedStatement(conn);
                retvals[i] = ps.executeUpdate();
                if (Config.JDBC_TUNING) {
                    if (log.isWarnEnabled()) {
                        long useTime = System.currentTimeMillis() - startTime;
                        log.warn("Use time=" + useTime + "ms," + creators[i]);
                    }
                }
                if (log.isDebugEnabled()) {
                    log.debug("JDBCTemplate: update effected " + retvals[i] + " rows");
                }
                // each statement is closed before the next one is made; finally closes a failed one
                JdbcUtils.close(ps, creators[i].toString());
                ps = null;
            }
            return retvals;
        } catch (SQLException ex) {
            throw new DataAccessException("", ex);
        } finally {
            if (ps != null) {
                JdbcUtils.close(ps, creators.toString());
            }
            ps = null;
            if (conn != null) {
                DataSourceUtils.closeConnection(conn);
            }
        }
    }

    public int update(PreparedStatementCreator pscreator) throws DataAccessException {
        // The result is element 0 of the one-element count array.
        return update(new PreparedStatementCreator[] { pscreator })[0];
    }

    /**
     * The SQL runs without parameters through a creator from PreparedStatementCreatorFactory; the
     * text is logged at info level first.
     */
    public int update(String sql) throws DataAccessException {
        if (log.isInfoEnabled()) {
            log.info("Running SQL update '" + sql + "'");
        }
        return update(PreparedStatementCreatorFactory.newPreparedStatementCreator(sql));
    }

    public void setIgnoreWarnings(boolean warning) {
        this.ignoreWarnings = warning;
    }

    public boolean getIgnoreWarnings() {
        return this.ignoreWarnings;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    /**
     * Read at each later query and, in the creator path, handed on to the creator.
     */
    public void setDbClass(String iDbClass) {
        this.dbClass = iDbClass;
    }

    /**
     * The window is kept in fields, so it applies to every later query on this template until
     * changed.
     */
    public void setBeginRow(int beginRow) {
        this.beginRow = beginRow;
    }

    public void setEndRow(int endRow) {
        this.endRow = endRow;
    }

    public static void main(String[] args) {
    }
}
