/*
 * Lets a caller get one image from the system photo picker or from the camera, then reports a
 * content Uri to onSuccess or an Error to onError. Both result launchers are registered in the
 * constructor, so an instance must be created while the ActivityResultCaller can still register,
 * typically during its creation. Picked images are size-checked before being reported. Camera
 * captures go into a temporary cache file, and its FileProvider Uri is held in pendingUri between
 * the launch and the result callback.
 */
package com.ixlelix.android.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import java.io.File
import androidx.core.content.ContextCompat
import app.reservation.notify.getFileProviderAuthority

class ImageCaptureManager(
    private val context: Context,
    resultCaller: ActivityResultCaller,
    onSuccess: (Uri) -> Unit,
    onError: (Error) -> Unit,
) {

    /**
     * Held only in memory, so if the process is recreated while the camera is open, the callback
     * finds null and reports INTERNAL_ERROR.
     */
    private var pendingUri: Uri? = null

    private val pickMediaLauncher = resultCaller.registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri == null) {
            onError(Error.NO_IMAGE_SELECTED)
            return@registerForActivityResult
        }

        // The Uri is opened read-only only to learn its length, and the descriptor is closed right
        // after.
        val descriptor = context.contentResolver.openAssetFileDescriptor(uri, "r")
        if (descriptor == null) {
            onError(Error.INTERNAL_ERROR)
            return@registerForActivityResult
        } else {
            val fileSize = descriptor.length
            descriptor.close()

            // The limit is 10 * 1024 * 1024 = 10,485,760 bytes, and a file of exactly that size is
            // already rejected.
            if (fileSize >= MaxImageSizeBytes) {
                onError(Error.IMAGE_TOO_LARGE_ERROR)
                return@registerForActivityResult
            }
        }
        onSuccess(uri)
    }

    private val takePictureLauncher =
        resultCaller.registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            val pendingUri = this.pendingUri
            if (pendingUri == null) {
                onError(Error.INTERNAL_ERROR)
                return@registerForActivityResult
            }
            // Cleared before reporting, so a later result cannot reuse the Uri of an earlier
            // capture.
            this.pendingUri = null
            if (success) {
                onSuccess(pendingUri)
            } else {
                onError(Error.NO_IMAGE_CAPTURED)
            }
        }

    @Suppress("unused")
    enum class Error(private val message: String) {
        NO_IMAGE_SELECTED("No image selected"),
        NO_IMAGE_CAPTURED("No image captured"),
        PERMISSION_NOT_GRANTED("Permission not granted"),
        INTERNAL_ERROR("Internal error"),
        IMAGE_TOO_LARGE_ERROR("Image too large"),
    }

    enum class ImageType(
        val mimeType: String,
        val extension: String
    ) {
        JPEG("image/jpeg", "jpg")
    }

    private fun onPermissionDenied(onError: (Error) -> Unit) {
        onError(Error.PERMISSION_NOT_GRANTED)
    }

    private val permissionDeniedHandler: () -> Unit = { onPermissionDenied(onError) }

    fun launchPickMedia(type: ImageType) {
        pickMediaLauncher.launch(
            PickVisualMediaRequest(
                ActivityResultContracts.PickVisualMedia.SingleMimeType(type.mimeType)
            )
        )
    }

    fun takePicture(type: ImageType) {
        val isPermissionGranted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

        // The permission is only checked, never requested; without it the caller gets
        // PERMISSION_NOT_GRANTED and nothing is launched.
        if (!isPermissionGranted) {
            permissionDeniedHandler()
            return
        }

        val authority = context.getFileProviderAuthority()
        // The temp file lives in cacheDir and uses the type's extension, so a JPEG gets a name
        // like tmp_image_file_ followed by a generated part and .jpg. The camera app receives it
        // through the FileProvider Uri.
        val tmpFile = File
            .createTempFile(
                "tmp_image_file_",
                ".${type.extension}",
                context.cacheDir
            ).apply {
                createNewFile()
                deleteOnExit()
            }
        val uri = FileProvider.getUriForFile(
            context,
            authority,
            tmpFile
        )
        pendingUri = uri
        takePictureLauncher.launch(uri)
    }

    companion object {
        private const val MaxImageSizeBytes = 10 * 1024 * 1024L // 10MB
    }
}
