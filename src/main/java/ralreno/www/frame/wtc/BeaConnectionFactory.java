package ralreno.www.frame.wtc;

import bea.jolt.pool.SessionPool;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import ralreno.www.frame.util.EJBHomeFactory;
import ralreno.www.frame.util.SysException;

import weblogic.wtc.gwt.TuxedoConnectionFactory;
import weblogic.wtc.jatmi.TPException;

public class BeaConnectionFactory
{
  private static final Log log = LogFactory.getLog(BeaConnectionFactory.class);

  public static BeaConnection getDefaultConn()
  {
    return getConnByServerId(TuxedoConfig.DEFAULT_SERVER_ID);
  }

  /**
   * Router type 0 resolves a general routing key. The other lookups use type 1 for region codes, 2
   * for group ids and 3 for phone numbers.
   */
  public static BeaConnection produce(String routerKey) {
    String serverId = TuxRouterFactory.produce(0).getTuxServerId(routerKey);
    return getConnByServerId(serverId);
  }

  public static BeaConnection getConnByPhoneNo(String phoneNo) {
    String serverId = TuxRouterFactory.produce(3).getTuxServerId(phoneNo);
    return getConnByServerId(serverId);
  }

  public static BeaConnection getConnByRegionCode(String regionCode) {
    String serverId = TuxRouterFactory.produce(1).getTuxServerId(regionCode);
    return getConnByServerId(serverId);
  }

  public static BeaConnection getConnByServerId(String serverID) {
    WTCConnectionBean wtcConnectionBean;
    // mode 0: WTC connection from JNDI, mode 1: Jolt session pool
    if (TuxedoConfig.getConnMode(serverID) == 0) {
      try {
        // Each call obtains a TuxedoConnection from the factory bound under
        // tuxedo.services.TuxedoConnection and wraps it in a new bean with the requested server
        // ID.
        TuxedoConnectionFactory tuxedoConnectionFactory = (TuxedoConnectionFactory)EJBHomeFactory.getFactory().lookUpLocalHome(
          TuxedoConnectionFactory.class, "tuxedo.services.TuxedoConnection");
        wtcConnectionBean = new WTCConnectionBean(tuxedoConnectionFactory.getTuxedoConnection(), serverID);
        return wtcConnectionBean;
      } catch (TPException ex) {
        // TPException is checked. Wrapping it in the unchecked SysException lets this method
        // declare no throws clause.
        throw new SysException(
          "error init wtc connetion from jndi", ex);
      }
    }if (TuxedoConfig.getConnMode(serverID) == 1) {
      return getJoltConn(serverID);
    }
    // Any connection mode other than 0 or 1 ends here.
    throw new IllegalArgumentException("not support tuxedo serverId=" + 
      serverID);
  }

  private static BeaConnection getJoltConn(String serverID)
  {
    JoltPoolBean joltPoolBean = null;

    joltPoolBean = new JoltPoolBean(getSessionPool(serverID), 
      serverID);

    return joltPoolBean;
  }

  protected static SessionPool getSessionPool(String serverID) {
    if (TuxedoConfig.isWlsPool(serverID)) {
      return  WeblogicSessionPoolManager.getInstance().getSessionPool(
        serverID);
    }

    return  SessionPoolFactory.produceSessionPool(serverID);
  }

  public static BeaConnection getConnByGroupId(String groupId)
  {
    String serverId = TuxRouterFactory.produce(2).getTuxServerId(groupId);
    return getConnByServerId(serverId);
  }

  public static void main(String[] args) {
    TuxedoConfig.getBackServerID("A");
    TuxedoConfig.getConnMode("A");
    TuxedoConfig.isFailOver(1, "A");
    TuxedoConfig.isFailOver(0, "A");
    TuxedoConfig.isWlsPool("A");
  }
}
