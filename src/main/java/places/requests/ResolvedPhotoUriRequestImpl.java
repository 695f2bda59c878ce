/*
 * Value holder for a photo URI request. It stores four fields, and equals, hashCode and toString
 * are derived from all of them. equals accepts any ResolvedPhotoUriRequestBase and compares
 * through its getters. photoMetadata is dereferenced without a null check in all three methods, so
 * it must be non-null; the two size limits and the token may be null.
 */
package places.requests;

import model.PhotoMetadata;
import tasks.CancellationToken;

final class ResolvedPhotoUriRequestImpl extends ResolvedPhotoUriRequestBase {
    private final CancellationToken cancellationToken;
    private final Integer maxHeight;
    private final Integer maxWidth;
    private final PhotoMetadata photoMetadata;

    ResolvedPhotoUriRequestImpl(Integer maxWidth, Integer maxHeight, PhotoMetadata photoMetadata, CancellationToken cancellationToken, byte[] ignored) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.photoMetadata = photoMetadata;
        this.cancellationToken = cancellationToken;
    }

    @Override
    public final CancellationToken a() {
        return this.cancellationToken;
    }

    @Override
    public final Integer getMaxHeight() {
        return this.maxHeight;
    }

    @Override
    public final Integer getMaxWidth() {
        return this.maxWidth;
    }

    @Override
    public final PhotoMetadata getPhotoMetadata() {
        return this.photoMetadata;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ResolvedPhotoUriRequestBase) {
            ResolvedPhotoUriRequestBase other = (ResolvedPhotoUriRequestBase) object;
            Integer width = this.maxWidth;
            // The Integer limits and the token are compared null-safely. photoMetadata below calls
            // equals directly.
            if (width != null ? width.equals(other.getMaxWidth()) : other.getMaxWidth() == null) {
                Integer height = this.maxHeight;
                if (height != null ? height.equals(other.getMaxHeight()) : other.getMaxHeight() == null) {
                    if (this.photoMetadata.equals(other.getPhotoMetadata())) {
                        CancellationToken token = this.cancellationToken;
                        if (token != null ? token.equals(other.a()) : other.a() == null) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Integer width = this.maxWidth;
        int tokenHash = 0;
        // This starts the same hash chain the other request uses: XOR the width's hash (0 for
        // null) into 1000003. For example, a null width starts the chain at 1000003.
        int widthHash = (width == null ? 0 : width.hashCode()) ^ 1000003;
        Integer height = this.maxHeight;
        int heightHash = height == null ? 0 : height.hashCode();
        int metadataHash = this.photoMetadata.hashCode();
        CancellationToken token = this.cancellationToken;
        if (token != null) {
            tokenHash = token.hashCode();
        }
        // Height, metadata and token are folded in one after another by multiplying by 1000003 and
        // XORing, in the same order as equals.
        return (((((widthHash * 1000003) ^ heightHash) * 1000003) ^ metadataHash) * 1000003) ^ tokenHash;
    }

    @Override
    public final String toString() {
        CancellationToken token = this.cancellationToken;
        String metadataText = this.photoMetadata.toString();
        String tokenText = String.valueOf(token);
        Integer width = this.maxWidth;
        String widthText = String.valueOf(width);
        Integer height = this.maxHeight;
        String heightText = String.valueOf(height);
        // The capacity is a presizing hint. 50 is the 38 characters of
        // "FetchResolvedPhotoUriRequest{maxWidth=" plus the 12 of ", maxHeight=". 16 and 20 are
        // the next two labels, and 1 is the closing brace.
        StringBuilder sb = new StringBuilder(widthText.length() + 50 + heightText.length() + 16 + metadataText.length() + 20 + tokenText.length() + 1);
        sb.append("FetchResolvedPhotoUriRequest{maxWidth=");
        sb.append(widthText);
        sb.append(", maxHeight=");
        sb.append(heightText);
        sb.append(", photoMetadata=");
        sb.append(metadataText);
        sb.append(", cancellationToken=");
        sb.append(tokenText);
        sb.append("}");
        return sb.toString();
    }
}
