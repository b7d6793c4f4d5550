/*
 * Runs one parameterized update that sets chn_area from a FLOAT-typed parameter on rows with a
 * fixed group_id.
 */
package ralreno.www.frame.demo;

import java.sql.Types;

import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlUpdate;

public class SybaseDemo {
    public static void main(String[] args) {
        SqlUpdate.update("update dChnEntityInfo set chn_area=? where group_id='10202'",
                new SqlParameter("chn_area", Types.FLOAT, new Float("2.2356")));
    }
}
