package ralreno.www.frame.cache;

/**
 * <b>功能：</b>缓存管理的抽象类<br>
 * <b>用法：</b>详见子类<br>
 * <b>描述：</b><br>
 * 被OSCacheAdmin类继承
 * 
 * @see OSCacheAdmin
 */
public abstract class AbstractCacheAdmin implements CacheAdmin 
{
	/** 上次的key */
	private long lastLongKey = 0;
	
	/** 构造函数 */
	public AbstractCacheAdmin()
	{
		
	}
	
	/**
	 * 得到缓存匹配的key，是当前时间的毫秒数
	 * 
	 * @return java.lang.String 缓存匹配的key
	 */
	public synchronized String getKey() 
	{
		// Keys never repeat or go backwards within this instance: if the clock has not moved past
		// the last key, the last key plus one is used. For example, last 1000 and now 1000 gives
		// 1001. The method is synchronized so two threads cannot both read the same lastLongKey.
		long longKey = System.currentTimeMillis();
		if(longKey <= lastLongKey)
			longKey = lastLongKey + 1;	// 增加1个毫秒
		lastLongKey = longKey;
		return String.valueOf(longKey);
	}
	
	/**
	 * 根据key从缓存中得到缓存对象，所谓缓存对象就是一个信息集合，如果找不到，则设法刷新缓存
	 * 
	 * @param key 缓存匹配的key 
	 * @return java.lang.Object 缓存对象
	 */
	public abstract Object get(String key);

	/**
	 * 将缓存对象放入缓存，缓存时间单位为秒
	 *
	 * @param key 缓存匹配的key
	 * @param obj 缓存对象
	 * @param cacheTimes 缓存时间，单位秒
	 */
	public abstract void put(String key, Object obj, int cacheTimes);
	
	/*
	 * (non-javadoc)
	 * @see ralreno.www.frame.cache.CacheAdmin#put(java.lang.String, java.lang.Object, int, int)
	 */
	public abstract void put(String key, Object obj, int timeUnit, int cacheTimes);

	/**
	 * 获得以秒为单位的缓存时间
	 * 
	 * @param timeUnit 时间单位
	 * @param times 实际时间
	 * 
	 * @return int 以秒为单位的缓存时间
	 */
	protected int getSeconds(int timeUnit, int times)
	{
		// Converts the unit into seconds: HOUR with 2 gives 7200 and DAY with 1 gives 86400. The
		// products use int arithmetic, so DAY with more than 24855 wraps past Integer.MAX_VALUE.
		int seconds = 0;
		switch(timeUnit)
		{
			case SECOND : 
				seconds = times;
				break;
			case MINUTE :
				seconds = times * 60;
				break;
			case HOUR :
				seconds = times * 60 * 60;
				break;
			case DAY :
				seconds = times * 60 * 60 * 24;
				break;
			// Any unit other than the four CacheAdmin constants is rejected here rather than
			// cached with 0 seconds.
			default  :
				throw new IllegalArgumentException("unsupport time unit " + timeUnit);
		}		
		return seconds;
	}	
}
