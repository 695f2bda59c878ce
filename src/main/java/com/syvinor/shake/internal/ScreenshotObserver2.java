package com.syvinor.shake.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;

/**
 * Reports changes under external image storage to the listener through ScreenshotObserver.
 */
public class ScreenshotObserver2 {

    public interface ScreenshotListener {
        void onScreenshotTaken();
    }

    private final ContentResolver resolver;
    private final ContentObserver observer;

    public ScreenshotObserver2(Context context, ContentResolver resolver, final ScreenshotListener listener) {
        HandlerThread handlerThread = new HandlerThread("ShootWatch");
        handlerThread.start();
        // We're implementing ContentObserver to watch for external changes
        // Observer callbacks are delivered on a dedicated background thread
        Handler handler = new Handler(handlerThread.getLooper());
        this.resolver = resolver;
        this.observer = new ScreenshotObserver(context, handler, resolver, listener);
    }

    public void register() {
        // Descendant notifications are on, so changes to single image entries under the collection
        // are reported too.
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void unregister() {
        resolver.unregisterContentObserver(observer);
    }

}
