/*
 * Resolves a phone number or a worker login number to a two-character region code, then maps that
 * code to a Tuxedo server id through the static regionMap loaded from SystemUtils under
 * "tuxedorouter". The singleton's constructor bulk-loads the 7-digit phone prefix table by sending
 * a SQL string to the spubqry32 service. On a cache miss, a lookup sends a single-row query,
 * caches the answer only if it is exactly two characters, and otherwise returns the default "02".
 * Calling resetPhoneRouter and then getInstance builds a new instance, and its constructor repeats
 * the bulk load.
 */
package ralreno.www.frame.wtc.router;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import ralreno.www.frame.util.SystemUtils;
import ralreno.www.frame.wtc.BeaConnection;
import ralreno.www.frame.wtc.BeaConnectionFactory;
import ralreno.www.frame.wtc.BossFieldTable32;
import ralreno.www.frame.wtc.TuxedoConfig;
import ralreno.www.frame.wtc.TuxedoException;

/**
 * Tuxedo路由器。
 * 这里处理 不可以SQL自动处理路由
 */
public class JlBossTuxRouter{
  private static final Log log = LogFactory.getLog(JlBossTuxRouter.class);
  /** 确省的region code */
  private static String DEFAULT_REGION_CODE = "02";

  /** phoneNo到regioncode的路由，每次加载时清空; filled by every thread that looks a number up */
  private static Map phoneMap = Collections.synchronizedMap(new HashMap());
  /** 员工登录号码到regioncode的路由 */
  private static Map workerMap = Collections.synchronizedMap(new HashMap());

  /** 用于存放单例的模式实例 */
  private static JlBossTuxRouter router = null;
  /** region cod_server_id 路由映射表 */
  private static HashMap regionMap = SystemUtils.getMap("tuxedorouter");

  /**
   * Synchronized so that concurrent first callers build only one instance, because each
   * construction opens Tuxedo connections and fills phoneMap.
   */
  public static synchronized JlBossTuxRouter getInstance() {
    if (router == null)
      router = new JlBossTuxRouter();
    return router;
  }

  /**
   * 装入号段路由，默认服务失败时改用备份服务
   */
  private JlBossTuxRouter() {
    // 默认route
    boolean isSucceed = false;
    // createPhoneRouter either returns true or throws, so isSucceed stays false only when the call
    // to the default server failed.
    try {
      isSucceed = createPhoneRouter(BeaConnectionFactory.getDefaultConn());
    } catch (TuxedoException ex) {
      log.error("createPhoneRouter()", ex);
    }
    // 连接失败的处理
    if (!isSucceed) {
      // The backup load runs only after the default load failed; if it fails too, phoneMap keeps
      // whatever was loaded, and each unknown prefix is then queried one at a time in
      // getPhoneRegionCode.
      try {
        String backServerId = TuxedoConfig.getBackServerID(TuxedoConfig.DEFAULT_SERVER_ID);
        isSucceed = createPhoneRouter(BeaConnectionFactory.getConnByServerId(backServerId));
      } catch (TuxedoException ex) {
        log.error("createPhoneRouter()", ex);
      }
    }
  }

  /**
   * 强制重新加载静态信息
   */
  public void resetPhoneRouter() {
    // After this, the next getInstance call runs the constructor again, which reloads the prefix
    // table into the emptied phoneMap.
    clearPhoneRouter();
    router = null;
  }

  /**
   * 清空手机号前7位路由
   */
  public void clearPhoneRouter() {
    phoneMap.clear();
  }

  //===========================================================
  /**
   * 根据手机电话号码返回服务器ID (通过7位号段匹配)
   * @param phoneNo 被查找的电话号码
   * @return 服务(group)器ID,参阅tuxedo.properties
   */
  public String getServerIDByPhoneNo(String phoneNo) {
    // The region code is never null here (it falls back to "02"), but regionMap.get returns null
    // when that code has no entry in the tuxedorouter map.
    String serverID = (String) regionMap.get(getPhoneRegionCode(phoneNo));
    return serverID;
  }

  /**
   * 根据员工登录号码返回服务器ID
   * @param loginNo 被查找的员工登录号码
   * @return 服务(group)器ID,参阅tuxedo.properties
   */
  private String getServerIDByLoginNo(String loginNo) {
    String serverID = (String) regionMap.get(getWorkerRegionCode(loginNo));
    return serverID;
  }

  /**
   * 根据地区码返回服务器ID
   * @param regionCode 被查找的地区代码
   * @return 服务(group)器ID,参阅tuxedo.properties
   * @throws java.lang.IllegalArgumentException 当regionCode不正确,报此异常
   */
  public String getServerIDByRegionCode(String regionCode) {
    // Only the length is checked, so "2" or "002" throws while any two-character code is looked up
    // and may still map to null.
    if (authenRegionCode(regionCode)) {
      String serverID = (String) regionMap.get(regionCode);
      return serverID;
    } else
      throw new java.lang.IllegalArgumentException("invalid regionCode=" + regionCode);
  }

