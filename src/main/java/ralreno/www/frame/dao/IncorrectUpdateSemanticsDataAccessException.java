package ralreno.www.frame.dao;

/**
 * <b>功能：</b>SQL语法问题时抛出。<br>
 *
 */
public abstract class IncorrectUpdateSemanticsDataAccessException extends InvalidDataAccessResourceUsageException
{

	/**
	 * 构造函数IncorrectUpdateSemanticsDataAccessException
	 *
	 * @param msg
	 */
	public IncorrectUpdateSemanticsDataAccessException(String msg) {
		// Abstract: each concrete subclass must answer getDataWasUpdated, telling callers whether
		// data was changed in addition to the error.
		super(msg);
	}

	/**
	 * 构造函数IncorrectUpdateSemanticsDataAccessException
	 * 
	 * @param msg
	 * @param cause
	 */
	public IncorrectUpdateSemanticsDataAccessException(String msg, Throwable cause) {
		super(msg, cause);
	}

    /**
     * <p>Has data been updated incorrectly,
     * in addition to the error condition?
     *
     * @return if data has been updated
     */
	public abstract boolean getDataWasUpdated();

}
