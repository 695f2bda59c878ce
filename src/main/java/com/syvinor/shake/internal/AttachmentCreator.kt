/*
 * Turns a content Uri or a file path into an Attachment. A Uri is first copied into the temp
 * directory from FilesProvider, with image copies compressed in place, and is then routed by its
 * MIME type to one of the three path-based builders. Each builder returns null when the path does
 * not exist. The image builder also copies the file into the editing directory and uses that copy
 * as the second path, while the file and video builders pass the same path twice.
 */
package com.syvinor.shake.internal

import android.app.Application
import android.net.Uri
import android.webkit.MimeTypeMap
import com.syvinor.shake.internal.domain.models.Attachment
import java.io.File

/**
 * Creates [Attachment] out of file path or Uri.
 */
internal class AttachmentCreator(
    private val application: Application,
    private val filesProvider: FilesProvider
) {

    private val mimeTypeMap = MimeTypeMap.getSingleton()

    /**
     * The MIME type is read from the Uri, not from the copied file; when it is unknown it becomes
     * an empty string and the Uri is treated as a plain file.
     */
    fun createAttachment(uri: Uri): Attachment? {
        val path = copyUriToFile(uri).absolutePath
        val mimeType = FileUtils.getUriMimeType(application, uri) ?: ""

        return when {
            mimeType.contains("image") -> createImageAttachment(path)
            mimeType.contains("video") -> createVideoAttachment(path)
            else -> createFileAttachment(path)
        }
    }

    fun createImageAttachment(filePath: String): Attachment? {
        if (!FileUtils.fileExists(filePath)) {
            // File doesn't exist
            return null
        }

        val file = File(filePath)
        val name = file.nameWithoutExtension
        val type = file.extension
        // An extension that MimeTypeMap does not know gives an empty MIME type rather than null.
        val mimeType = mimeTypeMap.getMimeTypeFromExtension(type) ?: ""
        val path = copyToEditingDirectory(filePath).absolutePath

        return Attachment(filePath, path, name, type, mimeType)
    }

    fun createFileAttachment(filePath: String): Attachment? {
        if (!FileUtils.fileExists(filePath)) {
            // File doesn't exist
            return null
        }

        val file = File(filePath)
        val name = file.nameWithoutExtension
        val type = file.extension
        val mimeType = mimeTypeMap.getMimeTypeFromExtension(type) ?: ""

        return Attachment(filePath, filePath, name, type, mimeType)
    }

    fun createVideoAttachment(filePath: String): Attachment? {
        if (!FileUtils.fileExists(filePath)) {
            // File doesn't exist
            return null
        }

        val file = File(filePath)
        val name = file.nameWithoutExtension
        val type = file.extension
        val mimeType = mimeTypeMap.getMimeTypeFromExtension(type) ?: ""

        return Attachment(filePath, filePath, name, type, mimeType)
    }

    /**
     * The copy is written before the MIME check, so even an image whose compression fails still
     * yields a usable file.
     */
    private fun copyUriToFile(uri: Uri): File {
        val fileName = FileUtils.getUriFileName(application, uri) ?: ""

        val filePath = File(filesProvider.getTempDir(), fileName)

        FileUtils.copyUriToFile(application, uri, filePath)

        // Check if image needs to be compressed
        val mimeType = FileUtils.getUriMimeType(application, uri)
        if (mimeType != null && mimeType.contains("image")) {
            // Compression overwrites the temp copy, so the content behind the Uri is left
            // untouched.
            compressImage(filePath)
        }

        return filePath
    }

    private fun compressImage(file: File) {
        try {
            val filePath = file.absolutePath

            val imageWidth = 800
            val imageHeight = 600

            val imageQuality = 100

            compressBitmap(decodeSampledBitmap(filePath, imageWidth, imageHeight), file, imageQuality)
        } catch (ignored: Exception) {
            // The original image is kept when compression fails
        }
    }

    private fun copyToEditingDirectory(filePath: String): File {
        val editingDirectory = filesProvider.getEditingDir()
        // mkdir creates only the last directory level, not any missing parents.
        if (!editingDirectory.exists()) {
            editingDirectory.mkdir()
        }

        val sourceFile = File(filePath)
        // The copy keeps the source file name, so two images with the same name map to the same
        // destination file.
        val destinationFile = File(editingDirectory, sourceFile.name)

        FileUtils.copyFile(sourceFile, destinationFile)

        return destinationFile
    }
}
