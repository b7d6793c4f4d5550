/*
 * Tests the cache that CacheAdminFactory hands out: expiry, rejection of an unknown time unit,
 * puts from several threads at once, and unique keys. The factory returns the same instance each
 * time, so entries put in one test may still be there in another.
 */
package ralreno.www.frame.cache;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class CacheAdminTest {
    private final CacheAdmin cache = CacheAdminFactory.produce();

    @Test
    public void keepsAValueUntilItExpires() throws InterruptedException {
        assertSame(cache, CacheAdminFactory.produce());
        // The three-argument put is expected to expire after one second, which the 1100 ms sleep
        // goes past; 'config' uses CacheAdmin.MINUTE and outlives the sleep.
        cache.put("user", "测试用户", 1);
        cache.put("config", "kept", CacheAdmin.MINUTE, 1);
        assertEquals("测试用户", cache.get("user"));
        Thread.sleep(1100);
        assertNull(cache.get("user"));
        // A second read of the expired key must return null as well.
        assertNull(cache.get("user"));
        assertEquals("kept", cache.get("config"));
        assertNull(cache.get("never put"));
        // Putting the key again after it expired makes it readable with the new value.
        cache.put("user", "again", CacheAdmin.HOUR, 1);
        assertEquals("again", cache.get("user"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unsupportedTimeUnitIsRejected() {
        // 5 is not a time unit the cache accepts, so put must throw.
        cache.put("bad", "x", 5, 1);
    }

    @Test
    public void threadsPuttingAtOnceLoseNoEntry() throws InterruptedException {
        final AtomicInteger lost = new AtomicInteger();
        Thread[] threads = new Thread[4];
        for (int t = 0; t < threads.length; t++) {
            final String prefix = "thread" + t + ".";
            threads[t] = new Thread(() -> {
                // Each thread writes under its own prefix, giving 4 x 5000 = 20000 distinct keys;
                // any null read back counts as a lost entry.
                for (int i = 0; i < 5000; i++)
                    cache.put(prefix + i, "v", 60);
                for (int i = 0; i < 5000; i++)
                    if (cache.get(prefix + i) == null)
                        lost.incrementAndGet();
            });
            threads[t].start();
        }
        for (Thread thread : threads)
            thread.join();
        assertEquals(0, lost.get());
    }

    @Test
    public void keysAreUnique() {
        Set keys = new HashSet();
        // HashSet.add returns false on a duplicate, so all 1000 keys must be distinct.
        for (int i = 0; i < 1000; i++)
            assertTrue(keys.add(cache.getKey()));
    }
}
