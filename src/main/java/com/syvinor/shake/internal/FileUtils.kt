/*
 * Groups file and content-URI helpers, most of which catch failures and answer with false, null or
 * zero instead of throwing, logging most of them. Copies stream through a 1024-byte buffer. URI
 * metadata comes from a content resolver query with a path-based fallback, and deletion walks
 * directories depth-first.
 */
package com.syvinor.shake.internal

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

internal object FileUtils {

    /**
     * Returns false on any failure, including a null stream from openInputStream, which fails at
     * the non-null assertion. Streams are closed whether or not the copy throws.
     */
    fun copyUriToFile(app: Application, uri: Uri, outputFile: File): Boolean {
        try {
            if (!outputFile.exists()) {
                outputFile.createNewFile()
            }

            val inputStream = app.contentResolver.openInputStream(uri)
            inputStream.use {
                // Opening FileOutputStream truncates any previous content of outputFile.
                FileOutputStream(outputFile).use { outputStream ->
                    val buf = ByteArray(1024)
                    var len: Int
                    // read returns -1 at end of stream, which ends the loop; a 2500-byte source is
                    // written as 1024, 1024 and 452 bytes.
                    while (inputStream!!.read(buf).also { len = it } > 0) {
                        outputStream.write(buf, 0, len)
                    }
                }
            }

            return true
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to copy uri", e)
        }

        return false
    }

    @JvmStatic
    fun getUriFileName(context: Context, uri: Uri): String? {
        var result: String? = null

        // Only content URIs are queried; file and other schemes go straight to the path fallback.
        if (uri.scheme.equals("content")) {
            try {
                context.contentResolver.query(uri, null, null, null, null).use { cursor ->
                    if (cursor != null && cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        // A missing DISPLAY_NAME column leaves result null, which also triggers
                        // the path fallback.
                        result = if (columnIndex >= 0) {
                            cursor.getString(columnIndex)
                        } else {
                            null
                        }
                    }
                }
            } catch (e: Exception) {
                ShakeLogger.logDebugWithThrowable("Failed fetching file name", e)
            }
        }

        // The fallback takes the text after the last slash, so a path of /docs/report.pdf yields
        // report.pdf; a path with no slash is returned whole.
        if (result == null) {
            result = uri.path
            val cut = result!!.lastIndexOf('/')
            if (cut != -1) {
                result = result!!.substring(cut + 1)
            }
        }
        return result
    }

    @JvmStatic
    fun getUriSize(context: Context, uri: Uri): Long {
        // Stays 0 for non-content URIs, an empty cursor, a missing SIZE column or a failed query,
        // so callers can't tell an unknown size from an empty file.
        var result = 0L

        if (uri.scheme.equals("content")) {
            try {
                context.contentResolver.query(uri, null, null, null, null).use { cursor ->
                    if (cursor != null && cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                        if (columnIndex >= 0) {
                            result = cursor.getLong(columnIndex)
                        }
                    }
                }
            } catch (e: Exception) {
                ShakeLogger.logDebugWithThrowable("Failed fetching file size", e)
            }
        }
        return result
    }

    @JvmStatic
    fun getUriMimeType(application: Application, uri: Uri?): String? {
        val contentResolver: ContentResolver = application.contentResolver
        return contentResolver.getType(uri!!)
    }

    @JvmStatic
    fun getMimeTypeFromFile(file: File): String? {
        // The extension is the text after the last dot of the name, e.g. clip.mp4 gives mp4;
        // MimeTypeMap returns null for types it does not know.
        val extension = getExtension(file)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }

    @JvmStatic
    fun getExtension(file: File): String {
        return file.extension
    }

    @JvmStatic
    fun fileExists(path: String): Boolean {
        return try {
            // Exceptions such as SecurityException from exists() are turned into false.
            File(path).exists()
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun loadBitmap(fileName: String?): Bitmap? {
        return try {
            // decodeFile itself returns null for a missing or undecodable file; the catch covers
            // anything it throws.
            BitmapFactory.decodeFile(fileName)
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed loading image from storage", e)
            null
        }
    }

    /**
     * Copies file content from [src] File to [dst] File.
     */
    @JvmStatic
    fun copyFile(src: File, dst: File, deleteSrcAfterCopy: Boolean = false): Boolean {
        try {
            // File equality compares path names, so identical paths return true without opening
            // either stream.
            if (src == dst) {
                return true
            }

            if (!dst.exists()) {
                dst.createNewFile()
            }

            FileInputStream(src).use { inStream ->
                FileOutputStream(dst).use { outStream ->
                    val buf = ByteArray(1024)
                    var len: Int
                    while (inStream.read(buf).also { len = it } > 0) {
                        outStream.write(buf, 0, len)
                    }
                }
            }

            // The source is removed only after the copy finished; the result of delete does not
            // change the returned value.
            if (deleteSrcAfterCopy) {
                src.delete()
            }

            return true
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed copying file", e)
        }

        return false
    }

    /**
     * Deletes the given [File] recursively.
     * When keepRoot is true, the root itself is not deleted.
     */
    @JvmStatic
    fun deleteFile(fileOrDirectory: File?, keepRoot: Boolean): Boolean {
        // Null or missing input counts as success; with keepRoot true on a directory holding two
        // files, both files go, the directory stays, and the result is true.
        if (fileOrDirectory == null) {
            return true
        }

        if (!fileOrDirectory.exists()) {
            return true
        }

        if (fileOrDirectory.isDirectory) {
            // Children are removed depth-first with keepRoot false; the first child that fails
            // stops the walk and returns false, leaving the rest in place.
            fileOrDirectory.list()?.forEach { child ->
                if (!deleteFile(File(fileOrDirectory, child), false)) {
                    return false
                }
            }
        }

        return if (!keepRoot) fileOrDirectory.delete() else true
    }

    @JvmStatic
    fun getCurrentTimeMillis(): Long {
        return System.currentTimeMillis()
    }
}
