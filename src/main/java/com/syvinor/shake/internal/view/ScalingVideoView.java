/*
 * Plays video at the largest size that fits the measured space while keeping the video's aspect
 * ratio, using the width and height read from the file's metadata when a path is set. Until then
 * both sizes are 0, and measuring falls back to the default sizes.
 */
package com.syvinor.shake.internal.view;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.widget.VideoView;

public class ScalingVideoView extends VideoView {

    private int videoWidth;
    private int videoHeight;

    public ScalingVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScalingVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScalingVideoView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = getDefaultSize(videoWidth, widthMeasureSpec);
        int measuredHeight = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {

            // The ratios are compared by cross-multiplying, which avoids division. For a 1920x1080
            // video in a 1000x1000 space, 1920000 > 1080000, so the height becomes 1000 * 1080 /
            // 1920 = 562 and the width stays 1000.
            if (videoWidth * measuredHeight > measuredWidth * videoHeight) {
                measuredHeight = measuredWidth * videoHeight / videoWidth;
            } else if (videoWidth * measuredHeight < measuredWidth * videoHeight) {
                measuredWidth = measuredHeight * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void setVideoPath(String path) {
        // The dimensions are read before super.setVideoPath so the next measure pass sees them. If
        // a key is missing, parseInt throws and the path is never passed on, though release still
        // runs.
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        try {
            metaRetriever.setDataSource(path);
            videoWidth = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } finally {
            try {
                metaRetriever.release();
            } catch (Exception ignored) {
                // Nothing more to free.
            }
        }
        super.setVideoPath(path);
    }
}
