package connection;

/**
 * Connection error that carries a status code. A code of -1 marks an error built without one.
 */
public final class StatusException extends ConnectionException {
    public final int statusCode;

    public StatusException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public StatusException(int statusCode, String message, StatusException cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }

    /**
     * No code is given here, so statusCode is set to -1.
     */
    public StatusException(String message) {
        super(message, 0);
        this.statusCode = -1;
    }

    public StatusException(int statusCode, String message, int variant) {
        super(message, 0);
        this.statusCode = statusCode;
    }
}
