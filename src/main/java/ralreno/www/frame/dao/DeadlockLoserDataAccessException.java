/*
 * A data access exception carrying a message and a cause, with no behavior of its own.
 */
package ralreno.www.frame.dao;

public class DeadlockLoserDataAccessException extends DataAccessException {

	public DeadlockLoserDataAccessException(String message, Throwable cause) {
		super(message, cause);
	}

}