  /* 把sHlrCode的号段地区代码装入Map */
  private boolean createPhoneRouter(BeaConnection conn) throws TuxedoException {
    // The connection is passed in by the caller, and this method closes it in finally whether the
    // load succeeds or throws.
    try {
      // ROUTER_TYPE怎么取得？
      conn.setElement("SEND_PARMS_NUM32", 0, "1", BossFieldTable32.SEND_PARMS_NUM32, TuxedoConfig.FML32TYPE);
      conn.setElement("RECP_PARMS_NUM32", 0, "3", BossFieldTable32.RECP_PARMS_NUM32, TuxedoConfig.FML32TYPE);
      conn.setElement("GPARM32_0", 0, "select phoneno_head,region_code from sHlrCode",
                      BossFieldTable32.GPARM32_0, TuxedoConfig.FML32TYPE);
      conn.call("spubqry32", TuxedoConfig.FML32TYPE, TuxedoConfig.REQACK_CONN);
      // 返回的列数
      final int columnCount = 2;
      // Two columns are read per row: index 0 is the prefix head and index 1 is the region code,
      // matching the select list order.
      String[][] array = conn.getArray(1, columnCount, "N/A", TuxedoConfig.FML32TYPE, TuxedoConfig.REQACK_CONN);
      // An empty result counts as a failure, so the constructor moves on to the backup server
      // rather than treating an empty table as loaded.
      if (array == null || array.length <= 0 || array[0].length != columnCount) {
        throw new TuxedoException("error call service spubqry32");
      }
      // Rows are added to the existing map without clearing it first, so a later load overwrites
      // duplicate prefixes and keeps prefixes absent from the new result.
      for (int i = 0; i < array.length; i++) {
        phoneMap.put(array[i][0], array[i][1]);
        if (log.isDebugEnabled())
          log.debug("phone no head " + array[i][0] + " route = " + array[i][1]);
      }
    } catch (TuxedoException ex) {
      throw ex;
    } finally {
      if (conn != null)
        conn.close();
    }
    return true;
  }

  /* 把员工登录号码对应的地区代码装入Map */
  private void createWorkerRouter() throws TuxedoException {
    BeaConnection conn = null;
    try {
      conn = BeaConnectionFactory.getDefaultConn();
      // ROUTER_TYPE怎么取得？
      conn.setElement("SEND_PARMS_NUM32", 0, "1", BossFieldTable32.SEND_PARMS_NUM32, TuxedoConfig.FML32TYPE);
      conn.setElement("RECP_PARMS_NUM32", 0, "3", BossFieldTable32.RECP_PARMS_NUM32, TuxedoConfig.FML32TYPE);
      conn.setElement("GPARM32_0", 0,
                      "select login_no,region_code from dLoginMsg a,sRegioncode b where substr(a.org_code, 1, 2) = b.region_code",
                      BossFieldTable32.GPARM32_0, TuxedoConfig.FML32TYPE);
      conn.call("spubqry32", TuxedoConfig.FML32TYPE, TuxedoConfig.REQACK_CONN);
      // 返回的列数
      final int columnCount = 2;
      String[][] array = conn.getArray(1, columnCount, "N/A", TuxedoConfig.FML32TYPE, TuxedoConfig.REQACK_CONN);
      if (array == null || array.length <= 0 || array[0].length != columnCount) {
        throw new TuxedoException("call service spubqry32 failed");
      }
      for (int i = 0; i < array.length; i++)
        workerMap.put(array[i][0], array[i][1]);
    } catch (TuxedoException ex) {
      throw ex;
    } finally {
      if (conn != null)
        conn.close();
    }
  }

  /**
   * 取默认的地区代码
   * @return 默认的地区代码
   */
  private String getDefaultRegionCode() {
    return DEFAULT_REGION_CODE;
  }

