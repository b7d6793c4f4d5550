/* Stand-in for the WTC client API (weblogic.wtc.jatmi), not served by any registry. */
package weblogic.wtc.jatmi;

import java.util.LinkedList;
import java.util.List;

/**
 * A conversation opened with TPRECVONLY: the service sends its reply buffers one at a time, each
 * as a TPEV_SENDONLY event that hands control to the caller, who must tpsend with TPRECVONLY
 * before receiving again; after the last one, TPEV_SVCSUCC ends the conversation.
 */
public class Conversation {
    public static final int TPRECVONLY = 4096;

    private final LinkedList<TypedBuffer> sends;
    private boolean callerHasControl = false;
    private boolean ended = false;

    public Conversation(List<TypedBuffer> sends) {
        this.sends = new LinkedList<TypedBuffer>(sends);
    }

    public Reply tprecv(int flags) throws TPException {
        if (ended || callerHasControl)
            throw new TPException(TPException.TPEPROTO, "tprecv without control of the conversation");
        if (sends.isEmpty()) {
            ended = true;
            throw new TPReplyException(TPException.TPEEVENT, TPReplyException.TPEV_SVCSUCC, new Reply(null));
        }
        callerHasControl = true;
        throw new TPReplyException(TPException.TPEEVENT, TPReplyException.TPEV_SENDONLY, new Reply(sends.removeFirst()));
    }

    public void tpsend(TypedBuffer data, int flags) throws TPException {
        if (ended || !callerHasControl)
            throw new TPException(TPException.TPEPROTO, "tpsend without control of the conversation");
        if ((flags & TPRECVONLY) != 0)
            callerHasControl = false;
    }
}
