package com.syvinor.shake.internal

internal class VideoRecorder(
    private val shootWatchFactory: ScreenSource,
    private val featureFlagProvider: FeatureFlagProvider,
    private val screenProvider: CurrentActivityHolder,
    private val screenshotEventHandler: ScreenshotInvoker
) : ScreenshotObserver2.ScreenshotListener {
    private var shootWatch: ScreenshotObserver2? = null

    /**
     * Forwards every detected screenshot to the handler.
     */
    override fun onScreenshotTaken() {
        screenshotEventHandler.handleScreenshot()
    }

    /**
     * Must run before enable or disable; until then both do nothing.
     */
    fun createShootWatch() {
        shootWatch = shootWatchFactory.createObserver(this)
    }

    /**
     * Enables the shoot watch if its feature flag is on, otherwise disables it.
     */
    fun startScreenshotDetection() {
        if (this.featureFlagProvider.isShootWatchEnabled()) {
            enableShootWatch()
        } else {
            disableShootWatch()
        }
    }

    /**
     * Registers the shoot watch if its feature flag is on and the screen provider check fails.
     */
    fun enableShootWatch() {
        // The flag is checked again, so direct calls also honour it, not just
        // startScreenshotDetection.
        if (featureFlagProvider.isShootWatchEnabled() && !screenProvider.isActivityValid()) {
            this.shootWatch?.register()
        }
    }

    /**
     * Unregisters the shoot watch.
     */
    fun disableShootWatch() {
        this.shootWatch?.unregister()
    }
}