  /**
   * 根据手机电话号码返回地区代码 (通过7位号段匹配)
   * @param phoneNo 被查找的电话号码
   * @return 地区代码regionCode
   */
  private String getPhoneRegionCode(String phoneNo) {
    // 检查入参有效性
    if (phoneNo == null || phoneNo.trim().length() < 7)
      throw new java.lang.IllegalArgumentException("phoneNo=" + phoneNo);

    // 尝试取得phoneNo的region,返回其对应的region_code
    phoneNo = phoneNo.trim().substring(0, 7);
    // The key is the trimmed first 7 characters; for example, " 13912345678" is looked up as
    // "1391234".
    String regionCode = (String) phoneMap.get(phoneNo);
    if (regionCode == null) {

      log.info("<error> no route for " + phoneNo + " get route info from tuxedo");

      // 尝试从tuxedo服务器route表中获取路由信息
      regionCode = getRegionCode("select phoneno_head,region_code from sHlrCode where phoneno_head ='" +
                                 phoneNo.replaceAll("'", "''") + "'");
      // Only a two-character answer is cached; when the default is used instead, it is not cached,
      // so the same prefix is queried again on every later call.
      if (authenRegionCode(regionCode)) {
        if (log.isInfoEnabled())
          log.info("add route info " + phoneNo + "=>" + regionCode);
        phoneMap.put(phoneNo, regionCode);
      } else {
        log.info("<error> failed get route info for " + phoneNo + " from tuxedo");
        regionCode = getDefaultRegionCode();
      }
    }
    return regionCode;
  }

  /**
   * 根据员工登录号返回地区代码
   * @param workId 被查找的员工工号
   * @return 地区代码regionCode
   */
  private String getWorkerRegionCode(String workId) {
    // 检查入参有效性
    if (workId == null)
      throw new java.lang.IllegalArgumentException("workId=" + workId);
    // 尝试取得workId的region,返回其对应的region_code
    workId = workId.trim();
    // The key is trimmed but not shortened, so the worker cache is keyed by the full login number.
    String regionCode = (String) workerMap.get(workId);
    if (regionCode == null) {
      // 尝试从数据库中获取路由信息
      regionCode = getRegionCode(
          "select a.login_no,b.region_code from dLoginMsg a, sRegionCode b where a.login_no = '" +
          workId.replaceAll("'", "''") + "' and substr(a.org_code, 1, 2) = b.region_code");
      // A code of the wrong length is replaced with the default and not cached, following the same
      // rule as the phone lookup.
      if (authenRegionCode(regionCode)) {
        workerMap.put(workId, regionCode);
      } else // 即使是错误，也属于机构代码不对照，可能新增机构代码
        regionCode = getDefaultRegionCode();
    }
    return regionCode;
  }

  /**
   * 检验分区代码的有效
   * @param regionCode 分区代码
   * @return true 分区代码有效，false分区代码无效
   */
  private boolean authenRegionCode(String regionCode) {
    // 必须正好2个字符才属于合法
    if (regionCode == null || regionCode.length() != 2)
      return false;
    else
      return true;
  }

  /**
   * 根据查询号码所在的分区
   * @param sql 返回2位分区代码的完整SQL语句
   * @return 2位分区代码
   */
  private String getRegionCode(String sql) {
    BeaConnection conn = null;
    // Starting with the default means that any failure caught below, including an exception from
    // getArray or from the index [0][0], returns "02".
    String regionCode = DEFAULT_REGION_CODE;
    try {
      conn = BeaConnectionFactory.getDefaultConn();
      conn.setElement("SEND_PARMS_NUM32", 0, "1", BossFieldTable32.SEND_PARMS_NUM32, TuxedoConfig.FML32TYPE);
      // The receive count is 2 here, while the bulk loads above send 3 for the same two-column
      // query.
      conn.setElement("RECP_PARMS_NUM32", 0, "2", BossFieldTable32.RECP_PARMS_NUM32, TuxedoConfig.FML32TYPE);
      conn.setElement("GPARM32_0", 0, sql, BossFieldTable32.GPARM32_0, TuxedoConfig.FML32TYPE);
      // The code reads row 0 of the array from getArray(2, 1, …), which is why callers write their
      // SQL to return the region code as the second selected column.
      conn.call("spubqry32", TuxedoConfig.FML32TYPE, TuxedoConfig.REQACK_CONN);
      // region_code, the second column, in GPARM32_2 under WTC and Jolt alike; no row leaves the default
      regionCode = conn.getArray(2, 1, DEFAULT_REGION_CODE, TuxedoConfig.FML32TYPE, TuxedoConfig.REQACK_CONN)[0][0];
    } catch (Exception ex) {
      // 查询失败时返回默认分区代码
    } finally {
      // The connection is closed even when setElement or call throws, so the exception is
      // swallowed without leaking the connection.
      if (conn != null)
        conn.close();
    }
    return regionCode;
  }

//===========================================================
  public static void main(String[] args) {
    // 测试输出region_code => tuxedo.id对应关系
    Iterator i = regionMap.keySet().iterator();
    // Lists each region code and its server id from regionMap before the router is built, so the
    // mapping can be checked on its own.
    while(i.hasNext()) {
      Object obj = i.next();
      log.debug("debug 0: key="+obj+",value="+ regionMap.get(obj));
    }
    // 取得路由单例
    getInstance();
    // 模拟强制不可恢复路由
    getInstance().clearPhoneRouter();
  }

}
