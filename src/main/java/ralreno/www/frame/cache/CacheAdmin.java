package ralreno.www.frame.cache;

/**
 * <b>功能：</b>缓存接口<br>
 * <b>用法：</b><br>
 * 取得该接口实现类的方法：<br>CacheAdmin cacheAdmin = CacheAdminFactory.produce();<br>
 * <b>描述：</b><br>
 *   接口中缓存存放对象，即为一个信息集合，所以在get，put时都是针对的缓存对象<br>
 * 使用的注意点：该类是线程安全的，如果应用中存在多线程的程序，请严格使用getKey()
 * ，否则程序是不安全的。
 * 
 * @see CacheAdminFactory
 */
public interface CacheAdmin 
{
	/** 秒 */
	public final static int SECOND = 1;
	/** 分钟 */	
	public final static int MINUTE = 2;
	/** 小时 */
	public final static int HOUR = 3;
	/** 天 */
	public final static int DAY = 4;
	
	/**
	 * 得到绑定的ID，是当前系统时间
	 * 
	 * @return java.lang.String 得到绑定的ID
	 */
	public abstract String getKey();
	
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
	 * @param cacheTimes 缓存时间
	 */
	public abstract void put(String key, Object obj, int cacheTimes);
	
	/**
	 * 将缓存对象放入缓存，可以设定时间单位
	 * 
	 * @param key 缓存对象的key
	 * @param obj 缓存对象
	 * @param timeUnit 时间单位
	 * @param cacheTimes 缓存的时间
	 */						
	public abstract void put(String key, Object obj, int timeUnit, int cacheTimes);
}
