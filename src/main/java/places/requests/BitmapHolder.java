/*
 * Wraps a Bitmap: of creates the concrete holder and getBitmap returns the image.
 */
package places.requests;

import android.graphics.Bitmap;

public abstract class BitmapHolder {
    public static BitmapHolder of(Bitmap bitmap) {
        return new BitmapHolderImpl(bitmap);
    }

    public abstract Bitmap getBitmap();
}
