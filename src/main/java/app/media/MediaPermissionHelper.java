/*
 * Thin wrappers around RecoverableSecurityException: one tests an exception, one casts it, and one
 * reads the RemoteAction that asks the user for access. Callers should test before they cast.
 */
package app.media;

import android.app.RecoverableSecurityException;
import android.app.RemoteAction;

/**
 * Scoped-storage helpers for API 29 and up: a RecoverableSecurityException carries the consent
 * screen that grants access to another app's media.
 */
public final class MediaPermissionHelper {
    private MediaPermissionHelper() {
    }

    public static boolean isRecoverableError(Exception e) {
        return e instanceof RecoverableSecurityException;
    }

    public static RecoverableSecurityException toRecoverableException(Exception e) {
        // Throws ClassCastException unless isRecoverableError returned true for the same
        // exception.
        return (RecoverableSecurityException) e;
    }

    public static RemoteAction getRecoverableRequest(RecoverableSecurityException e) {
        return e.getUserAction();
    }
}
