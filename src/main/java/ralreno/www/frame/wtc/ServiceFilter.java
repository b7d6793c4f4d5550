package ralreno.www.frame.wtc;

/**
 * The returned int has no meaning fixed here; implementations define the modes.
 */
public interface ServiceFilter {

	/**
	 * 根据服务名取得连接方式。
	 * 
	 * @param svcName
	 */
	public int getConnMode(String svcName);
}
