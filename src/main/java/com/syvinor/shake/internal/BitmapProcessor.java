/*
 * Declares a single-method contract that takes a Bitmap and returns a Bitmap.
 */
package com.syvinor.shake.internal;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    Bitmap process(Bitmap bitmap);
}
