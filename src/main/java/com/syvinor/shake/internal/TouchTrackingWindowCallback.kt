/*
 * Wraps a window's existing Window.Callback so touch-downs can be recorded while the window keeps
 * its normal behaviour. Every callback is forwarded to the wrapped delegate unchanged. The one
 * exception is dispatchTouchEvent, which first hands ACTION_DOWN events and the owning Activity to
 * TouchTracker. With no delegate, methods that return a Boolean report false, meaning not handled,
 * and those that return an object return null.
 */
package com.syvinor.shake.internal

import android.app.Activity
import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import java.lang.ref.WeakReference

/**
 * The activity is held weakly, so this callback does not keep it reachable once it is otherwise
 * gone. Touches that arrive after it is collected are simply not tracked.
 */
class TouchTrackingWindowCallback(
    private val delegate: Window.Callback?,
    private val activityRef: WeakReference<Activity>,
    private val touchTracker: TouchTracker
) : Window.Callback {

    override fun onSearchRequested(): Boolean {
        // Without a delegate the search request is reported as not handled.
        return delegate?.onSearchRequested() ?: false
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? {
        // With no delegate this returns null, so no custom action mode is supplied.
        return delegate?.onWindowStartingActionMode(callback)
    }

    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        return delegate?.onSearchRequested(searchEvent) ?: false
    }

    override fun onWindowStartingActionMode(
        callback: ActionMode.Callback?,
        type: Int
    ): ActionMode? {
        return delegate?.onWindowStartingActionMode(callback, type)
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
        return delegate?.dispatchGenericMotionEvent(event) ?: false
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return delegate?.dispatchKeyEvent(event) ?: false
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean {
        return delegate?.dispatchKeyShortcutEvent(event) ?: false
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean {
        return delegate?.dispatchPopulateAccessibilityEvent(event) ?: false
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Only ACTION_DOWN is tracked, which gives one record per gesture start. Moves, ups and
        // extra pointers, which arrive as ACTION_POINTER_DOWN, are ignored.
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            // If the activity has already been collected, get() returns null and tracking is
            // skipped without error.
            activityRef.get()?.let {
                touchTracker.trackTouch(event, it)
            }
        }
        // The event is always forwarded after tracking, so recording happens even when a view
        // consumes the touch. The delegate's result decides whether it counts as handled.
        return delegate?.dispatchTouchEvent(event) ?: false
    }

    override fun dispatchTrackballEvent(event: MotionEvent?): Boolean {
        return delegate?.dispatchTrackballEvent(event) ?: false
    }

    override fun onActionModeFinished(mode: ActionMode?) {
        delegate?.onActionModeFinished(mode)
    }

    override fun onActionModeStarted(mode: ActionMode?) {
        delegate?.onActionModeStarted(mode)
    }

    override fun onAttachedToWindow() {
        delegate?.onAttachedToWindow()
    }

    override fun onContentChanged() {
        delegate?.onContentChanged()
    }

    /**
     * Returning false without a delegate means the panel menu is not shown.
     */
    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return delegate?.onCreatePanelMenu(featureId, menu) ?: false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return delegate?.onCreatePanelView(featureId)
    }

    override fun onDetachedFromWindow() {
        delegate?.onDetachedFromWindow()
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return delegate?.onMenuItemSelected(featureId, item) ?: false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return delegate?.onMenuOpened(featureId, menu) ?: false
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {
        delegate?.onPanelClosed(featureId, menu)
    }

    /**
     * Without a delegate the panel is reported as not prepared, so it will not be displayed.
     */
    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return delegate?.onPreparePanel(featureId, view, menu) ?: false
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) {
        delegate?.onWindowAttributesChanged(attrs)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        delegate?.onWindowFocusChanged(hasFocus)
    }
}
