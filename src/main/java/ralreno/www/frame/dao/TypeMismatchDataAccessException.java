/*
 * Thrown when a value's type does not fit an object member; it only forwards the message and cause
 * upward.
 */
package ralreno.www.frame.dao;

/**
 * <b>功能：</b>当对象成员的类型存在问题时抛出
 *
 */
public class TypeMismatchDataAccessException extends DataAccessException 
{
	/**
	 * 构造函数TypeMismatchDataAccessException
	 *
	 * @param msg
	 * @param cause
	 */
	public TypeMismatchDataAccessException(String msg, Throwable cause) 
    {
		super(msg, cause);
	}

}
