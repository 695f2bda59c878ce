/*
 * Abstract request for resolving a photo's URI from its PhotoMetadata, with an optional maximum
 * width and height and an optional cancellation token. builder seeds a ResolvedPhotoUriBuilderImpl
 * with the metadata. build fills in missing size limits before buildInternal produces the request.
 */
package places.requests;

import com.google.android.libraries.places.internal.lx0;

import model.PhotoMetadata;
import tasks.CancellationToken;

public abstract class ResolvedPhotoUriRequest implements lx0 {
    public static ResolvedPhotoUriRequestBuilder builder(PhotoMetadata photoMetadata) {
        ResolvedPhotoUriBuilderImpl builder = new ResolvedPhotoUriBuilderImpl();
        builder.setPhotoMetadata(photoMetadata);
        return builder;
    }

    // Cancellation token of the request.
    @Override
    public abstract CancellationToken a();

    public abstract Integer getMaxHeight();

    public abstract Integer getMaxWidth();

    public abstract PhotoMetadata getPhotoMetadata();

    public static abstract class ResolvedPhotoUriRequestBuilder {
        public ResolvedPhotoUriRequest build() {
            PhotoMetadata photoMetadata = getPhotoMetadata();
            // Defaults apply only when neither limit is set, and each metadata dimension is copied
            // only if it is positive. Example: metadata of 800 by 0 with no limits gives maxWidth
            // 800 and leaves maxHeight null. If the caller had set maxHeight 300, nothing is
            // filled in and maxWidth stays null.
            if (getMaxWidth() == null && getMaxHeight() == null) {
                int width = photoMetadata.getWidth();
                if (width > 0) {
                    setMaxWidth(width);
                }
                int height = photoMetadata.getHeight();
                if (height > 0) {
                    setMaxHeight(height);
                }
            }
            return buildInternal();
        }

        public abstract Integer getMaxHeight();

        public abstract Integer getMaxWidth();

        abstract PhotoMetadata getPhotoMetadata();

        abstract ResolvedPhotoUriRequest buildInternal();

        public abstract ResolvedPhotoUriRequestBuilder setCancellationToken(CancellationToken cancellationToken);

        public abstract ResolvedPhotoUriRequestBuilder setMaxHeight(Integer num);

        public abstract ResolvedPhotoUriRequestBuilder setMaxWidth(Integer num);
    }
}
