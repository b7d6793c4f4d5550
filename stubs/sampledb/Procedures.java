/*
 * Stand-in for the stored procedures of the business's Oracle database, which can't be had here:
 * H2 Java aliases created by sampledb.sql. H2 reads OUT parameter n from column n of the result,
 * so a result holds every parameter in its position.
 */
package sampledb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class Procedures {
    private Procedures() {
    }

    /**
     * ora_proc_test(phoneNo, idNo, OUT errorCode, OUT errorMsg): errorCode 0 and the region name of
     * the phone's 7-digit head in sHlrCode, or errorCode 1 and a message when the head is unknown.
     */
    public static ResultSet oraProcTest(Connection conn, String phoneNo, String idNo, Integer errorCode, String errorMsg)
            throws SQLException {
        PreparedStatement ps = conn.prepareStatement(
            "select ? phoneNo, ? idNo, case when count(b.region_name) > 0 then 0 else 1 end errorCode,"
            + " coalesce(max(b.region_name), 'no region for phone ' || ? || ', id ' || ?) errorMsg"
            + " from sHlrCode a join sRegionCode b on a.region_code = b.region_code where a.phoneno_head = substr(?, 1, 7)");
        ps.setString(1, phoneNo);
        ps.setString(2, idNo);
        ps.setString(3, phoneNo);
        ps.setString(4, idNo);
        ps.setString(5, phoneNo);
        return ps.executeQuery();
    }

    /**
     * prc_get_key(key_name, key_num, login_no): reserves key_num keys of key_name in keygenerator
     * and returns the last of them.
     */
    public static long prcGetKey(Connection conn, String keyName, int keyNum, String loginNo) throws SQLException {
        PreparedStatement ps = conn.prepareStatement("update keygenerator set key_value = key_value + ? where key_name = ?");
        ps.setInt(1, keyNum);
        ps.setString(2, keyName);
        if (ps.executeUpdate() == 0)
            throw new SQLException("key '" + keyName + "' not found in table keygenerator");
        ps = conn.prepareStatement("select key_value from keygenerator where key_name = ?");
        ps.setString(1, keyName);
        ResultSet rs = ps.executeQuery();
        rs.next();
        return rs.getLong(1);
    }
}
