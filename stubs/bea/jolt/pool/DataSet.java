/* Stand-in for the Jolt pool API (bea.jolt.pool), not served by any registry. */
package bea.jolt.pool;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tuxedo.TuxedoDomain;

/**
 * Values by name and row, the input of a pooled call.
 */
public class DataSet {
    final Map<String, List<String>> values = new LinkedHashMap<String, List<String>>();

    public void setValue(String name, int row, Object value) {
        TuxedoDomain.setOccurrence(values, name, row, String.valueOf(value), "");
    }
}
