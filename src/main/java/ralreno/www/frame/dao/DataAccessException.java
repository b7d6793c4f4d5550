package ralreno.www.frame.dao;

import ralreno.www.frame.util.SysException;

/**
 * <b>功能：</b>数据访问层异常<br>
 *
 */
public class DataAccessException extends SysException {
    
	/**
	 * 构造函数DataAccessException
     * 
     * @param msg
	 */
	public DataAccessException(String msg) {
		// Message only; no cause is passed to SysException.
		super(msg);
	}


	/**
	 * 构造函数DataAccessException
	 * @param msg
	 * @param cause
	 */
	public DataAccessException(String msg, Throwable cause) {
		// The underlying exception is handed to SysException as the cause.
		super(msg, cause);
	}

}
