/*
 * Signals a failure to reach a data resource, passing the message and the underlying cause up to
 * DataAccessException.
 */
package ralreno.www.frame.dao;

/**
 * <b>功能：</b>访问数据资源失败时抛出
 *
 */
public class DataAccessResourceFailureException extends DataAccessException {

	/**
	 * 构造函数DataAccessResourceFailureException
	 *
	 * @param msg
     * @param cause
	 */
	public DataAccessResourceFailureException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
