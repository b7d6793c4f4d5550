/*
 * Checks that a procedure call that fails in the database reaches the caller as
 * DataAccessException. Its message must name the call and list the parameter values in order, and
 * its cause must be the original SQLException.
 */
package ralreno.www.frame.jdbc;

import static org.junit.Assert.*;

import java.sql.SQLException;
import java.sql.Types;

import org.junit.Test;

import ralreno.www.frame.util.DataAccessException;

public class StoredProcedureTest {

    @Test
    public void failingProcedureIsWrappedWithItsCall() {
        try {
            StoredProcedure.getProcedureOutMap("prc_get_key", new SqlParameter[] {
                new SqlParameter("key_name", Types.VARCHAR, "no.such.key"),
                new SqlParameter("key_num", Types.INTEGER, Integer.valueOf(1)), new SqlParameter("login_no", Types.VARCHAR, "t")});
            fail();
        } catch (DataAccessException ex) {
            assertEquals("static SQL{ prc_get_key }: params={no.such.key,1,t}", ex.getMessage());
            assertTrue(ex.getCause() instanceof SQLException);
        }
    }
}
