/*
 * Holds the constant codes for connection mode, FML buffer type and call style. It also reads
 * per-server Tuxedo settings from configuration keys of the form
 * wwwframe.wtc.tuxedo.<serverId>.<setting>.
 */
package ralreno.www.frame.wtc;

import ralreno.www.frame.util.SystemUtils;

public class TuxedoConfig {
    public static final int WTC_CONN_MODE = 0;
    public static final int JOLT_CONN_MODE = 1;
    public final static int FMLTYPE = 0;
    public final static int FML32TYPE = 1;
    public static final int REQACK_CONN = 0;
    public static final int SESSION_CONN = 1;
    /**
     * Read once when the class is first loaded, so later configuration changes are not seen here.
     */
    public static final String DEFAULT_SERVER_ID = SystemUtils
            .getConfig("wwwframe.wtc.default_tuxedo");

    private TuxedoConfig() {

    }

    public static String getBackServerID(String serverId) {
        return SystemUtils.getConfig("wwwframe.wtc.tuxedo." + serverId
                + ".fail_over");
    }

    public static boolean isFailOver(int connMode, String serverId) {
        String paraName = null;
        if (connMode == WTC_CONN_MODE) {
            // For server id A in WTC mode the key is wwwframe.wtc.tuxedo.A.wtc.is_fail_over. A
            // missing or non-true value gives false, since Boolean.valueOf treats anything but a
            // case-insensitive true as false.
            paraName = "wwwframe.wtc.tuxedo." + serverId + ".wtc."
                    + "is_fail_over";
        } else if (connMode == JOLT_CONN_MODE) {
            paraName = "wwwframe.wtc.tuxedo." + serverId + ".jolt."
                    + "is_fail_over";
        } else
            throw new IllegalArgumentException("invalid connect Mode");
        return Boolean.valueOf(SystemUtils.getConfig(paraName)).booleanValue();
    }

    public static int getConnMode(String serverId) {
        String paraName = null;
        paraName = "wwwframe.wtc.tuxedo." + serverId + ".conn_mode";
        return Integer.parseInt(SystemUtils.getConfig(paraName));
    }

    public static boolean isWlsPool(String serverId) {
        String paraName = "wwwframe.wtc.tuxedo." + serverId + "."
                + "is_wls_pool";
        return Boolean.valueOf(SystemUtils.getConfig(paraName)).booleanValue();
    }
}
