/* Stand-in for the WTC client API (weblogic.wtc.gwt), not served by any registry. */
package weblogic.wtc.gwt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tuxedo.TuxedoDomain;
import weblogic.wtc.jatmi.Conversation;
import weblogic.wtc.jatmi.Ferror;
import weblogic.wtc.jatmi.FmlBuffer;
import weblogic.wtc.jatmi.Reply;
import weblogic.wtc.jatmi.TPException;
import weblogic.wtc.jatmi.TypedBuffer;
import weblogic.wtc.jatmi.TypedFML32;

/**
 * A WTC connection: runs the named service of the stand-in Tuxedo domain in process on an FML or
 * FML32 request and answers in a buffer of the same type.
 */
public class TuxedoConnection {
    private boolean terminated = false;

    public Reply tpcall(String service, TypedBuffer data, int flags) throws TPException {
        return new Reply(call(service, data, Integer.MAX_VALUE).get(0));
    }

    public Conversation tpconnect(String service, TypedBuffer data, int flags) throws TPException {
        return new Conversation(call(service, data, TuxedoDomain.CONVERSATION_BATCH_ROWS));
    }

    public void tpterm() {
        terminated = true;
    }

    private List<TypedBuffer> call(String service, TypedBuffer data, int batchRows) throws TPException {
        if (terminated)
            throw new TPException(TPException.TPEPROTO, "connection terminated");
        if (!(data instanceof FmlBuffer))
            throw new TPException(TPException.TPEINVAL, "an FML or FML32 request is required by " + service);
        FmlBuffer request = (FmlBuffer) data;
        List<Map<String, List<String>>> replies =
            TuxedoDomain.callWtc(service, request.toMap(), request instanceof TypedFML32, batchRows);
        if (replies == null)
            throw new TPException(TPException.TPENOENT, "service " + service + " is not advertised");
        List<TypedBuffer> buffers = new ArrayList<TypedBuffer>();
        try {
            for (Map<String, List<String>> reply : replies)
                buffers.add(request.fromMap(reply));
        } catch (Ferror ex) {
            throw new TPException(TPException.TPESVCERR, ex.getMessage());
        }
        return buffers;
    }
}
