/* Stand-in for the WTC client API (weblogic.wtc.jatmi), not served by any registry. */
package weblogic.wtc.jatmi;

/**
 * A service's reply.
 */
public class Reply {
    private final TypedBuffer buffer;

    public Reply(TypedBuffer buffer) {
        this.buffer = buffer;
    }

    public TypedBuffer getReplyBuffer() {
        return buffer;
    }
}
