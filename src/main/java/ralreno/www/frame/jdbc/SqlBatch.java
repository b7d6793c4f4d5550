/*
 * Runs a list of SQL strings as one JDBC statement batch, in the order they were added.
 * executeWithTran turns off auto-commit, runs the batch and compares each returned update count
 * with the count expected for that statement. It commits only if every count matches; otherwise it
 * rolls back and wraps the cause in JdbcTranException. execute() runs the same batch without those
 * checks and wraps SQLException in DataAccessException. Both take a connection from
 * DataSourceUtils and close it in finally.
 */
package ralreno.www.frame.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import ralreno.www.frame.dao.DataAccessException;
import ralreno.www.frame.util.Config;
import ralreno.www.frame.util.DataSourceUtils;

/**
 * 根据输入的sql list顺序执行
 * 使用示例:<br/> SqlBatch batch = new SqlBatch();<br/> batch.addBatchSql(sqlA);<br/>
 * 
 */
public class SqlBatch {

  /**
   * Statements are kept in insertion order, so index i here matches result[i]. The list is never
   * cleared, so a second execute runs every earlier statement again.
   */
  private List batchSqlList = new ArrayList(10);

  private static final Log log = LogFactory.getLog(SqlBatch.class);

  public SqlBatch() {
    super();
  }

  /**
   * 将合适的执行sql加入batch
   * 
   * @param sql  执行的sql
   */
  public void addBatchSql(String sql) {
    // With no count given, a statement is expected to affect exactly one row.
    addBatchSql(sql,1);
  }

  /**
   * 将合适的执行sql加入batch
   * 
   * @param sql  执行的sql
   * @param expectRow  期望执行的sql影响行数
   */
  public void addBatchSql(String sql, int expectRow) {
    batchSqlList.add(new BatchSql(sql,expectRow));
  }

  /**
   * 执行accept list内的带事务sql
   * 
   * @return int[] 执行结果
   */
  public int[] executeWithTran() throws SQLException {
    Connection conn = DataSourceUtils.getConnection();
    try {
      // Auto-commit is off so the whole batch can still be undone if a later count check fails.
      conn.setAutoCommit(false);
      int[] result = execute(conn);
      StringBuffer strBuffer = new StringBuffer("batch SQL result {\n");
      for (int i = 0;i < result.length;i++) {
        if (log.isInfoEnabled()) {
          strBuffer.append("index ").append(i).append(",@@rowcount=")
              .append(result[i]).append("\n");
        }
        BatchSql batchSql = (BatchSql)batchSqlList.get(i);
        // For example, a delete expected to hit 1 row that returns 0 throws here; the catch below
        // then rolls back the batch.
        if (result[i] != batchSql.getExpectRow()) {
          throw new SQLException("事务中sql操作记录行数不等于期望值,SQL {"+batchSql.getSql());
        }
      }
      if (log.isInfoEnabled()) {
        log.info(strBuffer.append("}").toString());
      }
      conn.commit();

      return result;
    } catch (Exception ex) {
      DataSourceUtils.rollback(conn);
      throw new JdbcTranException("操作批量sql数据库事务失败",ex);
    } finally {
      DataSourceUtils.closeConnection(conn);
    }
  }

  /**
   * 执行accept list内的sql
   * 
   * @return int[] 执行结果
   */
  public int[] execute() {
    Connection conn = DataSourceUtils.getConnection();
    try {
      return execute(conn);
    } catch(SQLException ex) {
      throw new DataAccessException("excete batch sql failed", ex);
    } catch(DataAccessException ex) {
      throw ex;
    } finally {
      DataSourceUtils.closeConnection(conn);
    }
  }

  /**
   * 执行accept list内的sql
   * 
   * @param conn 执行的数据库链接
   * @return int[] 执行结果
   */
  private int[] execute(Connection conn) throws SQLException {
    // save sql for log
    StringBuffer sqlBuffer = new StringBuffer();
    Statement stmt = null;
    // This check runs before the try, so the finally close is not reached for an empty list.
    if (batchSqlList == null || batchSqlList.size() == 0) {
      throw new IllegalArgumentException("传入Sql不能为空");
    }

    try {
      long startTime = 0L;
      // startTime is only set when tuning is on, and the elapsed-time warning below runs under the
      // same flag.
      if (Config.JDBC_TUNING) {
        startTime = System.currentTimeMillis();
      }
      stmt = conn.createStatement();
      for (int i = 0;i < batchSqlList.size();i++) {
        BatchSql batchSql = (BatchSql)batchSqlList.get(i);
        sqlBuffer.append("\n").append(batchSql.getSql());
        stmt.addBatch(batchSql.getSql());
      }

      // add database operate info to log begin
      if (log.isInfoEnabled()) {
        log.info(new StringBuffer("batch SQL{").append(
            sqlBuffer).append("\n}"));
      }
      // add database operate info to log end
     
      int[] result = stmt.executeBatch();

      // 性能速度报警
      if (Config.JDBC_TUNING && log.isWarnEnabled()) {
        long useTime = System.currentTimeMillis() - startTime;
        log.warn(new StringBuffer("Use time=").append(useTime)
            .append("ms,").append(sqlBuffer).toString());
      }
      return result;
    } catch(SQLException ex) {
      throw ex;
    } finally {
      // The statement is closed on success and on failure, and the joined SQL text is passed along
      // with it.
      JdbcUtils.close(stmt, sqlBuffer.toString());
    }

  }

  class BatchSql {

    String _sql;

    int _expectRow;

    BatchSql(String sql,int expectRow) {
      this._sql = sql;
      this._expectRow = expectRow;
    }

    public String getSql() {
      return this._sql;
    }

    public int getExpectRow() {
      return this._expectRow;
    }
  }
}
