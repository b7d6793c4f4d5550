package ralreno.www.frame.dao;

/**
 * <b>功能：<b>配置错误时抛出
 *
 */
public class InvalidDataAccessApiUsageException extends DataAccessException {

	/**
	 * 构造函数InvalidDataAccessApiUsageException
	 * 
	 * @param msg
	 */
	public InvalidDataAccessApiUsageException(String msg) {
		// Use this form when there is no underlying exception to pass on.
		super(msg);
	}

	/**
	 * 构造函数InvalidDataAccessApiUsageException
	 *
	 * @param msg
	 * @param cause
	 */
	public InvalidDataAccessApiUsageException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
