package connection;

import com.google.android.gms.common.api.internal.BackgroundDetector;
import com.google.android.gms.common.util.Clock;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicReference;

public final class BackgroundListener implements BackgroundDetector.BackgroundStateChangeListener {
    public static final AtomicReference listenerRef = new AtomicReference<>();

    @Override // com.google.android.gms.common.api.internal.BackgroundDetector.BackgroundStateChangeListener
    public final void onBackgroundStateChanged(boolean inBackground) {
        Clock clock = ControllerRegistry.clock;
        synchronized (ControllerRegistry.class) {
            for (ConnectionController controller : (Collection<ConnectionController>) ControllerRegistry.controllers.values()) {
                controller.setBackgrounded(inBackground);
            }
        }
    }
}
