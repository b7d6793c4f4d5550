/*
 * Reserves a block of poolSize consecutive keys for one name from the keygenerator table and hands
 * them out one at a time, reserving a new block once the current one runs out. The stored value is
 * read, raised by poolSize, then read again, and that last value is taken as the top of the block.
 */
package ralreno.www.frame.keygen;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import ralreno.www.frame.jdbc.SqlFunction;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataAccessException;
import ralreno.www.frame.util.DataSourceUtils;

class KeyInfo {
  private static final Log log = LogFactory.getLog(KeyInfo.class);

  private long nextKey;
  private long keyMin;
  private long keyMax;

  private Connection conn;
  private int poolSize = 10;

  private String keyName;

  public KeyInfo(int size, String key) {
    poolSize = size;
    keyName = key;
    retrieveFromDB();
  }

  public KeyInfo(Connection conn, int size, String key) {
    this.conn = conn;
    poolSize = size;
    keyName = key;
    retrieveFromDB();
  }

  /**
   * Synchronized so concurrent callers never share a key. With poolSize 10 and a stored value of
   * 100, the table becomes 110, calls return 101 to 110, and the eleventh call reserves again.
   */
  public synchronized long getNextKey() {
    if (nextKey >= keyMax) {
      retrieveFromDB();
    }

    nextKey++;
    if (log.isDebugEnabled()) {
      log.debug("Get key \'" + keyName + "\' = " + nextKey);
    }
    return nextKey;
  }

  // doubles single quotes so the key name stays inside its SQL literal
  private static String sqlEscape(String value) {
    return String.valueOf(value).replace("'", "''");
  }

  private void retrieveFromDB() {

    long keyFromDB = 0;

    // A connection is fetched on every reservation and closed in finally, replacing any connection
    // given to the constructor.
    conn = DataSourceUtils.getConnection();

    String escapedName = sqlEscape(keyName);

    try {

      Object keyFirst = SqlFunction.find(conn,
                                         "SELECT key_value FROM keygenerator WHERE key_name = \'" + escapedName + "'");
      // The row for the key name must already exist, otherwise an unchecked DataAccessException is
      // thrown.
      if (keyFirst == null)
        throw new DataAccessException("key '" + keyName + "' not found in table keygenerator");
      else
        keyFromDB = Long.parseLong(keyFirst.toString());

      SqlUpdate.update(conn,
                       "UPDATE keygenerator SET key_value=" + (keyFromDB + poolSize) +
                       " WHERE key_name = \'" + escapedName + "'");

      Object obj = SqlFunction.find(conn,
                                    "SELECT key_value FROM keygenerator WHERE key_name = \'" + escapedName + "'");

      // The block comes from the value read after the update, not from keyFromDB plus poolSize.
      keyFromDB = Long.parseLong(obj.toString());

      keyMax = keyFromDB;
      keyMin = keyFromDB - poolSize + 1;
      nextKey = keyMin - 1;

      if (log.isInfoEnabled()) {
        log.info("Get primary keys \'" + keyName + "\' from " + keyMin + " to " + keyMax);
      }
    }
    catch (SQLException ex) {
      // SQL failures are rethrown as an unchecked DataAccessException that keeps the cause.
      throw new DataAccessException("error occured get Primary key '" + keyName +
                                    "',see details in SQLException", ex);
    }
    finally {
      DataSourceUtils.closeConnection(conn);
    }
  }

}
