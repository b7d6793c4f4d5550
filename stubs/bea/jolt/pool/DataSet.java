/* Stand-in for the Jolt pool API (bea.jolt.pool), not served by any registry. */
package bea.jolt.pool;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Values by name and row, the input of a pooled call.
 */
public class DataSet {
    final Map<String, List<String>> values = new LinkedHashMap<String, List<String>>();

    public void setValue(String name, int row, Object value) {
        List<String> rows = values.get(name);
        if (rows == null) {
            rows = new ArrayList<String>();
            values.put(name, rows);
        }
        while (rows.size() <= row)
            rows.add("");
        rows.set(row, String.valueOf(value));
    }
}
