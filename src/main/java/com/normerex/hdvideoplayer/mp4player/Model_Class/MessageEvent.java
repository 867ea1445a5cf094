/*
 * Carries one optional string, which stays null until setMessage is called.
 */
package com.normerex.hdvideoplayer.mp4player.Model_Class;

/**
 * Posted on EventBus: with no message it asks the lists to refresh; "AdsShown" tells the splash
 * that an ad is on screen.
 */
public class MessageEvent {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
