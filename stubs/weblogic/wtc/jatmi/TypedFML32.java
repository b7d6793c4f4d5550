/* Stand-in for the WTC client API (weblogic.wtc.jatmi), not served by any registry. */
package weblogic.wtc.jatmi;

/**
 * An FML32 (32-bit field id) buffer.
 */
public class TypedFML32 extends FmlBuffer {
    public TypedFML32(FldTbl table) {
        super(table);
    }

    FmlBuffer newBuffer() {
        return new TypedFML32(table);
    }
}
