/*
 * Returns a blurred copy of a bitmap made with RenderScript's intrinsic blur, or the original
 * bitmap if any step fails.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurBitmapProcessor implements BitmapProcessor {

    private final Context context;

    public BlurBitmapProcessor(Context context) {
        this.context = context;
    }

    /**
     * The result is a new ARGB_8888 bitmap of the same size; any exception returns the very input
     * object, so callers cannot assume they got a distinct bitmap back.
     */
    @Override
    public Bitmap process(Bitmap image) {
        RenderScript rs = null;
        Allocation input = null;
        Allocation tmpOut = null;
        ScriptIntrinsicBlur script = null;
        try {
            rs = RenderScript.create(context);

            input = Allocation.createFromBitmap(rs, image);

            // U8_4 is the four-bytes-per-pixel element, matching the ARGB_8888 output allocation.
            script = ScriptIntrinsicBlur.create(
                    rs,
                    Element.U8_4(rs)
            );
            // 25 is the largest radius ScriptIntrinsicBlur accepts.
            script.setRadius(25f);
            script.setInput(input);

            Bitmap outputBitmap = Bitmap.createBitmap(
                    image.getWidth(),
                    image.getHeight(),
                    Bitmap.Config.ARGB_8888
            );

            tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
            // The blur reads the input allocation and writes tmpOut, then copyTo moves the pixels
            // into outputBitmap before the finally block destroys the allocations.
            script.forEach(tmpOut);
            tmpOut.copyTo(outputBitmap);

            return outputBitmap;
        } catch (Exception e) {
            return image;
        } finally {
            // Resources are released whether or not an exception is thrown.
            if (input != null) input.destroy();
            if (tmpOut != null) tmpOut.destroy();
            if (script != null) script.destroy();
            if (rs != null) rs.destroy();
        }
    }
}
