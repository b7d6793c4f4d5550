/*
 * Checks that SystemUtils reads plain keys and named bundles, as a Map or a key-sorted TreeMap. It
 * also checks that the constants in Config match the same settings and that an unknown key throws
 * MissingResourceException.
 */
package ralreno.www.frame.util;

import static org.junit.Assert.*;

import java.util.Map;
import java.util.MissingResourceException;

import org.junit.Test;

public class SystemUtilsTest {

    @Test
    public void readsSettingsFromTheBundles() {
        assertEquals("oracle", SystemUtils.getConfig("DEFAULT_DB_CLASS"));
        assertEquals("_B", SystemUtils.getConfig("tuxedorouter", "02"));
        Map regions = SystemUtils.getMap("tuxedorouter");
        assertEquals("_A", regions.get("01"));
        assertEquals("01", SystemUtils.getConfigTreeMap("tuxedorouter").firstKey());
        assertTrue(Config.isOracleDefault);
        assertEquals(Integer.parseInt(SystemUtils.getConfig("PAGE_SIZE")), Config.PAGE_SIZE);
    }

    @Test(expected = MissingResourceException.class)
    public void missingKeyIsAnError() {
        SystemUtils.getConfig("no.such.key");
    }
}
