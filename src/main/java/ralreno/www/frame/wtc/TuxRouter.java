package ralreno.www.frame.wtc;

/**
 * Resolves the Tuxedo server id for a routing key.
 */
public interface TuxRouter {
    /**
     * TuxRouterFactory creates implementations by reflection, so they need a public no-argument
     * constructor.
     */
    String getTuxServerId(String routeKey);
}
