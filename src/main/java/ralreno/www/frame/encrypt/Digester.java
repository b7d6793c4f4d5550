package ralreno.www.frame.encrypt;

/**
 * Digest contract. isEqual takes the plain text first and the stored digest second.
 */
public interface Digester {
	/**
	 * 获得摘要编码
	 * 
	 * @param password
	 * @return String
	 */
	public String encode(String password);
	/**
	 * 判断摘要是否相同
	 * 
	 * @param text
	 * @param code
	 * @return boolean
	 */
	public boolean isEqual(String text, String code);
}
