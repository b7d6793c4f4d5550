/* Stand-in for the Jolt client API (bea.jolt), not served by any registry. */
package bea.jolt;

import java.util.HashMap;
import java.util.Map;

/**
 * The attributes of a Jolt session, such as APPADDRESS.
 */
public class JoltSessionAttributes {
    private final Map<String, String> attributes = new HashMap<String, String>();

    public void setString(String name, String value) {
        attributes.put(name, value);
    }

    String getString(String name) {
        return attributes.get(name);
    }
}
