package connection;

/**
 * Connection error with a fixed message. It uses the two-argument constructor, so no cause is
 * attached.
 */
public final class ServerUnreachableException extends ConnectionException {
    public ServerUnreachableException() {
        super("Unable to connect to the server. Check your connection and try again.", 0);
    }
}
