/*
 * A SysException subtype whose four constructors pass message, return code and cause straight to
 * the matching SysException constructors.
 */
package ralreno.www.frame.jdbc;

import ralreno.www.frame.util.SysException;

public class JdbcTranException extends SysException {
	public JdbcTranException(String msg) {
		super(msg);
	}
	public JdbcTranException(String msg, Throwable ex) {
		super(msg,ex);
	}
	public JdbcTranException(int returnCode, String errMsg) {
		super(returnCode,errMsg);
	}
	public JdbcTranException(int returnCode, String errMsg, Throwable ex) {
		super(returnCode,errMsg,ex);
	}
}
