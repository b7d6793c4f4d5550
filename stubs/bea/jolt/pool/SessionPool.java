/* Stand-in for the Jolt pool API (bea.jolt.pool), not served by any registry. */
package bea.jolt.pool;

import java.util.List;
import java.util.Map;

import tuxedo.TuxedoDomain;

/**
 * A pool of sessions with the stand-in Tuxedo domain at one address. No socket is opened: a call
 * runs the service advertised at that address, and throws when it is not advertised there.
 */
public class SessionPool {
    private final String address;

    protected SessionPool(String address) {
        this.address = address;
    }

    public Result call(String service, DataSet input, Object transaction) {
        Map<String, List<String>> reply = TuxedoDomain.callJolt(address, service, input.values);
        if (reply == null)
            throw new IllegalStateException("TPENOENT: service " + service + " is not advertised at " + address);
        Result result = new Result();
        result.values.putAll(reply);
        return result;
    }
}
