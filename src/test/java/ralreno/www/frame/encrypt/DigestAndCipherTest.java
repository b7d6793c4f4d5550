/*
 * Checks the digester from the factory against fixed MD5 hex values, and checks that Encrypt
 * round-trips digit strings and rejects bad input.
 */
package ralreno.www.frame.encrypt;

import static org.junit.Assert.*;

import org.junit.Test;

import ralreno.www.frame.util.Encrypt;

public class DigestAndCipherTest {

    @Test
    public void configuredDigesterIsHexMd5() {
        Digester digester = DigesterFactory.produce();
        // Two produce calls must return the same object.
        assertSame(digester, DigesterFactory.produce());
        // These are the known MD5 digests of "abc" and of the empty string, written in lowercase
        // hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", digester.encode("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", digester.encode(""));
        assertTrue(digester.isEqual("abc", "900150983cd24fb0d6963f7d28e17f72"));
        assertFalse(digester.isEqual("abcd", "900150983cd24fb0d6963f7d28e17f72"));
    }

    @Test
    public void digitPasswordsRoundTrip() {
        // One fixed pair is checked in both directions, then round trips of strings 1, 2, 7 and 8
        // digits long.
        assertEquals("791206", Encrypt.unencrypt("euCQEk"));
        assertEquals("euCQEk", Encrypt.encrypt("791206"));
        for (String password : new String[] {"0", "42", "1234567", "99999999"})
            assertEquals(password, Encrypt.unencrypt(Encrypt.encrypt(password)));
        // encrypt returns a string of two spaces unchanged.
        assertEquals("  ", Encrypt.encrypt("  "));
    }

    @Test
    public void invalidCipherInputIsRejected() {
        // Both null and a nine-digit string must raise IllegalArgumentException; fail(bad) names
        // the input that was accepted.
        for (String bad : new String[] {null, "123456789"}) {
            try {
                Encrypt.unencrypt(bad);
                fail(bad);
            } catch (IllegalArgumentException expected) {
            }
        }
        try {
            // A non-digit character must make encrypt throw.
            Encrypt.encrypt("12a4");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
