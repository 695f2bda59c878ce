/*
 * Installs, clears and routes the edge-swipe touch listener; LogStore supplies the implementation.
 */
package com.syvinor.shake.internal;

public interface TouchController {

    void installTouchListener();

    void setGestureListener(EdgeSwipeDetector.EdgeSwipeListener gestureListener);

    void clearTouchListener();
}
