/*
 * Immutable snapshot of a dialog's view, its window layout parameters and its window, plus the
 * view's on-screen position taken once at construction.
 */
package com.syvinor.shake.internal;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

public final class DialogWindowInfo {
    private final View view;
    private final WindowManager.LayoutParams layoutParams;
    private final Window window;
    private final int screenX;
    private final int screenY;

    public DialogWindowInfo(View view, WindowManager.LayoutParams layoutParams, Window window) {
        this.view = view;
        this.layoutParams = layoutParams;
        this.window = window;
        // Starts as {0, 0}, so a null view yields screenX and screenY of 0; the stored position is
        // not refreshed if the view later moves.
        int[] location = new int[2];
        if (view != null) {
            view.getLocationOnScreen(location);
        }

        this.screenX = location[0];
        this.screenY = location[1];
    }

    @Nullable
    public final WindowManager.LayoutParams getLayoutParams() {
        return this.layoutParams;
    }

    public final int getScreenX() {
        return this.screenX;
    }

    public final int getScreenY() {
        return this.screenY;
    }

    @Nullable
    public final View getView() {
        return this.view;
    }

    @Nullable
    public final Window getWindow() {
        return this.window;
    }
}
