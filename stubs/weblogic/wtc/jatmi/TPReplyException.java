/* Stand-in for the WTC client API (weblogic.wtc.jatmi), not served by any registry. */
package weblogic.wtc.jatmi;

/**
 * A call that ended in an event (tperrno TPEEVENT) or a failure with a reply: carries the event
 * and the reply that came with it.
 */
public class TPReplyException extends TPException {
    public static final int TPEV_SVCSUCC = 8;
    public static final int TPEV_SENDONLY = 32;

    private final int revent;
    private final Reply reply;

    public TPReplyException(int tperrno, int revent, Reply reply) {
        super(tperrno, "tperrno " + tperrno + ", event " + revent);
        this.revent = revent;
        this.reply = reply;
    }

    public int getrevent() {
        return revent;
    }

    public Reply getExceptionReply() {
        return reply;
    }
}
