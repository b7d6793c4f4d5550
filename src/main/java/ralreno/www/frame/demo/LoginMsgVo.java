/*
 * A mutable holder with one getter and one setter per field; both fields stay null until they are
 * set.
 */
package ralreno.www.frame.demo;

/**
 * dloginmsg表中一行的工号和姓名.
 */
public class LoginMsgVo {
	private String loginNo;
	private String loginName;

	public String getLoginNo() {
		return loginNo;
	}

	public void setLoginNo(String loginNo) {
		this.loginNo = loginNo;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
}
