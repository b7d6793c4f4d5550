/* Stand-in for the WTC client API (weblogic.wtc.gwt), not served by any registry. */
package weblogic.wtc.gwt;

import javax.ejb.EJBLocalHome;

import weblogic.wtc.jatmi.TPException;

/**
 * Hands out connections to the stand-in Tuxedo domain. WebLogic binds it under
 * "tuxedo.services.TuxedoConnection"; here a test or a run binds it.
 */
public class TuxedoConnectionFactory implements EJBLocalHome {

    public TuxedoConnection getTuxedoConnection() throws TPException {
        return new TuxedoConnection();
    }

    public void remove(Object primaryKey) {
    }
}
