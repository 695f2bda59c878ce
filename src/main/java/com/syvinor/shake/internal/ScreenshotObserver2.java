/*
 * Watches MediaStore's external image collection through a ContentObserver whose callbacks run on
 * a private HandlerThread named "ShootWatch". The constructor already starts that thread,
 * unregister quits it, and the next register starts a new thread and observer, so register and
 * unregister can alternate repeatedly.
 */
package com.syvinor.shake.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;

public class ScreenshotObserver2 {

    public interface ScreenshotListener {
        void onScreenshotTaken();
    }

    private final ContentResolver resolver;
    private ContentObserver observer;
    private final Context context;
    private final ScreenshotListener listener;
    private HandlerThread handlerThread;

    public ScreenshotObserver2(Context context, ContentResolver resolver, final ScreenshotListener listener) {
        handlerThread = new HandlerThread("ShootWatch");
        handlerThread.start();
        // We're implementing ContentObserver to watch for external changes
        // Observer callbacks are delivered on a dedicated background thread
        Handler handler = new Handler(handlerThread.getLooper());
        this.resolver = resolver;
        this.context = context;
        this.listener = listener;
        this.observer = new ScreenshotObserver(context, handler, resolver, listener);
    }

    public void register() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("ShootWatch");
            handlerThread.start();
            observer = new ScreenshotObserver(context, new Handler(handlerThread.getLooper()), resolver, listener);
        }
        // The true argument also reports changes to any URI beneath the collection, such as
        // individual image entries.
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void unregister() {
        // The observer field is kept after the thread quits, so a repeated unregister passes the
        // same observer again, while register rebuilds it.
        resolver.unregisterContentObserver(observer);
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

}
