/*
 * Keeps a context and builds a new ScreenshotObserver2 per call from it and its ContentResolver;
 * each observer starts its own handler thread.
 */
package com.syvinor.shake.internal;

import android.content.Context;

public class ScreenSource {

    private final Context appContext;

    public ScreenSource(Context appContext) {
        this.appContext = appContext;
    }

    public ScreenshotObserver2 createObserver(ScreenshotObserver2.ScreenshotListener listener) {
        return new ScreenshotObserver2(appContext,
                appContext.getContentResolver(), listener);
    }
}
