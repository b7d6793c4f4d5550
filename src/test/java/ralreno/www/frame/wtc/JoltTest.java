/*
 * Tests Tuxedo calls through Jolt session pools that BeaConnectionFactory picks by server id. It
 * covers a round trip of Chinese text, the demo class's printed output, fail-over between servers,
 * and the errors for an empty reply or a missing pool. Each call puts dbquery in GPARM32_0 and the
 * query in GPARM32_1, then calls sPubSelect and reads the status back from GPARM32_0 and the
 * columns from GPARM32_2 onward.
 */
package ralreno.www.frame.wtc;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.Test;

import bea.jolt.pool.DataSet;
import bea.jolt.pool.Result;
import bea.jolt.pool.SessionPool;
import bea.jolt.pool.SessionPoolManager;
import ralreno.www.frame.demo.JoltDemo;
import tuxedo.TuxedoDomain;

public class JoltTest {

    /** WebLogic's part: its pool manager with the pool of _C, the server id with is_wls_pool */
    @BeforeClass
    public static void createWeblogicPools() {
        // Creates the pool manager only if none exists yet, so a manager already set up by an
        // earlier class is kept.
        if (SessionPoolManager.poolmgr == null) {
            SessionPoolManager.poolmgr = new SessionPoolManager();
            SessionPoolManager.poolmgr.createSessionPool(new String[] {"//127.0.0.1:7003"}, new String[] {"//127.0.0.1:7003"},
                1, 10, null, "_C");
        }
    }

    private static String regionName(BeaConnection conn, String code) {
        // Clearing first keeps fields from an earlier call on the same connection out of this
        // request.
        conn.clearBuffer();
        conn.setElement("GPARM32_0", 0, "dbquery");
        conn.setElement("GPARM32_1", 0, "select region_name, region_code from sRegionCode where region_code='" + code + "'");
        conn.call("sPubSelect");
        return conn.getElement("GPARM32_2", 0);
    }

    @Test
    public void pooledCallsCarryChineseTextBothWays() {
        BeaConnection conn = BeaConnectionFactory.getConnByServerId("_B");
        assertTrue(conn instanceof JoltPoolBean);
        conn.setElement("GPARM32_0", 0, "dbquery");
        conn.setElement("GPARM32_1", 0, "select region_code from sRegionCode where region_name='吉林'");
        conn.call("sPubSelect");
        assertEquals("0", conn.getElement("GPARM32_0", 0));
        assertEquals("02", conn.getElement("GPARM32_2", 0));
        assertEquals("四平", regionName(conn, "03"));
        assertArrayEquals(new String[] {"长春", "01"}, regionRow(conn, "01"));
        conn.close();
    }

    private static String[] regionRow(BeaConnection conn, String code) {
        regionName(conn, code);
        // The query selects the name and then the code, so the single row that getArray(2, 2)
        // returns is {name, code}.
        return conn.getArray(2, 2)[0];
    }

    @Test
    public void demosPrintTheRegionNames() {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures standard output with autoflush on so the demos' printed lines can be searched,
        // and the finally block restores the real stream even if a demo throws.
        System.setOut(new PrintStream(printed, true));
        String[][] names;
        try {
            names = new JoltDemo().callSeviceWithJoltPool();
            new JoltDemo().callServiceWithJolt11();
        } finally {
            System.setOut(stdout);
        }
        assertEquals(3, names.length);
        assertEquals("吉林", names[1][0]);
        assertTrue(printed.toString(), printed.toString().contains("result 2 is:四平"));
        assertTrue(printed.toString(), printed.toString().contains("mn: 0"));
    }

    @Test
    public void weblogicPoolAndFailOver() {
        BeaConnection wls = BeaConnectionFactory.getConnByServerId("_C");
        assertEquals("吉林", regionName(wls, "02"));

        // With sPubSelect down on the first endpoint, a connection asked for _B is served by _C,
        // so _B fails over. Once the second endpoint is down too, the _C connection throws
        // instead.
        TuxedoDomain.takeDown("//127.0.0.1:7002/sPubSelect");
        try {
            BeaConnection conn = BeaConnectionFactory.getConnByServerId("_B");
            assertEquals("长春", regionName(conn, "01"));
            assertEquals("_C", conn.getServerID());
            TuxedoDomain.takeDown("//127.0.0.1:7003/sPubSelect");
            try {
                regionName(wls, "02");
                fail("_C does not fail over");
            } catch (TuxedoException expected) {
            }
        } finally {
            TuxedoDomain.bringUp("//127.0.0.1:7002/sPubSelect");
            TuxedoDomain.bringUp("//127.0.0.1:7003/sPubSelect");
        }
    }

    @Test
    public void aCallWithoutResultIsAnError() {
        // An empty Result and a null one must both make call throw TuxedoException rather than
        // return.
        for (final Result answer : new Result[] {new Result(), null}) {
            JoltPoolBean conn = new JoltPoolBean(new SessionPool("//127.0.0.1:7002") {
                public Result call(String service, DataSet input, Object transaction) {
                    return answer;
                }
            }, "_C");
            try {
                conn.call("sPubSelect");
                fail();
            } catch (TuxedoException expected) {
            }
        }
        try {
            new JoltPoolBean(null, "_B");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
