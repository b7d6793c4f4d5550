/*
 * Runs the demo programs with System.out sent into a buffer, then checks the printed text and the
 * sample database. run swaps the stream in and restores the original in finally, so a demo that
 * throws still leaves the console as it was. The buffer belongs to the test instance and gathers
 * every run within one test. After each test, restoreLogins puts dloginmsg back: the test logins
 * are removed and A00000 is present again as 王小明.
 */
package ralreno.www.frame.demo;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

import ralreno.www.frame.jdbc.SqlDelete;
import ralreno.www.frame.jdbc.SqlFunction;
import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

/**
 * The demo programs, run as a user would, reading what they print.
 */
public class DemoTest {
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    private String run(Runnable demo) {
        // true turns on autoflush, so each println reaches the buffer before it is read.
        System.setOut(new PrintStream(printed, true));
        try {
            demo.run();
        } finally {
            System.setOut(stdout);
        }
        // Decoded with the platform's default charset, the same one the PrintStream used to encode
        // the output.
        return printed.toString();
    }

    @After
    public void restoreLogins() {
        SqlDelete.delete("delete from dloginmsg where login_no in ('A99999', 'T00001', 'T00002')");
        // A00000 is inserted again only if a demo removed it, and then its name is reset in case a
        // demo changed it.
        if (SqlQuery.getRowCount("select * from dloginmsg where login_no='A00000'") == 0)
            SqlInsert.insert("insert into dloginmsg values ('A00000', '王小明', '0101')");
        SqlUpdate.update("update dloginmsg set login_name='王小明' where login_no='A00000'");
    }

    @Test
    public void keyDemoThreadsNeverRepeatAKey() {
        String out = run(() -> {
            try {
                // main declares InterruptedException, which a Runnable cannot throw, so it is
                // rethrown unchecked.
                KeyDemo.main(new String[0]);
            } catch (InterruptedException ex) {
                throw new RuntimeException(ex);
            }
        });
        // The output is used as the failure message, so a failing run shows what the demo printed.
        assertFalse(out, out.contains("<ERROR>"));
        // Five threads of ten keys each: 50 entries means no key was taken twice.
        assertEquals(50, KeyDemo.map.size());
    }

    @Test
    public void sqlDemoMethodsWorkOnTheSampleDatabase() {
        final SqlDemo demo = new SqlDemo();
        String out = run(() -> {
            SqlDemo.main(new String[0]);
            demo.queryBind("A00000", "王小明");
            demo.queryVoBind("A00000", "王小明");
            demo.functionNotBind();
            demo.functionBind("A00000", "王小明");
            demo.procBind();
            demo.procNoInterClass();
            demo.insertNotBind();
            demo.insertBind("T00002", "张三");
            demo.updateNotBind();
            demo.updateBind("T00002");
            demo.deleteBind();
            demo.deleteNotBind();
            demo.userJdbcTrsaction();
            demo.queryNotBind();
        });
        assertTrue(out, out.contains("queryVoBind():loginNo=A00000.loginName=王小明"));
        assertTrue(out, out.contains("functionBind(): find loginName=王小明"));
        // The \n in the expected text requires the two values to be printed on consecutive lines.
        assertTrue(out, out.contains("errorCode=0\nerrorMsg=长春"));
        assertTrue(out, out.contains("callProcedure():errorCode = 1"));
        assertTrue(out, out.contains("updateBind(): more bind updated rows = 1"));
        assertTrue(out, out.contains("queryNotBind():loginNo=A99999,loginName=测试用户"));
        // Once the demos have finished, no login other than A99999 may remain; restoreLogins then
        // inserts A00000 again.
        assertEquals(0, SqlFunction.findInt("select count(*) from dloginmsg where login_no <> 'A99999'"));
    }

    @Test
    public void queryObjectAndProcedureDemos() {
        String out = run(() -> {
            TestSqlQuery.main(new String[0]);
            StoreProcedureDemo.main(new String[0]);
            SybaseDemo.main(new String[0]);
        });
        // The first page must hold one row and the second page none, printed on consecutive lines.
        assertTrue(out, out.contains("QueryWithoutTran fisrt page =1\nQueryWithoutTran second page =0"));
        assertTrue(out, out.contains("map.size=0"));
        // Reads the chn_area of group 10202 as it stands after the demos have run.
        assertEquals("2.2356", SqlFunction.findString("select chn_area from dChnEntityInfo where group_id='10202'"));
    }

    @Test
    public void dateTestPrintsTomorrowAtTwo() {
        String out = run(() -> DateTest.main(new String[0]));
        // 86400000 ms is 24 hours, so this is the date one day from now, in the same yyyy/MM/dd
        // form the demo prints.
        String tomorrow = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
        assertTrue(out, out.contains("result date=" + tomorrow + " 02:00:00"));
    }
}
