/*
 * Abstract base for persistence errors that fit no narrower category; it must be built with both a
 * message and a cause.
 */
package ralreno.www.frame.dao;

/**
 * <b>功能：</b>底层持久化支持抛出的无法被归类为下面异常的异常<br>
 *
 */

public abstract class UncategorizedDataAccessException extends DataAccessException
{
	/**
	 * 构造函数UncategorizedDataAccessException
	 * 
	 * @param msg
	 * @param cause
	 */
	public UncategorizedDataAccessException(String msg, Throwable cause) {
		super(msg,cause);
	}
}
