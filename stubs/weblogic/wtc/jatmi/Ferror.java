/* Stand-in for the WTC client API (weblogic.wtc.jatmi), not served by any registry. */
package weblogic.wtc.jatmi;

/**
 * An FML error: an unknown field id (FBADFLD), an absent occurrence (FNOTPRES) and the like.
 */
public class Ferror extends Exception {
    public Ferror(String message) {
        super(message);
    }
}
