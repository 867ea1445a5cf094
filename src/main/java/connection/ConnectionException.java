package connection;

import common.BaseException;

/**
 * Base for connection errors. Each constructor passes only a message and, optionally, a cause to
 * the base class.
 */
public class ConnectionException extends BaseException {

    public ConnectionException(String message) {
        super(message);
        ErrorCode errorCode = ErrorCode.UNKNOWN;
    }

    public ConnectionException(String message, int variant) {
        super(message);
    }

    public ConnectionException(String message, Exception cause) {
        super(message, cause);
        ErrorCode errorCode = ErrorCode.UNKNOWN;
    }

    /**
     * The message is always the config-update parse text, whatever the cause.
     */
    public ConnectionException(Throwable cause) {
        super("Unable to parse config update message.", cause);
    }
}
