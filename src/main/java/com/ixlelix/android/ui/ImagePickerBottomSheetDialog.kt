/*
 * Shows a bottom sheet where the user either picks an image from the gallery or takes a photo, and
 * passes the resulting Uri or an error to the caller's callbacks. onCreateView builds an
 * ImageCaptureManager whose success and error callbacks also dismiss the sheet. onViewCreated
 * wires the buttons to that manager, and onDestroyView drops both the binding and the manager. The
 * camera button first checks the CAMERA permission; when it is missing, the request goes through
 * the permission launcher, whose answer either continues to takePicture or reports
 * PERMISSION_NOT_GRANTED and closes the sheet.
 */
package com.ixlelix.android.ui

import res.DialogRes
import databinding.ImagePickerBottomSheetBinding
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import contracts.RequestPermissionContract

class ImagePickerBottomSheetDialog(
    private val imageType: ImageCaptureManager.ImageType = ImageCaptureManager.ImageType.JPEG,
    private val onSuccess: (Uri) -> Unit = {},
    private val onError: (ImageCaptureManager.Error) -> Unit = {}
) : BottomSheetDialogFragment() {

    // Set in onCreateView and cleared in onDestroyView, so the sheet holds no views while it has
    // no view hierarchy.
    private var binding: ImagePickerBottomSheetBinding? = null

    // A new manager is created for each view lifetime and set back to null with the view.
    private var imageCaptureManager: ImageCaptureManager? = null
    // This is a property initializer because activity-result launchers must be registered before
    // the fragment is created; the callback receives whether CAMERA was granted.
    private val permissionLauncher = registerForActivityResult(RequestPermissionContract()) { isGranted ->
        if (isGranted) imageCaptureManager!!.takePicture(imageType)
        else {
            // A refusal is reported once and the sheet closes, so the caller does not wait for a
            // result that will not come.
            onError.invoke(ImageCaptureManager.Error.PERMISSION_NOT_GRANTED)
            dismiss()
        }
    }

    // Checked again on every tap rather than cached, so a permission granted or revoked in system
    // settings in the meantime is seen.
    private val hasCameraPermission: Boolean
        get() = ContextCompat.checkSelfPermission(requireContext(), "android.permission.CAMERA") ==
            PackageManager.PERMISSION_GRANTED

    override fun getTheme(): Int = DialogRes.bottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        // Inside these lambdas, onSuccess and onError are this sheet's constructor callbacks; the
        // wrapper adds dismiss() after each one.
        imageCaptureManager = ImageCaptureManager(
            inflater.context,
            this,
            onSuccess = {
                onSuccess.invoke(it)
                dismiss()
            },
            onError = {
                onError.invoke(it)
                dismiss()
            }
        )

        // Keeps the inflated binding for onViewCreated and returns its root.
        return ImagePickerBottomSheetBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        imageCaptureManager = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is non-null here because onCreateView has just assigned it.
        binding!!.apply {
            galleryButton.setOnClickListener { imageCaptureManager!!.launchPickMedia(imageType) }
            takePhotoButton.setOnClickListener {
                if (hasCameraPermission) imageCaptureManager!!.takePicture(imageType)
                else permissionLauncher.launch("android.permission.CAMERA")
            }

            closeButton.setOnClickListener { dismiss() }
        }
    }

    companion object {
        /**
         * Opens the sheet under a fixed fragment tag with the given image type and callbacks.
         */
        fun show(
            fragmentManager: FragmentManager,
            imageType: ImageCaptureManager.ImageType,
            onSuccess: (Uri) -> Unit,
            onError: (ImageCaptureManager.Error) -> Unit
        ) = ImagePickerBottomSheetDialog(imageType, onSuccess, onError).show(fragmentManager, "ImagePickerBottomSheetDialog")
    }
}
