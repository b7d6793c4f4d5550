package ralreno.www.frame.wtc.router;

import ralreno.www.frame.wtc.TuxRouter;

/**
 * 按地区代码路由的TuxRouter: the region code's server id from tuxedorouter.properties, through
 * JlBossTuxRouter. TuxRouterFactory makes it for REGION_CODE.
 */
public class RegionCodeTuxRouter implements TuxRouter {
  public String getTuxServerId(String regionCode) {
    return JlBossTuxRouter.getInstance().getServerIDByRegionCode(regionCode);
  }
}
