/*
 * Every constructor leads into the three-argument one, which passes the message and cause to
 * RuntimeException and sets the code. The forms without an int leave the code at 0, and the forms
 * without a Throwable leave the cause null.
 */
package ralreno.www.frame.util;

/**
 * 系统异常的基类, 非受检异常, 可带一个数字错误码和引起异常的原因.
 */
public class SysException extends RuntimeException {
    /** 错误码, 未给出时为0 */
    protected final int errorCode;

    public SysException(String message) {
        this(0, message, null);
    }

    public SysException(String message, Throwable cause) {
        this(0, message, cause);
    }

    public SysException(int errorCode, String message) {
        this(errorCode, message, null);
    }

    public SysException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
