/*
 * Tests how DataSourceUtils finds and hands out its DataSource. By default the pool is cached
 * under the name wwwframe, and in app-server mode the DataSource is looked up in JNDI as
 * jdbc/wwwframe. The second test uses reflection to flip the private isDBCP and isAppServer flags
 * and to clear entries from the private dataSourceMap cache. Its finally block must restore both
 * flags and put the original DataSource back, or later tests would run in the wrong mode.
 */
package ralreno.www.frame.util;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.util.Map;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;

import ralreno.www.frame.jdbc.SqlFunction;

public class DataSourceUtilsTest {

    @Test
    public void poolsConnectionsAndRollsBack() throws Exception {
        DataSource ds = DataSourceUtils.getDataSource();
        assertSame(ds, DataSourceUtils.getDataSource("wwwframe"));
        Connection conn = DataSourceUtils.getConnection();
        try {
            conn.setAutoCommit(false);
            conn.createStatement().executeUpdate("insert into sRegionCode values ('98', 'rollback')");
            // Rolled back before closing, so the count below proves the insert never committed;
            // closeConnection(null) must then simply return.
            DataSourceUtils.rollback(conn);
        } finally {
            DataSourceUtils.closeConnection(conn);
        }
        DataSourceUtils.closeConnection(null);
        assertEquals(0, SqlFunction.findInt("select count(*) from sRegionCode where region_code='98'"));
    }

    @Test
    public void appServerModeLooksTheDataSourceUpByJndi() throws Exception {
        Field dbcp = DataSourceUtils.class.getDeclaredField("isDBCP");
        Field appServer = DataSourceUtils.class.getDeclaredField("isAppServer");
        Field cache = DataSourceUtils.class.getDeclaredField("dataSourceMap");
        dbcp.setAccessible(true);
        appServer.setAccessible(true);
        cache.setAccessible(true);
        Map dataSources = (Map) cache.get(null);
        DataSource bound = DataSourceUtils.getDataSource();
        InitialContext ctx = new InitialContext();
        try {
            ctx.createSubcontext("jdbc");
        } catch (javax.naming.NameAlreadyBoundException alreadyThere) {
        }
        ctx.rebind("jdbc/wwwframe", bound);
        dbcp.set(null, Boolean.FALSE);
        appServer.set(null, Boolean.TRUE);
        try {
            // Removing the cached entry forces a fresh lookup, which in this mode must come
            // through JNDI.
            dataSources.remove("wwwframe");
            assertSame(bound, DataSourceUtils.getDataSource("wwwframe"));
            DataSourceUtils.closeConnection(DataSourceUtils.getConnection());
            dataSources.remove("wwwframe");
            ctx.unbind("jdbc/wwwframe");
            try {
                DataSourceUtils.getDataSource("wwwframe");
                fail("nothing bound");
            } catch (ralreno.www.frame.dao.DataAccessException expected) {
            }
            // With both flags off no source is left, and the error message says so.
            appServer.set(null, Boolean.FALSE);
            try {
                DataSourceUtils.getDataSource("wwwframe");
                fail("no mode on");
            } catch (ralreno.www.frame.dao.DataAccessException expected) {
                assertEquals("no any valid DataSource", expected.getMessage());
            }
        } finally {
            dbcp.set(null, Boolean.TRUE);
            appServer.set(null, Boolean.FALSE);
            dataSources.put("wwwframe", bound);
        }
    }
}
