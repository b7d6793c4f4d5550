/*
 * Hands out Jolt session pools by name from one shared SessionPoolManager, which
 * produceSessionPool creates on first use under the class lock. A missing pool is built by
 * initSessionPool from its configured URL and then looked up again. If the pool is still absent,
 * the call fails with IllegalArgumentException.
 */
package ralreno.www.frame.wtc;

import bea.jolt.pool.SessionPool;
import bea.jolt.pool.SessionPoolManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import ralreno.www.frame.util.SysException;
import ralreno.www.frame.util.SystemUtils;

public class SessionPoolFactory {
    private static final Log log = LogFactory.getLog(SessionPoolFactory.class);

    public static SessionPoolManager manager;

    public static synchronized SessionPool produceSessionPool(String poolName) {
        if (manager == null)
            manager = new SessionPoolManager();
        SessionPool pool = manager.getSessionPool(poolName);
        if (pool == null) {
            SessionPoolFactory.initSessionPool(poolName);
            pool = manager.getSessionPool(poolName);
            if (pool == null)
                throw new IllegalArgumentException( "invalid jolt pool,pool name=" + poolName);
            return pool;
        }else
            return pool;
    }

    public static void initSessionPool(String poolName) {
        String url = SystemUtils.getConfig("wwwframe.wtc.tuxedo."+poolName+".jolt_url");
        // Passes the same URL as both the primary and the failover address list and asks for 1 to
        // 10 sessions. It relies on manager already being set, which produceSessionPool ensures,
        // and a session count below 1 ends in SysException.
        int sessionNum = manager.createSessionPool(new String[]{url},new String[]{url}, 1,10,null,poolName);
        if (log.isInfoEnabled())
            log.info("init jolt pool '" + poolName + ",url="+url );
        if (sessionNum < 1)
            throw new SysException("failed create jolt pool,to check jolt config");
        System.out.println("sessionNum="+sessionNum);
    }

    private SessionPoolFactory() {
    }
}
