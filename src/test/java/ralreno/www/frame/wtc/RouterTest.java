/*
 * Tests how Tuxedo server ids are chosen. ScBossTuxRouter maps group ids through dChnGroupMsg, and
 * JlBossTuxRouter maps phone number heads and region codes. TuxRouterFactory and
 * BeaConnectionFactory pick a router and open a connection for the chosen server, and
 * BossFieldTable and BossFieldTable32 convert between field names and ids. setUp binds the WTC
 * connection factory in JNDI and inserts the G rows, and tearDown removes them along with the
 * sHlrCode row that one test adds.
 */
package ralreno.www.frame.wtc;

import static org.junit.Assert.*;

import javax.naming.InitialContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ralreno.www.frame.jdbc.SqlDelete;
import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.util.SysException;
import ralreno.www.frame.wtc.router.JlBossTuxRouter;
import ralreno.www.frame.wtc.router.ScBossTuxRouter;
import weblogic.wtc.gwt.TuxedoConnectionFactory;

public class RouterTest {

    @BeforeClass
    public static void setUp() throws Exception {
        new InitialContext().rebind("tuxedo.services.TuxedoConnection", new TuxedoConnectionFactory());
        SqlInsert.insert("insert into dChnGroupMsg values ('G1', 'A')");
        // G3's stored value has a trailing space yet must still route to _C, so the router trims
        // what it reads.
        SqlInsert.insert("insert into dChnGroupMsg values ('G3', 'C ')");
        SqlInsert.insert("insert into dChnGroupMsg values ('GX', 'Z')");
    }

    @AfterClass
    public static void tearDown() {
        SqlDelete.delete("delete from dChnGroupMsg where group_id like 'G%'");
        SqlDelete.delete("delete from sHlrCode where phoneno_head = '1350000'");
    }

    @Test
    public void groupIdsRouteThroughTheirBureau() {
        ScBossTuxRouter router = new ScBossTuxRouter();
        assertEquals("_B", router.getTuxServerId("10139"));
        assertEquals("_A", router.getTuxServerId("G1"));
        // The padded id is trimmed before lookup and caching, so it gets the same server as G1.
        assertEquals("cached under the trimmed id", "_A", router.getTuxServerId(" G1 "));
        assertEquals("_C", router.getTuxServerId("G3"));
        // GX has a value with no server, and G9 has no row at all; both must throw
        // IllegalArgumentException.
        for (String bad : new String[] {"GX", "G9"}) {
            try {
                router.getTuxServerId(bad);
                fail(bad);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void connectionFactoryUsesTheConfiguredRouters() {
        // produce returns the same router instance for a given kind on every call, and it rejects
        // an unknown kind such as 9.
        assertSame(TuxRouterFactory.produce(TuxRouterFactory.GROUP_ID), TuxRouterFactory.produce(TuxRouterFactory.GROUP_ID));
        assertTrue(TuxRouterFactory.produce(TuxRouterFactory.DEFAULT) instanceof ScBossTuxRouter);
        assertEquals("_A", BeaConnectionFactory.getDefaultConn().getServerID());
        assertEquals("_A", BeaConnectionFactory.produce("G1").getServerID());
        BeaConnection jolt = BeaConnectionFactory.getConnByGroupId("10139");
        assertEquals("_B", jolt.getServerID());
        assertTrue(jolt instanceof JoltPoolBean);
        assertEquals("_C", BeaConnectionFactory.getConnByRegionCode("03").getServerID());
        assertEquals("_A", BeaConnectionFactory.getConnByPhoneNo("13800001234").getServerID());
        try {
            TuxRouterFactory.produce(9);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void phoneHeadsAndRegionCodesRouteToServers() {
        JlBossTuxRouter.main(new String[0]);
        JlBossTuxRouter router = JlBossTuxRouter.getInstance();
        assertEquals("_A", router.getServerIDByPhoneNo("13800001234"));
        assertEquals("_B", router.getServerIDByPhoneNo("13900001234"));
        assertEquals("_C", router.getServerIDByRegionCode("03"));
        assertNull(router.getServerIDByRegionCode("99"));

        // The head 1350000 is inserted, looked up once and then deleted, yet the second lookup
        // still returns _C, so the router keeps a head's server after the first read.
        SqlInsert.insert("insert into sHlrCode values ('1350000', '03')");
        assertEquals("_C", router.getServerIDByPhoneNo("13500001111"));
        SqlDelete.delete("delete from sHlrCode where phoneno_head = '1350000'");
        assertEquals("fetched once, then kept", "_C", router.getServerIDByPhoneNo("13500002222"));

        // A three-digit number and null are both rejected, as is the one-character region code
        // below.
        for (String bad : new String[] {"123", null}) {
            try {
                router.getServerIDByPhoneNo(bad);
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
        try {
            router.getServerIDByRegionCode("1");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void fieldTablesTranslateBothWays() {
        BossFieldTable fml = new BossFieldTable();
        for (String name : fml.getFldNames())
            assertEquals(name, BossFieldTable.getFieldName(BossFieldTable.getFieldId(name)));
        BossFieldTable32 fml32 = new BossFieldTable32();
        for (String name : fml32.getFldNames())
            assertEquals(name, BossFieldTable32.getFieldName(BossFieldTable32.getFieldId(name)));
        // Each GPARM id is the name's index added to a fixed number, so GPARM_50 is 41160 plus 50
        // and GPARM32_10 is 167775360 plus 10.
        assertEquals(41160 + 50, BossFieldTable.getFieldId("GPARM_50"));
        assertEquals(167775360 + 10, BossFieldTable32.getFieldId("GPARM32_10"));
        assertEquals("SVC_ERR_MSG32", BossFieldTable32.getFieldName(167775481));
        // For a name or id from the other table, the instance methods answer -1 or null, while the
        // static getters below throw IllegalArgumentException.
        assertEquals(-1, fml32.name_to_Fldid("GPARM_1"));
        assertNull(fml.Fldid_to_name(167775360));
        for (Runnable unknown : new Runnable[] {() -> BossFieldTable.getFieldId("GPARM32_1"),
                () -> BossFieldTable.getFieldName(1), () -> BossFieldTable32.getFieldId("NO_SUCH"),
                () -> BossFieldTable32.getFieldName(41160)}) {
            try {
                unknown.run();
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
