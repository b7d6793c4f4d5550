/*
 * Exercises JdbcTemplate on sRegionCode, whose sample codes the assertions take to be 01, 02 and
 * 03: batch and plain updates, queries cut to the begin/end row window, and errors. Test rows use
 * codes that start with T and are deleted after each test. collect appends column 1 of each row to
 * codes, which is cleared between queries.
 */
package ralreno.www.frame.jdbc;

import static org.junit.Assert.*;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import ralreno.www.frame.util.DataSourceUtils;

public class JdbcTemplateTest {
    private final JdbcTemplate template = new JdbcTemplate(DataSourceUtils.getDataSource());
    private final List codes = new ArrayList();
    private final RowCallbackHandler collect = new RowCallbackHandler() {
        public void processRow(ResultSet rs) throws SQLException {
            codes.add(rs.getString(1));
        }
    };

    @After
    public void cleanUp() {
        SqlDelete.delete("delete from sRegionCode where region_code like 'T%'");
    }

    @Test
    public void queriesAndUpdates() {
        PreparedStatementCreatorFactory insert = new PreparedStatementCreatorFactory(
            "insert into sRegionCode(region_code, region_name) values(?, ?)", new int[] {Types.VARCHAR, Types.VARCHAR});
        // The batch form returns one update count per creator, and a null value for the second
        // column is accepted.
        assertArrayEquals(new int[] {1, 1}, template.update(new PreparedStatementCreator[] {
            insert.newPreparedStatementCreator(new Object[] {"T1", "一"}),
            insert.newPreparedStatementCreator(new Object[] {"T2", null})}));
        // Both T rows match the like, so 2 rows change.
        assertEquals(2, template.update("update sRegionCode set region_name='二' where region_code like 'T%'"));

        // The rows in order are 01, 02, 03, T1, T2; the window is 1-based and inclusive, so rows
        // 2..4 give 02, 03 and T1.
        template.setBeginRow(2);
        template.setEndRow(4);
        template.query("select region_code from sRegionCode order by region_code", collect);
        assertEquals(Arrays.asList("02", "03", "T1"), codes);
        codes.clear();
        // The window still applies to this query: the filter yields T1 and T2, and starting at row
        // 2 leaves only T2.
        template.query(PreparedStatementCreatorFactory.newPreparedStatementCreator(
            "select region_code from sRegionCode where region_code like ? order by region_code",
            new int[] {Types.VARCHAR}, new Object[] {"T%"}), collect);
        assertEquals(Arrays.asList("T2"), codes);

        // With dbClass set to sybase, the same window must still give rows 2 to 4.
        template.setDbClass("sybase");
        codes.clear();
        template.query(PreparedStatementCreatorFactory.newPreparedStatementCreator(
            "select region_code from sRegionCode order by region_code"), collect);
        assertEquals(Arrays.asList("02", "03", "T1"), codes);
    }

    @Test
    public void parameterCountIsCheckedWhenTheCreatorIsMade() {
        try {
            // One declared type against zero values is caught when the creator is made, before any
            // database call.
            PreparedStatementCreatorFactory.newPreparedStatementCreator("select 1 from dual where 1=?",
                new int[] {Types.INTEGER}, new Object[0]);
            fail();
        } catch (ralreno.www.frame.dao.DataAccessException expected) {
        }
        try {
            // A missing table shows up as the dao DataAccessException when the query runs.
            template.query("select * from no_such_table", collect);
            fail();
        } catch (ralreno.www.frame.dao.DataAccessException expected) {
        }
    }
}
