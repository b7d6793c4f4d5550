/*
 * Checks SqlQuery's static helpers on sRegionCode, whose rows the assertions take as 01 长春, 02 吉林
 * and 03 四平. The helpers cover whole lists, sections by row range, pages with a total count, and
 * row counts for plain, grouped, union and subquery SQL. Each row comes back as a String array in
 * column order, which first reads. SQL errors arrive as DataAccessException, with the statement in
 * the message.
 */
package ralreno.www.frame.jdbc;

import static org.junit.Assert.*;

import java.sql.Types;
import java.util.List;

import org.junit.Test;

import ralreno.www.frame.util.DataAccessException;

public class SqlQueryTest {
    private static final String REGIONS = "select region_code, region_name from sRegionCode order by region_code";

    private static String first(List rows, int row) {
        return ((String[]) rows.get(row))[0];
    }

    @Test
    public void findsListsPagesAndCounts() {
        List all = SqlQuery.findList(REGIONS);
        assertEquals(3, all.size());
        assertEquals("吉林", ((String[]) all.get(1))[1]);
        List bound = SqlQuery.findList("select region_code from sRegionCode where region_name=?",
                                       new SqlParameter("region_name", Types.VARCHAR, "四平"));
        assertEquals("03", first(bound, 0));

        // The section 2..3 of the ordered regions gives 02 and 03.
        List section = SqlQuery.findSectionList(REGIONS, 2, 3);
        assertEquals(2, section.size());
        assertEquals("02", first(section, 0));
        // '> 01' leaves 02 and 03, and starting at row 2 leaves only 03, so the size is 1.
        assertEquals(1, SqlQuery.findSectionList("select region_code from sRegionCode where region_code > ? order by region_code",
                new SqlParameter[] {new SqlParameter("code", Types.VARCHAR, "01")}, 2, 10).size());

        // findPage with 3 and 10 returns just row 03 while the count reports all 3; with 1 and 1
        // the bound query counts 01 and 03 but lists one row.
        PageVo page = SqlQuery.findPage(REGIONS, 3, 10);
        assertEquals(3, page.getCount());
        assertEquals("03", first(page.getList(), 0));
        PageVo boundPage = SqlQuery.findPage("select region_code from sRegionCode where region_code <> ? order by region_code",
                new SqlParameter("code", Types.VARCHAR, "02"), 1, 1);
        assertEquals(2, boundPage.getCount());
        assertEquals(1, boundPage.getList().size());
    }

    @Test
    public void countRewritesTheSelectListOrCountsSpecialQueries() {
        assertEquals(3, SqlQuery.getRowCount(REGIONS));
        assertEquals(2, SqlQuery.getRowCount("select region_code from sRegionCode where region_code > ? order by region_code",
                new SqlParameter[] {new SqlParameter("code", Types.VARCHAR, "01")}));
        // Grouped SQL is counted by its result rows: three groups give 3.
        assertEquals(3, SqlQuery.getRowCount("select region_code, count(*) from sRegionCode group by region_code"));
        // The union yields 4 distinct rows.
        assertEquals(4, SqlQuery.getRowCount("select region_code from sRegionCode union select phoneno_head from sHlrCode"));
        assertEquals(1, SqlQuery.getRowCount("select region_code from sRegionCode where region_code = ? group by region_code",
                new SqlParameter[] {new SqlParameter("code", Types.VARCHAR, "01")}));
        // A subquery in the select list still gives one row for the one matching region.
        assertEquals(1, SqlQuery.getRowCount("select (select count(*) from sHlrCode) heads from sRegionCode where region_code='01'"));
        // The alias valid_from contains the letters 'from', yet the count must still be 3.
        assertEquals(3, SqlQuery.getRowCount("select region_code valid_from from sRegionCode order by valid_from"));
        try {
            // SQL with no FROM cannot be counted and raises IllegalArgumentException.
            SqlQuery.getRowCount("select 1");
            fail("no from");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void sqlErrorsAreWrappedWithTheStatement() {
        try {
            SqlQuery.findList("select * from no_such_table");
            fail();
        } catch (DataAccessException ex) {
            // The message wraps the statement in 'dynamic SQL{ ... }', and the SQLException is
            // kept as the cause.
            assertEquals("dynamic SQL{ select * from no_such_table }", ex.getMessage());
            assertTrue(ex.getCause() instanceof java.sql.SQLException);
        }
    }

    @Test
    public void jdbcUtilsMainRuns() {
        JdbcUtils.main(new String[0]);
        // The static form adds ': params={...}' with each value, printing null for the parameter
        // that was given none.
        assertEquals("static SQL{ s }: params={a,null}", JdbcUtils.toString("s",
            new SqlParameter[] {new SqlParameter("x", Types.VARCHAR, "a"), new SqlParameter("y", Types.VARCHAR)}));
    }
}
