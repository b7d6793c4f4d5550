/*
 * Exercises the static insert, update and delete helpers against dloginmsg, first with each call
 * using its own connection and then on one connection the test holds with auto-commit off. Every
 * row the tests write has a login_no starting with U, so one pattern delete in the @After hook
 * removes them all. name reads a login_name back to check results, and the last test expects a
 * failing statement to surface as DataAccessException.
 */
package ralreno.www.frame.jdbc;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.Types;

import org.junit.After;
import org.junit.Test;

import ralreno.www.frame.util.DataSourceUtils;

public class SqlUpdateTest {

    @After
    public void cleanUp() {
        // Runs after every test, even a failing one, so leftover U rows cannot change the update
        // counts the next test expects.
        SqlDelete.delete("delete from dloginmsg where login_no like 'U%'");
    }

    private static String name(String loginNo) {
        return SqlFunction.findString("select login_name from dloginmsg where login_no=?",
                                      new SqlParameter("login_no", Types.VARCHAR, loginNo));
    }

    @Test
    public void insertsUpdatesAndDeletes() {
        assertTrue(SqlInsert.insert("insert into dloginmsg(login_no,login_name) values('U00001','一')"));
        assertTrue(SqlInsert.insert("insert into dloginmsg(login_no,login_name,org_code) values(?,?,?)", new SqlParameter[] {
            new SqlParameter("login_no", Types.VARCHAR, "U00002"), new SqlParameter("login_name", Types.VARCHAR, "二"),
            new SqlParameter("org_code", Types.VARCHAR, null)}));
        // Both U rows inserted above match the pattern, so the returned count is 2.
        assertEquals(2, SqlUpdate.update("update dloginmsg set org_code='0101' where login_no like 'U%'"));
        assertEquals(1, SqlUpdate.update("update dloginmsg set login_name=? where login_no='U00002'",
                                         new SqlParameter("login_name", Types.VARCHAR, "贰")));
        assertEquals("贰", name("U00002"));
        // No row has login_no U99999, so update returns 0 rather than throwing.
        assertEquals(0, SqlUpdate.update("update dloginmsg set login_name='x' where login_no=?",
                                         new SqlParameter[] {new SqlParameter("login_no", Types.VARCHAR, "U99999")}));
        assertTrue(SqlDelete.delete("delete dloginmsg where login_no=?", new SqlParameter("login_no", Types.VARCHAR, "U00001")));
        // The previous delete already removed U00001, so this one affects no row and delete
        // returns false.
        assertFalse(SqlDelete.delete("delete dloginmsg where login_no='U00001'"));
        assertNull(name("U00001"));
    }

    @Test
    public void runsOnTheCallersConnectionInAManualTransaction() throws Exception {
        Connection conn = DataSourceUtils.getConnection();
        try {
            conn.setAutoCommit(false);
            assertTrue(SqlInsert.insert(conn, "insert into dloginmsg(login_no,login_name) values('U00003','三')"));
            assertEquals(1, SqlUpdate.update(conn, "update dloginmsg set login_name='叁' where login_no='U00003'"));
            assertTrue(SqlDelete.delete(conn, "delete from dloginmsg where login_no=?",
                                        new SqlParameter("login_no", Types.VARCHAR, "U00003")));
            assertTrue(SqlInsert.insert(conn, "insert into dloginmsg(login_no,login_name) values(?,'四')",
                                        new SqlParameter("login_no", Types.VARCHAR, "U00004")));
            // Rolling back undoes all four statements on this connection, so afterwards name,
            // which runs without this connection, finds no U00004.
            conn.rollback();
        } finally {
            DataSourceUtils.closeConnection(conn);
        }
        assertNull(name("U00004"));
    }

    @Test(expected = ralreno.www.frame.util.DataAccessException.class)
    public void failedUpdateIsWrapped() {
        SqlUpdate.update("update no_such_table set a=1");
    }
}
