/*
 * Picks the Tuxedo server for a request and returns a new BeaConnection to it. Routed lookups ask
 * TuxRouterFactory for the router of their key type and turn the key into a server id. Every
 * public path, routed or not, ends in getConnByServerId. There the connection mode that
 * TuxedoConfig holds for that id chooses between a WTC connection obtained through JNDI and a Jolt
 * bean over a session pool.
 */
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
    // The default path skips routing and uses the server id fixed in
    // TuxedoConfig.DEFAULT_SERVER_ID.
    return getConnByServerId(TuxedoConfig.DEFAULT_SERVER_ID);
  }

  /**
   * The DEFAULT router resolves a general routing key; the other lookups use the router of their
   * own key type.
   */
  public static BeaConnection produce(String routerKey) {
    String serverId = TuxRouterFactory.produce(TuxRouterFactory.DEFAULT).getTuxServerId(routerKey);
    return getConnByServerId(serverId);
  }

  public static BeaConnection getConnByPhoneNo(String phoneNo) {
    // Whatever id the router returns goes through the same mode check, so an id configured for
    // neither mode ends in IllegalArgumentException.
    String serverId = TuxRouterFactory.produce(TuxRouterFactory.PHONE_NO).getTuxServerId(phoneNo);
    return getConnByServerId(serverId);
  }

  public static BeaConnection getConnByRegionCode(String regionCode) {
    String serverId = TuxRouterFactory.produce(TuxRouterFactory.REGION_CODE).getTuxServerId(regionCode);
    return getConnByServerId(serverId);
  }

  public static BeaConnection getConnByServerId(String serverID) {
    // WTC connection from JNDI, or Jolt session pool
    if (TuxedoConfig.getConnMode(serverID) == TuxedoConfig.WTC_CONN_MODE) {
      try {
        // The JNDI name is fixed, so every WTC-mode server id gets its connection from the same
        // factory; only the serverID passed to WTCConnectionBean tells them apart.
        TuxedoConnectionFactory tuxedoConnectionFactory = (TuxedoConnectionFactory)EJBHomeFactory.getFactory().lookUpLocalHome(
          TuxedoConnectionFactory.class, "tuxedo.services.TuxedoConnection");
        return new WTCConnectionBean(tuxedoConnectionFactory.getTuxedoConnection(), serverID);
      } catch (TPException ex) {
        // getConnByServerId declares no checked exceptions, so a TPException from
        // getTuxedoConnection leaves as the SysException that wraps it.
        throw new SysException(
          "error init wtc connetion from jndi", ex);
      }
    }if (TuxedoConfig.getConnMode(serverID) == TuxedoConfig.JOLT_CONN_MODE) {
      return getJoltConn(serverID);
    }
    // Any other connection mode ends here.
    throw new IllegalArgumentException("not support tuxedo serverId=" + 
      serverID);
  }

  private static BeaConnection getJoltConn(String serverID)
  {
    return new JoltPoolBean(getSessionPool(serverID), 
      serverID);
  }

  protected static SessionPool getSessionPool(String serverID) {
    // Ids that TuxedoConfig.isWlsPool flags share the pool held by the WeblogicSessionPoolManager
    // instance; all others get theirs from SessionPoolFactory.
    if (TuxedoConfig.isWlsPool(serverID)) {
      return  WeblogicSessionPoolManager.getInstance().getSessionPool(
        serverID);
    }

    return  SessionPoolFactory.produceSessionPool(serverID);
  }

  public static BeaConnection getConnByGroupId(String groupId)
  {
    String serverId = TuxRouterFactory.produce(TuxRouterFactory.GROUP_ID).getTuxServerId(groupId);
    return getConnByServerId(serverId);
  }

  /**
   * Calls the TuxedoConfig lookups for server id "A" and drops every result, so running it shows
   * only whether they throw.
   */
  public static void main(String[] args) {
    TuxedoConfig.getBackServerID("A");
    TuxedoConfig.getConnMode("A");
    TuxedoConfig.isFailOver(TuxedoConfig.JOLT_CONN_MODE, "A");
    TuxedoConfig.isFailOver(TuxedoConfig.WTC_CONN_MODE, "A");
    TuxedoConfig.isWlsPool("A");
  }
}
