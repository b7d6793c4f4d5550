package ralreno.www.frame.dao;

/**
 * Data access exception thrown when the act of cleaning up resources
 * following an exception fails, thus potentially masking an important
 * exception. Callers should log this exception, when encountered, but
 * shouldn't normally propagate it (any original exception is more important).
 */
public class CleanupFailureDataAccessException extends DataAccessException {

	/**
	 * Constructor for CleanupFailureDataAccessException.
	 * @param msg
	 * @param ex
	 */
	public CleanupFailureDataAccessException(String msg, Throwable ex) {
		// ex is the failure raised while cleaning up, kept as the cause so it can be logged.
		super(msg, ex);
	}

}
