/*
 * Calls the remote service sPubSelect in two ways, through a pooled BeaConnection and through a
 * direct Jolt session, with the same request fields: a send count of 2, a receive count of 3, the
 * operation "dbquery" in GPARM32_0 and the SQL text in GPARM32_1. Both read GPARM32_0 and
 * GPARM32_1 back as an error code and message; main runs only the pooled variant.
 */
package ralreno.www.frame.demo;

import bea.jolt.JoltRemoteService;
import bea.jolt.JoltSession;
import bea.jolt.JoltSessionAttributes;

import ralreno.www.frame.wtc.BeaConnection;
import ralreno.www.frame.wtc.BeaConnectionFactory;
import ralreno.www.frame.wtc.TuxedoConfig;

public class JoltDemo {

    public JoltDemo() {
    }

    public String[][] callSeviceWithJoltPool() {
        BeaConnection conn = BeaConnectionFactory.getConnByGroupId("10139");
        // result stays null when any step throws, since the exception is only printed and the
        // method still returns result.
        String result[][] = null;
        try {
            String sql = "select region_name from sRegionCode";
            conn.setElement("SEND_PARMS_NUM32", 0, "2");
            conn.setElement("RECP_PARMS_NUM32", 0, "3");
            conn.setElement("GPARM32_0", 0, "dbquery");
            conn.setElement("GPARM32_1", 0, sql);
            conn.call("sPubSelect");
            String err_code = conn.getElement("GPARM32_0", 0, "N/A", TuxedoConfig.FML32TYPE, TuxedoConfig.REQACK_CONN);
            String err_message = conn.getElement("GPARM32_1", 0, "N/A", TuxedoConfig.FML32TYPE, TuxedoConfig.REQACK_CONN);
            result = conn.getArray(2, 1, "N/A", TuxedoConfig.FML32TYPE, TuxedoConfig.REQACK_CONN);
            System.out.println("err_code is:" + err_code);
            System.out.println("err_message is:" + err_message);
            for(int ii = 0; ii < result.length; ii ++){
                System.out.println("result " + ii +" is:" + result[ii][0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            //注意最后要手工关闭连接
            conn.close();
        }
        return result;
    }

    public void callServiceWithJolt11() {

        JoltSessionAttributes sattr = new JoltSessionAttributes();
        sattr.setString("APPADDRESS", "//203.0.113.42:7150");

        // This session is opened straight from the attributes, without the pool used above, and is
        // ended by endSession at the end of the method.
        JoltSession ses = new JoltSession(sattr, null, null, null, null);

        JoltRemoteService passFml = new JoltRemoteService("sPubSelect", ses);
        passFml.setStringItem("SEND_PARMS_NUM32", 0, "2");
        passFml.setStringItem("RECP_PARMS_NUM32", 0, "3");
        passFml.setStringItem("GPARM32_0", 0, "dbquery");
        passFml.setStringItem("GPARM32_1", 0, "select region_name from sRegionCode");

        passFml.call(null);
        // The third argument is the text returned when the reply lacks that field.
        String mn = passFml.getStringItemDef("GPARM32_0", 0, "NO_RET_VALUE");
        String msg = passFml.getStringItemDef("GPARM32_1", 0, "NO_RET_VALUE");
        System.out.println("mn: " + mn);
        System.out.println("msg: " + msg);
        ses.endSession();
    }

    public static void main(String[] args) {
        JoltDemo demo = new JoltDemo();
        demo.callSeviceWithJoltPool();
    }

}
