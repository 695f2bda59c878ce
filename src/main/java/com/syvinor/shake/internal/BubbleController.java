/*
 * Contract for showing, hiding, updating and positioning a floating bubble, with theme, handedness
 * and edge snapping passed as flags.
 */
package com.syvinor.shake.internal;

public interface BubbleController {
    void hide();
    boolean show(boolean isDarkTheme, boolean isLeftHanded, boolean snapToEdge);
    void setListener(BubbleView.BubbleListener listener);
    void savePosition(float xPercent, float yPercent);
    boolean isShown();
    void update(boolean isDarkTheme, boolean isLeftHanded, boolean snapToEdge);
}
