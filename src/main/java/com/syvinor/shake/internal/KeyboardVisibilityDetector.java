/*
 * Watches a view for its first draw by registering itself as a ViewTreeObserver draw listener, at
 * once if the view is attached or else once an attach callback fires. On the first draw it reports
 * through the listener and then unregisters. All follow-up work goes through a Handler bound to
 * the main looper, whatever thread created the instance.
 */
package com.syvinor.shake.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

/**
 * {@link KeyboardVisibilityDetector} invokes a {@link KeyboardVisibilityListener}'s callbacks when
 * the given view has been drawn for the first time.
 *
 * <p>Use {@link #create(View, KeyboardVisibilityListener)} to create an instance and register it for events</p>
 *
 * @see ViewTreeObserver.OnDrawListener
 */
public final class KeyboardVisibilityDetector implements ViewTreeObserver.OnDrawListener {

    private final Handler handler;
    private final View view;
    private final KeyboardVisibilityListener callback;

    /**
     * Set on the first onDraw so later draws, which may arrive before the posted removal runs, are
     * ignored.
     */
    private boolean drawn;

    @NonNull
    public static KeyboardVisibilityDetector create(
            @NonNull View decorView,
            @NonNull KeyboardVisibilityListener callback
    ) {
        return new KeyboardVisibilityDetector(decorView, callback);
    }

    private void attachWhenReady() {

        // Must handle not-yet-attached via a listener
        if (!view.getViewTreeObserver().isAlive() || !view.isAttachedToWindow()) {
            // The attach callback removes itself after the first attach, so this path adds the
            // draw listener at most once; if the tree observer is not alive at that moment, no
            // draw listener is added.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

                @Override
                public void onViewAttachedToWindow(@NonNull View view) {
                    if (KeyboardVisibilityDetector.this.view.getViewTreeObserver().isAlive()) {
                        KeyboardVisibilityDetector.this.view.getViewTreeObserver().addOnDrawListener(KeyboardVisibilityDetector.this);
                    }

                    KeyboardVisibilityDetector.this.view.removeOnAttachStateChangeListener(this);
                }

                @Override
                public void onViewDetachedFromWindow(@NonNull View view) {

                }
            });
        } else {
            // Already attached -> attach immediately
            view.getViewTreeObserver().addOnDrawListener(this);
        }
    }

    private KeyboardVisibilityDetector(
            @NonNull final View view,
            @NonNull final KeyboardVisibilityListener callback
    ) {
        this.view = view;
        this.callback = callback;
        this.handler = new Handler(Looper.getMainLooper());

        // Registration happens from the constructor, so create() returns an instance that is
        // already listening or waiting for attach.
        attachWhenReady();
    }

    @Override
    public void onDraw() {
        if (drawn) {
            return;
        }
        drawn = true;
        callback.onDrawStarted();
        // Front of the queue makes onFirstFrameDrawn run before the removal posted below, and
        // always after onDrawStarted, which ran synchronously.
        handler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                callback.onFirstFrameDrawn();
            }
        });
        // Removal is posted instead of done here because ViewTreeObserver does not allow an
        // OnDrawListener to be removed while onDraw is being dispatched.
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (view.getViewTreeObserver().isAlive()) {
                            view.getViewTreeObserver().removeOnDrawListener(
                                    KeyboardVisibilityDetector.this
                            );
                        }
                    }
                }
        );
    }

    public interface KeyboardVisibilityListener {
        void onFirstFrameDrawn();

        void onDrawStarted();
    }
}
