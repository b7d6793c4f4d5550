/*
 * Adds no state of its own: each constructor forwards to the matching SysException constructor, so
 * the error code stays 0 unless the three-argument form is used.
 */
package ralreno.www.frame.wtc;

import ralreno.www.frame.util.SysException;

/**
 * 调用Tuxedo服务(WTC或Jolt)失败时抛出的非受检异常.
 */
public class TuxedoException extends SysException {

    public TuxedoException(String message) {
        super(message);
    }

    public TuxedoException(String message, Throwable cause) {
        super(message, cause);
    }

    public TuxedoException(int errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
    }
}
