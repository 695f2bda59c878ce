/*
 * Value holder for a resolved photo URI. equals, hashCode and toString depend only on the stored
 * Uri, which may be null.
 */
package places.requests;

import android.net.Uri;

final class ResolvedPhotoUriResponseImpl extends ResolvedPhotoUriResponseBase {
    private final Uri uri;

    ResolvedPhotoUriResponseImpl(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Any ResolvedPhotoUriResponseBase with an equal Uri counts as equal, and so does one
        // where both Uris are null.
        if (object instanceof ResolvedPhotoUriResponseBase) {
            ResolvedPhotoUriResponseBase other = (ResolvedPhotoUriResponseBase) object;
            Uri uri = this.uri;
            if (uri == null) {
                if (other.getUri() == null) {
                    return true;
                }
            } else if (uri.equals(other.getUri())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Uri uri = this.uri;
        // A null uri hashes to 1000003 ^ 0 = 1000003.
        return 1000003 ^ (uri == null ? 0 : uri.hashCode());
    }

    @Override
    public final String toString() {
        String uriText = String.valueOf(this.uri);
        // 35 is the 34-character "FetchResolvedPhotoUriResponse{uri=" prefix plus the closing
        // brace.
        StringBuilder sb = new StringBuilder(uriText.length() + 35);
        sb.append("FetchResolvedPhotoUriResponse{uri=");
        sb.append(uriText);
        sb.append("}");
        return sb.toString();
    }
}
