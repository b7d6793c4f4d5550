package ralreno.www.frame.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Interface used to process rows without returning a result. Such an object
 * encapsulates the action to be performed on a ResultSet.
 */
public interface RowCallbackHandler {

  /**
   * Implementations must implement this method to process each row of data in the
   * ResultSet.
   *
   * @param rs a ResultSet to process. The implementation is supposed to take its
   *          column values. There is no need to call rs.next().
   * @see java.sql.ResultSet
   */
  void processRow(ResultSet rs) throws SQLException;
}
