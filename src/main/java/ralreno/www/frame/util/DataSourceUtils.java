package ralreno.www.frame.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Title: 数据库连接工具，采用DBCP技术</p>
 * <p>Description: 每个数据库对应一个DataSource，并负责维护该DataSource.</p>
 */

public class DataSourceUtils {
  private static final Log log = LogFactory.getLog(DataSourceUtils.class);

  /**
   * Both flags and the default name are read once at class load; a config change needs a new class
   * load to take effect.
   */
  private static boolean isDBCP = Boolean.valueOf(
      SystemUtils.getConfig("DBCP.DataSource")).booleanValue();
  private static boolean isAppServer = Boolean.valueOf(
      SystemUtils.getConfig("AppServer.DataSource")).booleanValue();
  private static String dsName = SystemUtils.getConfig("DefaultDataSourceName");

  private static HashMap dataSourceMap = new HashMap();

  /**
   * 根据传入的数据库名取得相应的DataSource.
   * @param dsName String
   * @return DataSource
   */
  public static synchronized DataSource getDataSource(String dsName) throws ralreno.www.frame.dao.DataAccessException {
    // The class-level lock makes concurrent first requests for the same name create only one
    // DataSource.
    if (dataSourceMap.get(dsName) == null) {
      DataSource dataSource = initDataSource(dsName);
      dataSourceMap.put(dsName, dataSource);
    }
    return (DataSource)dataSourceMap.get(dsName);
  }

  /**
   * 使用默认的数据库时用，取得的是默认数据库的DataSource.
   * @return DataSource
   */
  public static DataSource getDataSource() throws ralreno.www.frame.dao.DataAccessException {
    return getDataSource(dsName);
  }

  /**
   * In the DBCP branch every key is prefixed "DBCP.DataSource.<name>", e.g. name "main" reads
   * "DBCP.DataSource.main.url". Missing maxactive, maxwait or maxIdle values make parseInt throw.
   * validationQuery is read only when testWhileIdle is true.
   */
  private static DataSource initDataSource(String dsName) throws ralreno.www.frame.dao.DataAccessException {
    if (isDBCP) {
      String dbcpDsName = "DBCP.DataSource." + dsName;
      BasicDataSource dbcpDS = new BasicDataSource();
      dbcpDS.setDriverClassName(SystemUtils.getConfig(dbcpDsName + ".driver"));
      dbcpDS.setUsername(SystemUtils.getConfig(dbcpDsName + ".username"));
      dbcpDS.setPassword(SystemUtils.getConfig(dbcpDsName + ".password"));
      dbcpDS.setUrl(SystemUtils.getConfig(dbcpDsName + ".url"));
      dbcpDS.setMaxActive(Integer.parseInt(SystemUtils.getConfig(dbcpDsName +
          ".maxactive")));
      dbcpDS.setMaxWait(Integer.parseInt(SystemUtils.getConfig(dbcpDsName +
          ".maxwait")));
      dbcpDS.setMaxIdle(Integer.parseInt(SystemUtils.getConfig(dbcpDsName +
          ".maxIdle")));
      boolean testWhileIdle = Boolean.valueOf(SystemUtils.getConfig(dbcpDsName +
          ".testWhileIdle")).booleanValue();
      dbcpDS.setTestWhileIdle(testWhileIdle);
      if (testWhileIdle) {
        dbcpDS.setValidationQuery(SystemUtils.getConfig(dbcpDsName +
            ".validationQuery"));
      }
      return dbcpDS;
    }
    else if (isAppServer) {
      // The JNDI name comes from "AppServer.DataSource.<name>.jndi". The context is closed in
      // finally, and an error on close throws from finally, replacing both the return value and
      // any earlier lookup exception.
      Context initCtx = null;
      try {
        initCtx = new InitialContext();
        String dsJndiName = SystemUtils.getConfig("AppServer.DataSource." +
                                              dsName + ".jndi");
        System.out.println("lookup DataSource, dsJndiName=" + dsJndiName);
        DataSource ds = (DataSource) initCtx.lookup(
            dsJndiName);
        return ds;
      }
      catch (NamingException ex) {
        throw new ralreno.www.frame.dao.DataAccessException(
            "Naming exception in JNDIConnectionFactory looking up data source [" +
            dsName + "]", ex);
      }
      finally {
        try {
          if (initCtx != null) {
            initCtx.close();
          }
        }
        catch (NamingException ex) {
          throw new ralreno.www.frame.dao.DataAccessException(
              "Naming exception closing context in JNDIConnectionFactory.getConnection", ex);
        }
      }
    }
    else {
      throw new ralreno.www.frame.dao.DataAccessException("no any valid DataSource");
    }
  }

  /**
   * 根据传入的DataSource取得可以用的JDBC Connection.
   * @param ds DataSource
   * @return Connection
   */
  public static Connection getConnection(DataSource ds) throws ralreno.www.frame.dao.DataAccessException {
    // The SQLException is wrapped, and the DataSource's toString is put in the message.
    try {
      return ds.getConnection();
    }
    catch (SQLException ex) {
      throw new ralreno.www.frame.dao.DataAccessException("DataSource " + ds, ex);
    }
  }

  /**
   * 使用默认的数据库时用，取得的是默认数据库的JDBC Connection.
   * @return Connection
   */
  public static Connection getConnection() throws ralreno.www.frame.dao.DataAccessException {
    return getConnection(getDataSource());
  }

  /**
   * 关闭传入的JDBC Connection的连接.
   * @param conn Connection
   */
  public static void closeConnection(Connection conn) throws ralreno.www.frame.dao.DataAccessException {
    // A null connection is ignored, so this can be called from finally even when opening failed.
    if (conn != null) {
      try {
        conn.close();
      }
      catch (SQLException ex) {
        throw new ralreno.www.frame.dao.DataAccessException(
            "error occured at closing jdbc connection", ex);
      }
    }
  }

  /**
   * 回滚前次执行的数据库操作.
   * @param conn Connection
   */
  public static void rollback(Connection conn) {
    // Rollback errors are only logged, so the caller's original exception is the one that
    // propagates.
    if (conn != null) {
      try {
        conn.rollback();
      }
      catch (SQLException ex) {
        log.error(ex);
      }
    }
  }

  /**
   * Gets the default DataSource, then opens and closes one connection, printing each step.
   */
  public static void main(String[] args) {
    DataSource ds = DataSourceUtils.getDataSource();
    System.out.println("default datasource = " + ds);
    java.sql.Connection conn = DataSourceUtils.getConnection(ds);
    System.out.println("get connection = " + conn);
    DataSourceUtils.closeConnection(conn);
    System.out.println("connection closed");
  }
}
