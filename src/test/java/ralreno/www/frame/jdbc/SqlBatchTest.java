/*
 * Runs SqlBatch against dloginmsg rows whose login_no starts with B; cleanUp deletes them after
 * each test and count() counts them. execute returns one update count per statement.
 * executeWithTran runs the statements as one unit: a count other than the one expected makes it
 * throw, and none of the batch's changes remain.
 */
package ralreno.www.frame.jdbc;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

public class SqlBatchTest {

    @After
    public void cleanUp() {
        SqlDelete.delete("delete from dloginmsg where login_no like 'B%'");
    }

    private static int count() {
        return SqlFunction.findInt("select count(*) from dloginmsg where login_no like 'B%'");
    }

    @Test
    public void runsTheBatchWithAndWithoutATransaction() throws Exception {
        SqlBatch batch = new SqlBatch();
        batch.addBatchSql("insert into dloginmsg(login_no,login_name) values('B00001','甲')");
        batch.addBatchSql("insert into dloginmsg(login_no,login_name) values('B00002','乙')");
        assertArrayEquals(new int[] {1, 1}, batch.execute());

        SqlBatch tran = new SqlBatch();
        // The 2 is the number of rows this update must change, here B00001 and B00002.
        tran.addBatchSql("update dloginmsg set org_code='01' where login_no like 'B%'", 2);
        tran.addBatchSql("delete from dloginmsg where login_no='B00001'");
        // The update changes both B rows, then the delete removes one of them, so one B row is
        // left.
        assertArrayEquals(new int[] {2, 1}, tran.executeWithTran());
        assertEquals(1, count());
    }

    @Test
    public void unexpectedCountRollsTheWholeBatchBack() {
        SqlBatch batch = new SqlBatch();
        batch.addBatchSql("insert into dloginmsg(login_no,login_name) values('B00003','丙')");
        batch.addBatchSql("update dloginmsg set org_code='02' where login_no='B99999'");
        try {
            // The update matches no row, so the batch fails with JdbcTranException and the insert
            // before it is undone, as count() of 0 then shows.
            batch.executeWithTran();
            fail("the update changes no row");
        } catch (Exception ex) {
            assertTrue(ex instanceof JdbcTranException);
        }
        assertEquals(0, count());
        try {
            // An empty batch is refused, with IllegalArgumentException as the cause.
            new SqlBatch().executeWithTran();
            fail("empty batch");
        } catch (Exception ex) {
            assertTrue(ex.getCause() instanceof IllegalArgumentException);
        }
    }
}
