/*
 * Tests WTCConnectionBean, the connection for server _A, through the WTC connection factory bound
 * in JNDI. It covers request-reply calls with FML32 and FML buffers, a conversational call,
 * fail-over to a backup server, and the rejection of bad field ids, names, connection types and
 * services. Each test sets the query in the first field, calls spubqry32, and reads back the
 * service code and message, single elements, or rows through getArray.
 */
package ralreno.www.frame.wtc;

import static org.junit.Assert.*;

import javax.naming.InitialContext;

import org.junit.BeforeClass;
import org.junit.Test;

import tuxedo.TuxedoDomain;
import weblogic.wtc.gwt.TuxedoConnectionFactory;

public class WtcConnectionTest {
    /**
     * Returns three rows ordered by code, so the tests can expect 01 first and 03 last.
     */
    static final String REGIONS = "select region_code, region_name from sRegionCode order by region_code";

    /** the application server's part: the WTC connection factory in JNDI */
    @BeforeClass
    public static void bindConnectionFactory() throws Exception {
        new InitialContext().rebind("tuxedo.services.TuxedoConnection", new TuxedoConnectionFactory());
    }

    @Test
    public void requestReplyInFml32AndFml() {
        BeaConnection conn = BeaConnectionFactory.getConnByServerId("_A");
        assertTrue(conn instanceof WTCConnectionBean);
        conn.setElement("GPARM32_0", 0, REGIONS);
        conn.call("spubqry32");
        // A code of 0 with the message OK marks success, and getSrvCodeMsg returns both as one
        // row.
        assertEquals("0", conn.getSrvCode(TuxedoConfig.FML32TYPE));
        assertEquals("OK", conn.getSrvMsg(TuxedoConfig.FML32TYPE));
        assertArrayEquals(new String[] {"0", "OK"}, conn.getSrvCodeMsg(TuxedoConfig.FML32TYPE)[0]);
        assertEquals("01", conn.getElement("GPARM32_1", 1));
        String[][] rows = conn.getArray(1, 2);
        assertEquals(3, rows.length);
        assertArrayEquals(new String[] {"03", "四平"}, rows[2]);
        // For a field with no value, the supplied default comes back instead of an error.
        assertEquals("N/A", conn.getElement("unused", 5, "N/A"));

        // Clearing before the FML request keeps the FML32 fields of the first call out of it.
        conn.clearBuffer();
        conn.setElement("GPARM_0", 0, REGIONS, BossFieldTable.GPARM_0, TuxedoConfig.FMLTYPE);
        conn.call("spubqry32", TuxedoConfig.FMLTYPE, TuxedoConfig.REQACK_CONN);
        assertEquals("0", conn.getSrvCode(TuxedoConfig.FMLTYPE));
        assertEquals("长春", conn.getElement("GPARM_2", 2, "N/A", TuxedoConfig.FMLTYPE, 0));
        assertEquals(3, conn.getArray(1, 2, TuxedoConfig.FMLTYPE).length);

        conn.clearBuffer();
        conn.setElement("GPARM32_0", 0, "select * from no_such_table");
        conn.call("spubqry32");
        // A failing query gives a nonzero service code and no rows, not an exception, and closing
        // the connection twice must not throw.
        assertFalse("0".equals(conn.getSrvCode(TuxedoConfig.FML32TYPE)));
        assertEquals(0, conn.getArray(1, 2).length);
        conn.close();
        conn.close();
    }

    @Test
    public void conversationGathersRowsFromSeveralSends() {
        BeaConnection conn = BeaConnectionFactory.getDefaultConn();
        conn.setElement("GPARM32_0", 0, REGIONS);
        conn.call("spubqry32", TuxedoConfig.FML32TYPE, TuxedoConfig.SESSION_CONN);
        String[][] rows = conn.getArray(1, 2, "N/A", TuxedoConfig.FML32TYPE, TuxedoConfig.SESSION_CONN);
        assertEquals(3, rows.length);
        assertArrayEquals(new String[] {"01", "长春"}, rows[0]);
        assertArrayEquals(new String[] {"03", "四平"}, rows[2]);
    }

    @Test
    public void failsOverToTheBackupServerOnlyWhenConfigured() throws Exception {
        // With the services for _A and _C down, a call on _A still returns all three rows in both
        // modes, so _A fails over to its backup. A _C connection throws instead, and once _B is
        // down as well, _A throws too.
        TuxedoDomain.takeDown("spubqry32_A");
        TuxedoDomain.takeDown("spubqry32_C");
        try {
            BeaConnection conn = BeaConnectionFactory.getConnByServerId("_A");
            conn.setElement("GPARM32_0", 0, REGIONS);
            conn.call("spubqry32");
            assertEquals(3, conn.getArray(1, 2).length);
            conn.call("spubqry32", TuxedoConfig.FML32TYPE, TuxedoConfig.SESSION_CONN);
            assertEquals(3, conn.getArray(1, 2, "N/A", TuxedoConfig.FML32TYPE, TuxedoConfig.SESSION_CONN).length);

            // Built straight from a new factory rather than through BeaConnectionFactory, and tied
            // to _C.
            WTCConnectionBean noFailOver = new WTCConnectionBean(new TuxedoConnectionFactory().getTuxedoConnection(), "_C");
            noFailOver.setElement("GPARM32_0", 0, REGIONS);
            try {
                noFailOver.call("spubqry32");
                fail("_C does not fail over");
            } catch (TuxedoException expected) {
            }
            TuxedoDomain.takeDown("spubqry32_B");
            try {
                conn.call("spubqry32");
                fail("the backup is down too");
            } catch (TuxedoException expected) {
            }
        } finally {
            TuxedoDomain.bringUp("spubqry32_A");
            TuxedoDomain.bringUp("spubqry32_B");
            TuxedoDomain.bringUp("spubqry32_C");
        }
    }

    @Test
    public void rejectsUnknownFieldsAndModes() {
        BeaConnection conn = BeaConnectionFactory.getDefaultConn();
        try {
            // A field id the table does not know throws TuxedoException, while an unknown field
            // name throws IllegalArgumentException.
            conn.setElement("GPARM32_0", 0, "x", 12345, TuxedoConfig.FML32TYPE);
            fail("unknown field id");
        } catch (TuxedoException expected) {
        }
        try {
            conn.setElement("NO_SUCH_FIELD", 0, "x");
            fail("unknown field name");
        } catch (IllegalArgumentException expected) {
        }
        conn.setElement("GPARM32_0", 0, REGIONS);
        try {
            // Connection type 5 is rejected as unknown, and isFailOver rejects mode 2 in the same
            // way.
            conn.call("spubqry32", TuxedoConfig.FML32TYPE, 5);
            fail("no such connection type");
        } catch (IllegalArgumentException expected) {
        }
        try {
            TuxedoConfig.isFailOver(2, "_A");
            fail("no such connection mode");
        } catch (IllegalArgumentException expected) {
        }
        try {
            conn.call("noSuchService");
            fail("not advertised");
        } catch (TuxedoException expected) {
        }
    }
}
