package com.normerex.hdvideoplayer.mp4player.AnimView;

/**
 * View animations the app plays on a tapped view before acting on the tap.
 */
public enum Techniques {
    /** Fades in while scaling 0.3, 1.05, 0.9, 1. */
    BounceIn
}
