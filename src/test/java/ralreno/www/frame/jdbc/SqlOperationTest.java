/*
 * Tests SqlOperation through a SqlQuery subclass over forty dloginmsg rows, W01..W40, inserted
 * once before the class and deleted after it. Each test gets a fresh query field, so row-window
 * settings do not carry over from one test to the next. The tests cover the begin/end window,
 * rowsExpected, findObject, the parameter-count check and running on the caller's connection.
 */
package ralreno.www.frame.jdbc;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ralreno.www.frame.dao.InvalidDataAccessApiUsageException;
import ralreno.www.frame.util.DataSourceUtils;

public class SqlOperationTest {

    /** login numbers W01..W40 */
    static class LoginQuery extends SqlQuery {
        LoginQuery(String sql) {
            super(DataSourceUtils.getDataSource(), sql);
            // A VARCHAR parameter is declared only when a '?' appears after the first character,
            // so the literal-only query in executesOnTheCallersConnection declares none.
            if (sql.indexOf('?') > 0)
                declareParameter(new SqlParameter("login_no", Types.VARCHAR));
            // compile has to come after the declaration, because it builds the statement factory
            // from declaredParameters.
            compile();
        }

        /**
         * Each row becomes its login_no string, so execute returns a list of strings.
         */
        protected Object extract(ResultSet rs, int row) throws SQLException {
            return rs.getString("login_no");
        }
    }

    @BeforeClass
    public static void insertLogins() {
        SqlBatch batch = new SqlBatch();
        for (int i = 1; i <= 40; i++)
            batch.addBatchSql("insert into dloginmsg(login_no,login_name) values('W" + (i < 10 ? "0" : "") + i + "','w')");
        batch.execute();
    }

    @AfterClass
    public static void deleteLogins() {
        SqlDelete.delete("delete from dloginmsg where login_no like 'W%'");
    }

    private final LoginQuery query = new LoginQuery("select login_no from dloginmsg where login_no like ? order by login_no");

    @Test
    public void executesInsideTheRowWindow() {
        assertEquals(40, query.execute("W%").size());
        // The window 11..20 is inclusive and 1-based: 10 rows, starting at W11.
        query.setBeginRow(11);
        query.setEndRow(20);
        List page = query.execute("W%");
        assertEquals(10, page.size());
        assertEquals("W11", page.get(0));
        // 31..39 gives 9 rows, the last of which is W39.
        query.setBeginRow(31);
        query.setEndRow(39);
        page = query.execute(new Object[] {"W%"});
        assertEquals(9, page.size());
        assertEquals("W39", page.get(8));
        // With rowsExpected set to 2, only 2 rows come back although the window 31..39 would give
        // 9.
        query.setRowsExpected(2);
        assertEquals(2, query.execute("W%").size());
    }

    @Test
    public void findsOneObjectOrRejectsMany() {
        assertEquals("W07", query.findObject("W07"));
        // No match returns null; 'W1%' matches W10..W19, ten rows, which findObject rejects.
        assertNull(query.findObject("X%"));
        try {
            query.findObject("W1%");
            fail();
        } catch (InvalidDataAccessApiUsageException expected) {
        }
    }

    @Test(expected = InvalidDataAccessApiUsageException.class)
    public void parameterCountMustMatchTheDeclaration() {
        // Two values against one declared parameter must fail the count check.
        query.execute(new Object[] {"W%", "extra"});
    }

    @Test
    public void executesOnTheCallersConnection() throws Exception {
        LoginQuery all = new LoginQuery("select login_no from dloginmsg where login_no like 'W%' order by login_no");
        all.setBeginRow(2);
        all.setEndRow(3);
        // Only the begin row is set here, so the end row keeps its default of 65535.
        query.setBeginRow(5);
        Connection conn = DataSourceUtils.getConnection();
        try {
            // Rows from the fifth on, so the first is W05.
            assertEquals("W05", query.executeWithTran(conn, new Object[] {"W%"}).get(0));
            // all's window 2..3 gives W02 and W03.
            List window = all.executeWithTran(conn);
            assertEquals(2, window.size());
            assertEquals("W03", window.get(1));
        } finally {
            // The test took the connection, so it closes it in finally.
            DataSourceUtils.closeConnection(conn);
        }
    }
}
