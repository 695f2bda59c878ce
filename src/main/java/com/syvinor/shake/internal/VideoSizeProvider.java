/*
 * Works out a recording width and height from the screen's real pixel size and the device's
 * high-quality camcorder profile. getVideoSize reads the display metrics, orientation and profile,
 * and computeVideoSize keeps the screen size when the profile's frame covers it, otherwise scaling
 * it against the profile's frame by the screen's proportions.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.content.res.Configuration;
import android.media.CamcorderProfile;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class VideoSizeProvider {

    private final Context context;

    public VideoSizeProvider(final Context context) {
        this.context = context;
    }


    private VideoSize getVideoSize() {
        final DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics reports the full display size, system bars included.
        manager.getDefaultDisplay().getRealMetrics(metrics);

        final int metricsWidth = metrics.widthPixels;
        final int metricsHeight = metrics.heightPixels;
        final int metricsDensityDpi = metrics.densityDpi;
        final int orientation = context.getResources().getConfiguration().orientation;
        final boolean landscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);

        final CamcorderProfile deviceCapabilities = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        // A missing profile becomes -1 sizes and a frame rate of 30, and computeVideoSize then
        // returns the screen size unchanged.
        final int deviceFrameWidth = deviceCapabilities != null ? deviceCapabilities.videoFrameWidth : -1;
        final int deviceFrameHeight = deviceCapabilities != null ? deviceCapabilities.videoFrameHeight : -1;
        final int deviceFrameRate = deviceCapabilities != null ? deviceCapabilities.videoFrameRate : 30;
        return computeVideoSize(metricsWidth,
                metricsHeight,
                metricsDensityDpi,
                landscape,
                deviceFrameWidth,
                deviceFrameHeight, deviceFrameRate,
                100);
    }

    private static VideoSize computeVideoSize(
            final int deviceWidthPx,
            final int deviceHeightPx,
            final int metricsDensityDpi,
            final boolean landscape,
            final int deviceFrameWidth,
            final int deviceFrameHeight,
            final int deviceFrameRate,
            final int scaleRatio) {

        // getVideoSize passes 100, so the reference equals the screen size; other ratios scale it
        // by percent with integer truncation.
        final int referenceWidth = (deviceWidthPx * scaleRatio / 100);
        final int referenceHeight = (deviceHeightPx * scaleRatio / 100);

        // No sizes specified in device capability profile, reporting reference size
        if (deviceFrameWidth == -1 && deviceFrameHeight == -1) {
            return new VideoSize(referenceWidth,
                    referenceHeight,
                    deviceFrameRate,
                    metricsDensityDpi);
        }

        // The profile's width serves as frame width only in landscape; in portrait the two are
        // swapped, so a 1920x1080 profile becomes 1080 wide and 1920 high.
        final int frameWidth = landscape ? deviceFrameWidth : deviceFrameHeight;
        final int frameHeight = landscape ? deviceFrameHeight : deviceFrameWidth;

        // Device profile fits the reference resolution, reporting reference size
        if (frameWidth >= referenceWidth && frameHeight >= referenceHeight) {
            return new VideoSize(referenceWidth,
                    referenceHeight,
                    deviceFrameRate,
                    metricsDensityDpi);
        }

        // Otherwise scale the reference size to the device profile's frame size
        final int width = landscape ? referenceWidth * frameHeight / referenceHeight : frameWidth;
        final int height = landscape ? frameHeight : referenceHeight * frameWidth / referenceWidth;
        // Portrait example: screen 1440x3120 against frame 1080x1920 gives width 1080 and height
        // 3120 * 1080 / 1440 = 2340. Landscape example: screen 3120x1440 against 1920x1080 gives
        // width 3120 * 1080 / 1440 = 2340 and height 1080.
        return new VideoSize(width,
                height,
                deviceFrameRate,
                metricsDensityDpi);
    }

    /**
     * Each getter recomputes everything, so a width and a height read at different moments can
     * come from different orientations.
     */
    public int getHeight() {
        return getVideoSize().height;
    }

    public int getWidth() {
        return getVideoSize().width;
    }


    private static final class VideoSize {
        private final int width;
        private final int height;
        private final int frameRate;
        private final int dpi;

        VideoSize(final int width, final int height, final int frameRate, final int dpi) {
            this.width = width;
            this.height = height;
            this.frameRate = frameRate;
            this.dpi = dpi;
        }
    }
}
