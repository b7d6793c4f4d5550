/* Stand-in for the WTC client API (weblogic.wtc.jatmi), not served by any registry. */
package weblogic.wtc.jatmi;

/**
 * A STRING buffer.
 */
public class TypedString implements TypedBuffer {
    private final String value;

    public TypedString(String value) {
        this.value = value;
    }

    public String toString() {
        return value;
    }
}
