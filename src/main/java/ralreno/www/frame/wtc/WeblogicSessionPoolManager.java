/*
 * Gives access to Jolt's SessionPoolManager.poolmgr, copying it into a static field on the first
 * call that finds it non-null; later calls return that stored reference.
 */
package ralreno.www.frame.wtc;

import bea.jolt.pool.SessionPoolManager;

/**
 * <p>功能: Jolt连接池在Weblogic下的管理器类</p>
 */
public class WeblogicSessionPoolManager {
    /**
     * 唯一的实例
     */
    private static SessionPoolManager manager;

    /**
     * 获得SessionPoolManager的方法
     * @return SessionPoolManager
     */
    public static SessionPoolManager getInstance(){
        if(manager==null)
            manager=SessionPoolManager.poolmgr;
        return manager;
    }

    /**
     * 私有的构造方法
     */
    private WeblogicSessionPoolManager(){
    }
}
