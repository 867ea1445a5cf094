/*
 * Callback for delete and rename actions on a list item chosen by position.
 */
package com.normerex.hdvideoplayer.mp4player.Model_Class;

public interface MenuItemClick {
    void deleteFile(int position);
    void renameFile(int position);
}
