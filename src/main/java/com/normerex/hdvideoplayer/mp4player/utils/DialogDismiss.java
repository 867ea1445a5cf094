package com.normerex.hdvideoplayer.mp4player.utils;

/**
 * Another name for Constants.dismissWithCheck.
 */
public final class DialogDismiss extends Constants {
}
