package connection;

import config.RealtimeClient;

import realtime.RealtimeHandler;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Hands background-state changes to the realtime handler. The three config stores passed to the
 * constructor are not kept.
 */
public final class ConnectionController {
    public final RealtimeHandler connectionState;
    public final Executor executor;

    public ConnectionController(ScheduledExecutorService scheduledExecutorService, config.ConfigStore firstStore, config.ConfigStore secondStore, config.ConfigStore thirdStore, RealtimeHandler realtimeHandler) {
        this.executor = scheduledExecutorService;
        this.connectionState = realtimeHandler;
    }

    /**
     * Sets the client's background flag under the handler's lock. Returning to the foreground also
     * calls start() while still holding that lock.
     */
    public final void setBackgrounded(boolean backgrounded) {
        RealtimeHandler handler = this.connectionState;
        synchronized (handler) {
            ((RealtimeClient) handler.client).inBackground = backgrounded;
            if (!backgrounded) {
                handler.start();
            }
        }
    }
}
