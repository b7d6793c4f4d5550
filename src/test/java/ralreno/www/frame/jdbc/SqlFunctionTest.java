/*
 * Checks SqlFunction's single-value and single-row lookups on the sRegionCode rows, which the
 * assertions take as 01 长春, 02 吉林 and 03 四平, both with the bound CODE parameter and without it. No
 * matching row gives null, and more than one row raises DataAccessException.
 */
package ralreno.www.frame.jdbc;

import static org.junit.Assert.*;

import java.sql.Types;

import org.junit.Test;

import ralreno.www.frame.util.DataAccessException;

public class SqlFunctionTest {
    /**
     * Shared among the tests: region_code '02', bound as VARCHAR.
     */
    private static final SqlParameter CODE = new SqlParameter("code", Types.VARCHAR, "02");

    @Test
    public void findsSingleValuesAndRows() {
        assertEquals("长春", SqlFunction.find("select region_name from sRegionCode where region_code='01'"));
        assertEquals("吉林", SqlFunction.findString("select region_name from sRegionCode where region_code=?", CODE));
        assertEquals(3, SqlFunction.findInt("select count(*) from sRegionCode"));
        assertEquals(1, SqlFunction.findInt("select count(*) from sRegionCode where region_code=?", CODE));
        // The cast makes the column numeric, so findLong returns 2 for '02'.
        assertEquals(Long.valueOf(2), SqlFunction.findLong("select cast(region_code as int) from sRegionCode where region_code=?", CODE));
        assertArrayEquals(new String[] {"02", "吉林"},
                          SqlFunction.findRow("select region_code, region_name from sRegionCode where region_code=?", CODE));
        assertArrayEquals(new String[] {"01", "长春"},
                          SqlFunction.findRow("select region_code, region_name from sRegionCode where region_code='01'"));
        // '99' matches no row, so both the string lookup and the row lookup return null rather
        // than throw.
        assertNull(SqlFunction.findString("select region_name from sRegionCode where region_code='99'"));
        assertNull(SqlFunction.findRow("select region_name from sRegionCode where region_code='99'"));
    }

    @Test
    public void moreThanOneRowIsAnError() {
        try {
            SqlFunction.find("select region_name from sRegionCode");
            fail();
        } catch (DataAccessException ex) {
            // The cause carries the original error, whose message starts with the text checked
            // here.
            assertTrue(ex.getCause().getMessage().startsWith("more than one row record found"));
        }
        try {
            // '<> 02' matches 01 and 03, two rows, so findRow must fail as well.
            SqlFunction.findRow("select region_name from sRegionCode where region_code <> ?", CODE);
            fail();
        } catch (DataAccessException expected) {
        }
    }
}
