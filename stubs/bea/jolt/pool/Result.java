/* Stand-in for the Jolt pool API (bea.jolt.pool), not served by any registry. */
package bea.jolt.pool;

import java.util.List;

/**
 * The output of a pooled call: values by name and row.
 */
public class Result extends DataSet {

    /** the number of names the result holds */
    public int size() {
        return values.size();
    }

    public int getCount(String name) {
        List<String> rows = values.get(name);
        return rows == null ? 0 : rows.size();
    }

    public Object getValue(String name, int row, Object defaultValue) {
        List<String> rows = values.get(name);
        return rows == null || row >= rows.size() ? defaultValue : rows.get(row);
    }
}
