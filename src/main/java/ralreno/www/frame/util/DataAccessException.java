/*
 * Data-access error type with no state of its own; each constructor passes the message, cause and
 * optional error code to SysException.
 */
package ralreno.www.frame.util;

public class DataAccessException extends SysException{

  public DataAccessException(String message) {
    super(message);
  }

  public DataAccessException(String message, Throwable cause) {
    super(message, cause);
  }

  public DataAccessException(int errorCode,String message) {
    super(errorCode,message);
  }

  public DataAccessException(int errorCode,String message, Throwable cause) {
    super(errorCode,message, cause);
  }

}
