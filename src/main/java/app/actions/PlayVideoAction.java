package app.actions;

import mvi.Action2;

/**
 * Immutable message carrying one video id. Its value methods depend only on that id, so messages
 * for the same video compare equal.
 */
public final class PlayVideoAction implements Action2 {

    private final long videoId;

    public PlayVideoAction(long videoId) {
        this.videoId = videoId;
    }

    public final long getVideoId() {
        return this.videoId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Rejects null and any other type before the cast, so the cast cannot fail.
        if (!(o instanceof PlayVideoAction)) return false;
        final PlayVideoAction other = (PlayVideoAction) o;
        return videoId == other.videoId;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the id's upper half into the lower. For example, id 10 hashes to 10,
        // consistent with equals.
        return Long.hashCode(videoId);
    }

    @Override
    public String toString() {
        // For video id 9 this gives "PlayVideoAction(videoId=9)".
        return "PlayVideoAction(videoId=" + videoId + ")";
    }
}
