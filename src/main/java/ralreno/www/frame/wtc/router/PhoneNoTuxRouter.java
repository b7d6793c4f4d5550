package ralreno.www.frame.wtc.router;

import ralreno.www.frame.wtc.TuxRouter;

/**
 * 按手机号码路由的TuxRouter: the server id of the region of the number's 7-digit head, through
 * JlBossTuxRouter. TuxRouterFactory makes it for PHONE_NO.
 */
public class PhoneNoTuxRouter implements TuxRouter {
  public String getTuxServerId(String phoneNo) {
    return JlBossTuxRouter.getInstance().getServerIDByPhoneNo(phoneNo);
  }
}
