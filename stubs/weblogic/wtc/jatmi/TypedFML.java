/* Stand-in for the WTC client API (weblogic.wtc.jatmi), not served by any registry. */
package weblogic.wtc.jatmi;

/**
 * An FML (16-bit field id) buffer.
 */
public class TypedFML extends FmlBuffer {
    public TypedFML(FldTbl table) {
        super(table);
    }

    FmlBuffer newBuffer() {
        return new TypedFML(table);
    }
}
