/*
 * Resolves app-private directories for screenshots, videos, attachments, drawings and recordings
 * when the provider is constructed. Context.getDir creates each directory if it is absent. It also
 * builds timestamped file paths in the screenshot and video directories. clearDirectories passes
 * four of the directories to FileUtils.deleteFile and leaves the two recording directories
 * untouched.
 */
package com.syvinor.shake.internal

import android.content.Context
import java.io.File

internal class FilesProvider(private val context: Context) {

    private val screenshotsDir = context.getDir(SCREENSHOTS_FILE_DIR, Context.MODE_PRIVATE)
    private val videosDir = context.getDir(VIDEOS_FILE_DIR, Context.MODE_PRIVATE)
    val attachmentsDir: File = context.getDir(ATTACHMENTS_FILE_DIR, Context.MODE_PRIVATE)
    val drawingsDir: File = context.getDir(DRAWINGS_FILE_DIR, Context.MODE_PRIVATE)
    val inAppRecordingDir: File = context.getDir(INAPP_RECORDING_FILE_DIR, Context.MODE_PRIVATE)
    val autoRecordingDir: File = context.getDir(AUTO_RECORDING_FILE_DIR, Context.MODE_PRIVATE)

    fun clearDirectories() {
        FileUtils.deleteFile(screenshotsDir, true)
        FileUtils.deleteFile(videosDir, true)
        FileUtils.deleteFile(attachmentsDir, true)
        FileUtils.deleteFile(drawingsDir, true)
    }

    /**
     * The file name is the prefix, then FileUtils.getCurrentTimeMillis(), then the extension. For
     * example, a value of 1700000000000 gives screenshot1700000000000.jpeg in the screenshots
     * directory.
     */
    fun createScreenshotPath(): String {
        return File(
            context.getDir(SCREENSHOTS_FILE_DIR, Context.MODE_PRIVATE),
            "screenshot" + FileUtils.getCurrentTimeMillis() + SCREENSHOT_FILE_EXTENSION
        ).absolutePath
    }

    /**
     * Same naming scheme as screenshots, with the "video" prefix and ".mp4", e.g.
     * video1700000000000.mp4.
     */
    fun createVideoPath(): String {
        return File(
            context.getDir(VIDEOS_FILE_DIR, Context.MODE_PRIVATE),
            "video" + FileUtils.getCurrentTimeMillis() + VIDEO_FILE_EXTENSION
        ).absolutePath
    }

    /**
     * These names go to getDir, which on Android stores each directory on disk as "app_" plus the
     * name.
     */
    companion object {
        private const val SCREENSHOTS_FILE_DIR = "screenshots"
        private const val VIDEOS_FILE_DIR = "videos"
        private const val ATTACHMENTS_FILE_DIR = "attachments"
        private const val DRAWINGS_FILE_DIR = "drawings"
        private const val INAPP_RECORDING_FILE_DIR = "inapp_recording"
        private const val AUTO_RECORDING_FILE_DIR = "auto_recording"
        private const val SCREENSHOT_FILE_EXTENSION = ".jpeg"
        private const val VIDEO_FILE_EXTENSION = ".mp4"
    }
}
