package ralreno.www.frame.cache;

import com.opensymphony.oscache.base.NeedsRefreshException;
import com.opensymphony.oscache.general.GeneralCacheAdministrator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <b>功能：</b>缓存管理类<br>
 * <b>用法：</b>缓存接口的实现类，不可以直接调用，使用缓存的方法是<br>
 *		// 获得缓存管理类的实例<br>
 * 		CacheAdmin cacheAdmin = CacheAdminFactory.produce();<br>
 * 		Date dateCache = (Date)cacheAdmin.get("Date"); // 从缓存中得到数据<br>
 * 		if (dateCache==null) // 如果该数据为空，则放入缓存<br>
 * 		{ <br>
 * 			// 从数据库中或其他方面得到数据<br>
 * 			Date date = new Date();<br>
 * 			// 将date放入缓存，缓存时间为5秒钟<br>
 * 			cacheAdmin.put("Date", date, 5); <br>
 * 		}<br>
 * 		cacheAdmin.get("Date"); // 从缓存中取得数据,该数据可能是以前的缓存数据，也可能是刚刚放入缓存的数据
 * 		
 *<b>描述：</b>把系统启动时间，配置，权限等等数据放入缓存，用到的时候再从缓存中取出数据，减少与数据库的交互
 * 
 * @see CacheAdminFactory
 */
public class OSCacheAdmin extends AbstractCacheAdmin 
{	
    /**
     * A logger 
     */
    private static final Log log = LogFactory.getLog(OSCacheAdmin.class);
	
	/** cache控制的信息集合for key; shared by every thread that uses the cache */
	private Map timesMap = Collections.synchronizedMap(new HashMap(100));
	
	/** 缓存管理类 */
	private GeneralCacheAdministrator admin = null;
	
	/** 无参的构造函数 */
	public OSCacheAdmin()
	{
		admin = new GeneralCacheAdministrator();
	}
	
	/**
	 * 根据key从缓存中得到缓存对象，所谓缓存对象就是一个信息集合，如果找不到，则设法刷新缓存
	 * 
	 * @param key 缓存匹配的key 
	 * @return java.lang.Object 缓存对象
	 */
	public Object get(String key)
	{
		// timesMap holds each key's refresh period. A key that was never put, or that was dropped
		// after expiring, returns null without asking OSCache.
		Integer refreshTime = (Integer)timesMap.get(key);
		if(refreshTime == null)
		{
			if(log.isDebugEnabled())
				log.debug(new StringBuffer("no cached object found , key=").append(key));
			return null;
		}
		
		Object cacheObject = null;
		try
		{
			// refreshTime is in seconds. Once the entry is older than that, OSCache throws
			// NeedsRefreshException instead of returning it.
			cacheObject = admin.getFromCache(key,refreshTime.intValue());
		}
		catch(NeedsRefreshException ex)
		{
			// 抛出NeedsRefreshException异常,说明该key所对应的cache中已经没有有效数据,需要刷新
			cacheObject = null;
			if(log.isDebugEnabled())
				log.debug(new StringBuffer("cache missed, key=").append(key)
					.append(", cache time =").append(refreshTime).append("s"));
				
			// On a miss, both the OSCache entry and its period are removed. Later gets then return
			// null at the timesMap check until put is called again. The update this thread was
			// given by the NeedsRefreshException is cancelled, so no other reader of the key waits on it.
			synchronized(timesMap)
			{
				admin.cancelUpdate(key);
				// 清除key所对应的cache入口entry
				admin.flushEntry(key);
				// 同时删除timesMap中的数据
				timesMap.remove(key);
			}			
		}
		
		return cacheObject;
	}
	
	/*
	 * (non-Javadoc)
	 * @see ralreno.www.frame.cache.CacheAdmin#put(java.lang.String, java.lang.Object, int)
	 * 
	 */
	public void put(String key, Object obj, int cacheTimes)
	{
		// This overload always counts cacheTimes in seconds.
		this.put(key, obj, SECOND, cacheTimes);
	}
	
	/*
	 * (non-javadoc)
	 * @see ralreno.www.frame.cache.CacheAdmin#put(java.lang.String, java.lang.Object, int, int)
	 */
	public void put(String key, Object obj, int timeUnit, int cacheTimes)
	{
		// The object is stored before getSeconds runs. If the unit is unsupported, the object
		// stays in OSCache with no new period recorded, and get uses any earlier period for that
		// key or returns null. Puts hold the lock of timesMap, as the flush on a miss does: OSCache
		// loses entries when several threads put into it at once.
		synchronized(timesMap)
		{
			admin.putInCache(key, obj);
			timesMap.put(key,new Integer(this.getSeconds(timeUnit, cacheTimes)));
		}
		if(log.isDebugEnabled())
			log.debug(new StringBuffer("new cache entry created, key=").append(key)
				.append(", cache time =").append(cacheTimes).append("s")); 		
	} 	
	

}
