/*
 * Tests block reservation in KeyGenerator. getKey hands out consecutive keys from memory while the
 * keygenerator row already holds the end of the reserved block, and it moves that row forward only
 * when the block runs out. stored reads the row directly.
 */
package ralreno.www.frame.keygen;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import ralreno.www.frame.jdbc.SqlFunction;
import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.util.Config;
import ralreno.www.frame.util.DataAccessException;

public class KeyGeneratorTest {

    private static long stored(String keyName) {
        return SqlFunction.findLong("select key_value from keygenerator where key_name='" + keyName + "'").longValue();
    }

    @Test
    public void handsOutKeysInBlocksReservedInTheTable() {
        SqlInsert.insert("insert into keygenerator values ('TEST_BLOCK', 100)");
        for (int i = 1; i <= Config.CACHE_KEYS; i++) {
            assertEquals(100 + i, KeyGenerator.getKey("TEST_BLOCK"));
            assertEquals(100 + Config.CACHE_KEYS, stored("TEST_BLOCK"));
        }
        // With CACHE_KEYS of 10, keys 101 to 110 came from the first block, so key 111 needs a new
        // reservation and the row jumps from 110 to 120.
        assertEquals(101 + Config.CACHE_KEYS, KeyGenerator.getInstance().getNextKey("TEST_BLOCK"));
        assertEquals(100 + 2 * Config.CACHE_KEYS, stored("TEST_BLOCK"));
    }

    @Test(expected = DataAccessException.class)
    public void missingKeyNameIsAnError() {
        KeyGenerator.getKey("NO_SUCH_KEY");
    }

    @Test
    public void randomKeysNeverRepeat() {
        Set keys = new HashSet();
        for (int i = 0; i < 1000; i++)
            assertTrue(keys.add(KeyGenerator.getRandomKey()));
    }
}
