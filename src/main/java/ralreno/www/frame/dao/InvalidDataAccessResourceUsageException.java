/*
 * Signals misuse of a data resource and is the base of
 * IncorrectUpdateSemanticsDataAccessException; both constructors only pass their arguments on to
 * DataAccessException.
 */
package ralreno.www.frame.dao;

/**
 * <b>功能：</b>使用资源错误时抛出。<br>
 *
 */
public class InvalidDataAccessResourceUsageException extends DataAccessException
{
    
	/**
	 * 构造函数InvalidDataAccessResourceUsageException
	 *
	 * @param msg
	 */
	public InvalidDataAccessResourceUsageException(String msg) {
		super(msg);
	}

	/**
	 * 构造函数InvalidDataAccessResourceUsageException
	 * 
	 * @param msg
	 * @param cause
	 */
	public InvalidDataAccessResourceUsageException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
