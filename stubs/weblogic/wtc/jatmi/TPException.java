/* Stand-in for the WTC client API (weblogic.wtc.jatmi), not served by any registry. */
package weblogic.wtc.jatmi;

/**
 * A failed ATMI call, with its tperrno.
 */
public class TPException extends Exception {
    public static final int TPEINVAL = 4;
    public static final int TPENOENT = 6;
    public static final int TPEPROTO = 9;
    public static final int TPESVCERR = 12;
    public static final int TPEEVENT = 22;

    private final int tperrno;

    public TPException(int tperrno, String message) {
        super(message);
        this.tperrno = tperrno;
    }

    public int gettperrno() {
        return tperrno;
    }
}
