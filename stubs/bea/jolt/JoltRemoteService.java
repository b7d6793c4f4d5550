/* Stand-in for the Jolt client API (bea.jolt), not served by any registry. */
package bea.jolt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tuxedo.TuxedoDomain;

/**
 * One service called on a session: string items in, string items out, each string carried as
 * bytes, one char a byte. A service that is not advertised at the session's address throws.
 */
public class JoltRemoteService {
    private final String name;
    private final JoltSession session;
    private Map<String, List<String>> items = new HashMap<String, List<String>>();

    public JoltRemoteService(String name, JoltSession session) {
        this.name = name;
        this.session = session;
    }

    public void setStringItem(String itemName, int index, String value) {
        TuxedoDomain.setOccurrence(items, itemName, index, value, "");
    }

    public void call(Object transaction) {
        Map<String, List<String>> reply = TuxedoDomain.callJolt(session.address, name, items);
        if (reply == null)
            throw new IllegalStateException("TPENOENT: service " + name + " is not advertised at " + session.address);
        items = reply;
    }

    public String getStringItemDef(String itemName, int index, String defaultValue) {
        List<String> values = items.get(itemName);
        return values == null || index >= values.size() ? defaultValue : values.get(index);
    }
}
