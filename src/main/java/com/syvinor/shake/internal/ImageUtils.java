/*
 * Bitmap helpers that write a bitmap to a file as JPEG, decode an image file scaled down toward a
 * target size, and fill an area with repeated copies of a drawable resource. Scaled decoding reads
 * the image bounds first and picks a sample size from them before the real decode.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;

public abstract class ImageUtils {
    /**
     * The width argument is passed as the JPEG quality, which compress reads on a 0 to 100 scale.
     * The bitmap is recycled in every case, failure included, so the caller must not draw or reuse
     * it afterwards. Errors are logged, not thrown.
     */
    public static void saveBitmap(Bitmap bitmap, File file, int width) {

        FileOutputStream fos = null;
        try {
            // Delete previously saved file if it exists
            if (file.exists()) {
                file.delete();
            }

            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, width, fos);
        } catch (Exception e) {
            ShakeLogger.logErrorWithThrowable("Failed to save bitmap.", e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (bitmap != null) {
                    bitmap.recycle();
                }
            } catch (Exception e) {
            }
        }
    }

    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call fills outWidth and outHeight without allocating
        // pixels.
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int sampleSize = 1;

        // Images no larger than the request on either axis keep a size of 1. Example: 4000×3000
        // requested at 1000×1000 gives ratios 4.0 and 3.0, rounded to 4 and 3, so the size is 3. A
        // ratio of 1.4 rounds to 1 and leaves that image unscaled.
        if (height > reqHeight || width > reqWidth) {
            final float halfHeight = (float) height / (float) reqHeight;
            final float halfWidth = (float) width / (float) reqWidth;

            // Use the smaller of the two rounded ratios as the sample size.
            sampleSize = Math.min(Math.round(halfHeight), Math.round(halfWidth));

        }

        return sampleSize;
    }

    public static Bitmap createTiledBitmap(Context context, int assetsID, int backgroundWidth, int backgroundHeight) {

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), assetsID);
        Bitmap tiledBitmap = Bitmap.createBitmap(backgroundWidth, backgroundHeight, Bitmap.Config.ARGB_8888);

        // The extra tile covers any leftover strip. A width of 100 with 30-pixel tiles draws 4
        // columns spanning 120, and the crop below trims the overflow.
        int xCount = backgroundWidth / bitmap.getWidth() + 1;
        int yCount = backgroundHeight / bitmap.getHeight() + 1;

        Canvas cnvs = new Canvas(tiledBitmap);
        for (int i = 0; i < yCount; i++) {
            for (int j = 0; j < xCount; j++) {
                cnvs.drawBitmap(bitmap, j * bitmap.getWidth(), i * bitmap.getHeight(), new Paint());
            }
        }

        Bitmap croppedBitmap = Bitmap.createBitmap(tiledBitmap, 0, 0, backgroundWidth, backgroundHeight);

        // Free resources from RAM
        bitmap.recycle();
        tiledBitmap.recycle();

        return croppedBitmap;
    }
}
