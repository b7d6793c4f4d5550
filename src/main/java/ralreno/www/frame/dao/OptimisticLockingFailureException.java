package ralreno.www.frame.dao;

/**
 * Offers both message-only and message-with-cause forms, mirroring DataAccessException.
 */
public class OptimisticLockingFailureException extends DataAccessException
{

	/**
	 * 构造函数OptimisticLockingFailureException
	 *
	 * @param msg
	 */
	public OptimisticLockingFailureException(String msg) {
		super(msg);
	}

	/**
	 * 构造函数OptimisticLockingFailureException
	 *
	 * @param msg
	 * @param cause
	 */
	public OptimisticLockingFailureException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
