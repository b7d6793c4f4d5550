/* Stand-in for the Jolt client API (bea.jolt), not served by any registry. */
package bea.jolt;

/**
 * A session with the stand-in Tuxedo domain at the APPADDRESS of its attributes. No socket is
 * opened: the address only names where its services are called.
 */
public class JoltSession {
    final String address;

    public JoltSession(JoltSessionAttributes attributes, String user, String role, String userPassword, String appPassword) {
        this.address = attributes.getString("APPADDRESS");
    }

    /** No socket was opened, so ending the session has nothing to release. */
    public void endSession() {
    }
}
