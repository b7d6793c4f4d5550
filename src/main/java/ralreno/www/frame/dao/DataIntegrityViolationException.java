package ralreno.www.frame.dao;

/**
 * 功能：完整性错误时抛出。
 *
 */
public class DataIntegrityViolationException extends DataAccessException {

	/**
	 * 构造函数DataIntegrityViolationException
	 *
	 * @param msg
     * @param cause
	 */
	public DataIntegrityViolationException(String msg, Throwable cause) {
		// Like its siblings, this always requires the underlying exception as the cause.
		super(msg, cause);
	}

}
