package app.actions;

import mvi.Action2;

/**
 * Carries a video id and its title together. The title is stored as given, and equality stays by
 * identity since equals is not overridden.
 */
public final class VideoSelectedAction implements Action2 {

    private final long videoId;
    private final String title;

    public VideoSelectedAction(long videoId, String title) {
        this.videoId = videoId;
        this.title = title;
    }

    public final long getVideoId() {
        return this.videoId;
    }

    public final String getTitle() {
        return this.title;
    }
}
