/*
 * The four directions a swipe can be classified into.
 */
package app.ui;

public enum SwipeDirection {
    LEFT, RIGHT, UP, DOWN
}
