package ralreno.www.frame.jdbc;

import static org.junit.Assert.*;

import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import ralreno.www.frame.util.DataSourceUtils;

public class StoredProcedureTest {

    static class RegionOfPhone extends StoredProcedure {
        RegionOfPhone() {
            setDataSource(DataSourceUtils.getDataSource());
            setSql("ora_proc_test");
            declareParameter(new SqlParameter("phoneNo", Types.VARCHAR));
            declareParameter(new SqlParameter("idNo", Types.INTEGER));
            declareParameter(new OutputParameter("errorCode", Types.INTEGER));
            declareParameter(new OutputParameter("errorMsg", Types.VARCHAR));
            compile();
        }
    }

    @Test
    public void returnsOutValuesByName() {
        Map in = new HashMap();
        in.put("phoneNo", "13800001111");
        in.put("idNo", Integer.valueOf(7));
        Map out = new RegionOfPhone().execute(in);
        assertEquals(2, out.size());
        assertEquals(0, ((Number) out.get("errorCode")).intValue());
        assertEquals("长春", out.get("errorMsg"));

        out = StoredProcedure.getProcedureOutMap("ora_proc_test", new SqlParameter[] {
            new SqlParameter("phoneNo", Types.VARCHAR, "1"), new SqlParameter("idNo", Types.VARCHAR, "2"),
            new OutputParameter("errorCode", Types.INTEGER), new OutputParameter("errorMsg", Types.VARCHAR)});
        assertEquals(1, ((Number) out.get("errorCode")).intValue());
    }

    @Test
    public void procedureWithoutOutputsStillRuns() {
        long before = SqlFunction.findLong("select key_value from keygenerator where key_name='dChnGroupInfo.relation_id'").longValue();
        Map out = StoredProcedure.getProcedureOutMap("prc_get_key", new SqlParameter[] {
            new SqlParameter("key_name", Types.VARCHAR, "dChnGroupInfo.relation_id"),
            new SqlParameter("key_num", Types.INTEGER, Integer.valueOf(5)), new SqlParameter("login_no", Types.VARCHAR, "t")});
        assertTrue(out.isEmpty());
        assertEquals(before + 5, SqlFunction.findLong("select key_value from keygenerator where key_name='dChnGroupInfo.relation_id'").longValue());
        try {
            StoredProcedure.getProcedureOutMap("prc_get_key", new SqlParameter[] {
                new SqlParameter("key_name", Types.VARCHAR, "no.such.key"),
                new SqlParameter("key_num", Types.INTEGER, Integer.valueOf(1)), new SqlParameter("login_no", Types.VARCHAR, "t")});
            fail();
        } catch (ralreno.www.frame.util.DataAccessException expected) {
        }
    }
}
