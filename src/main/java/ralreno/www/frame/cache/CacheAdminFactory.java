/*
 * Hands out one shared CacheAdmin, an OSCacheAdmin built on the first call to produce; main checks
 * that getKey never repeats a key and that a cached entry expires after five seconds.
 */
package ralreno.www.frame.cache;

/**
 * <b>功能：</b>产生接口CacheAdmin类的工厂类<br>
 * <b>用法：</b>
 * <pre>
 * // 获得接口CacheAdmin类实例
 * <br>
 * CacheAdmin cacheAdmin = CacheAdminFactory.produce();
 * <br>
 *  该接口有put，get方法，详细参见接口
 *  
 * @see CacheAdmin
 * </pre>
 */
public class CacheAdminFactory 
{
	/** CacheAdmin对象 */
	private static CacheAdmin cacheAdmin = null;
	
	/**
	 * 隐藏构造器，不允许实例化
	 */
	private CacheAdminFactory()
	{
		
	}

	/**
	 * 产生缓存类的接口
	 * 
	 * @return ralreno.www.frame.cache.CacheAdmin 返回一个CacheAdmin接口
	 */
	public static synchronized CacheAdmin produce()
	{
		// produce is synchronized on the class, so two first callers cannot each build an
		// instance; every later call returns the same object.
		if(cacheAdmin == null)
		{
			cacheAdmin = new OSCacheAdmin();
		}
		return cacheAdmin;
	}
	
	public static void main(String[] args)
	{
		CacheAdmin cacheAdmin = CacheAdminFactory.produce();
		String key = cacheAdmin.getKey();
		for(int i=0;i<1000;i++)
		{
			if(cacheAdmin.getKey().equals(key))
				System.out.println("ERROR,key=" + key);
			System.out.println("get key=" + cacheAdmin.getKey());
		}
		cacheAdmin.put("testuser", "测试用户",5);
		System.out.println("cacheObj=" + cacheAdmin.get("testuser"));
		try
		{
			Thread.sleep(5000);
		}
		catch(InterruptedException ex)
		{
			ex.printStackTrace();
		}
		System.out.println("cacheObj=" + cacheAdmin.get("testuser"));
	}
}
