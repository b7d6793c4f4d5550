/* Stand-in for the Jolt pool API (bea.jolt.pool), not served by any registry. */
package bea.jolt.pool;

import java.util.Hashtable;
import java.util.Map;

/**
 * Jolt session pools by name. poolmgr is the manager WebLogic fills at start-up; here a test or a
 * run creates it and its pools.
 */
public class SessionPoolManager {
    public static SessionPoolManager poolmgr;

    private final Map<String, SessionPool> pools = new Hashtable<String, SessionPool>();

    public SessionPool getSessionPool(String poolName) {
        return pools.get(poolName);
    }

    /**
     * Creates the pool on the first primary address and returns its number of sessions: the
     * minimum asked for, or 0, and no pool, when there is no primary address.
     */
    public int createSessionPool(String[] primaryAddresses, String[] failoverAddresses, int minSessions,
                                 int maxSessions, Object userInfo, String poolName) {
        if (primaryAddresses == null || primaryAddresses.length == 0 || primaryAddresses[0] == null)
            return 0;
        pools.put(poolName, new SessionPool(primaryAddresses[0]));
        return minSessions;
    }
}
