/* Stand-in for the WTC client API (weblogic.wtc.jatmi), not served by any registry. */
package weblogic.wtc.jatmi;

/**
 * A typed buffer sent to or received from a Tuxedo service.
 */
public interface TypedBuffer {
}
