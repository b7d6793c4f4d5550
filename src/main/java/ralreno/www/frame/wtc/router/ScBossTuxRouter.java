package ralreno.www.frame.wtc.router;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import ralreno.www.frame.jdbc.SqlFunction;
import ralreno.www.frame.wtc.TuxRouter;

/**
 * 调用bossTux服务时的路由器实现类
 * 四川的Tuxedo路由管理是:先通过组织编号查bureau_code,再根据bureau_code确定服务ID
 */
public class ScBossTuxRouter implements TuxRouter{
  private static final Log log = LogFactory.getLog(ScBossTuxRouter.class);
  /**
   * Maps a trimmed group id to its server id. Entries are never removed, so a changed bureau_code
   * is not seen by this instance. Every thread that routes through this instance fills it.
   */
  Map groupIdMap=Collections.synchronizedMap(new HashMap(100));

  /**
   * 根据groupId返回Tuxedo服务ID
   * @param groupId 组织编号
   * @return String Tuxedo服务ID
   */
  public String getTuxServerId(String groupId) {
    // groupId must not be null. Because the key is trimmed, " 10139" and "10139" share one entry.
    Object objBureauCode=groupIdMap.get(groupId.trim());
    String serverId=null;
    if(objBureauCode==null){
      String bureauCode=SqlFunction.findString(
          "select bureau_code from dChnGroupMsg where group_id='"+groupId.replaceAll("'", "''")+"'");
      if(bureauCode==null){
        // A null bureau code throws instead of falling back to a default.
        throw new IllegalArgumentException("无效的组织编号："+groupId);
      }
      bureauCode=bureauCode.trim();
      // Only A, B and C map, to "_A", "_B" and "_C". Any other value throws and is not cached, so
      // it is queried again on the next call.
      if (bureauCode.equals("A")) {
          //A区代码
          serverId = "_A";
       }
       else if (bureauCode.equals("B")) {
           //B区代码
           serverId = "_B";
       }
       else if (bureauCode.equals("C")) {
           //C区代码
           serverId = "_C";
       }
       else {
           throw new IllegalArgumentException("未配置正确的大区代码,必须是'A','B','C'之一" +
               " 组织编号:" + groupId);
       }
      if(log.isDebugEnabled()){
        log.debug("Miss cached serverId '"+serverId+"' which groupId="+groupId);
      }
      groupIdMap.put(groupId.trim(),serverId);
    }
    else {
      serverId=(String)objBureauCode;
    }
    return serverId;
  }
//==================================================
  public static void main(String[] args) {
    ScBossTuxRouter router=new ScBossTuxRouter();
    String groupId="10139";
    System.out.println(groupId+"="+router.getTuxServerId(groupId));
  }

}
