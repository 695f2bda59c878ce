/*
 * Offers a bottom sheet for getting an image either from the media picker or from the camera,
 * reports the resulting Uri or error to the caller's callbacks, and then closes. An
 * ImageCaptureManager is created for each view in onCreateView, with this fragment as its result
 * caller. Its success and error callbacks go through onImageCaptured and onImageError, which
 * forward to the caller and then dismiss. The camera path checks the CAMERA permission first; if
 * it is missing, the path asks for it through permissionLauncher, and a denial is reported as
 * PERMISSION_NOT_GRANTED. binding and imageCaptureManager are cleared in onDestroyView, so the
 * non-null getters work only between onCreateView and onDestroyView.
 */
package com.ixlelix.android.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import app.binding2.DividedDetailsBinding
import app.res2.BottomSheetThemes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlelix.android.ui.ImageCaptureManager
import androidx.core.content.ContextCompat

/**
 * The callbacks are constructor parameters and are not saved in arguments, so a fragment the
 * system recreates has the defaults and reports to no one.
 */
class ImagePickerBottomSheetFragment(
    private val imageType: ImageCaptureManager.ImageType = ImageCaptureManager.ImageType.JPEG,
    private val onSuccess: (Uri) -> Unit = {},
    private val onError: (error: ImageCaptureManager.Error) -> Unit = {}
) : BottomSheetDialogFragment() {
    private var binding: DividedDetailsBinding? = null
    private var imageCaptureManager: ImageCaptureManager? = null
    // Registered in a field initializer, so registration happens while the fragment is being
    // constructed, before it reaches STARTED as registerForActivityResult requires.
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        onPermissionResult(granted)
    }

    // Both getters throw a NullPointerException if called before onCreateView or after
    // onDestroyView.
    private fun getBinding() = binding!!
    private fun getImageCaptureManager() = imageCaptureManager!!

    private fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun onImageCaptured(uri: Uri) {
        onSuccess(uri)
        dismiss()
    }

    private fun onImageError(error: ImageCaptureManager.Error) {
        onError(error)
        dismiss()
    }

    private fun onCapturePhotoClicked(view: View) {
        // Opens the media picker; the camera is reached through onCameraClicked.
        getImageCaptureManager().launchPickMedia(imageType)
    }

    private fun onCameraClicked(view: View) {
        // With the permission already granted, the capture starts at once; otherwise the request
        // result arrives later in onPermissionResult.
        if (hasCameraPermission()) {
            getImageCaptureManager().takePicture(imageType)
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            getImageCaptureManager().takePicture(imageType)
        } else {
            // On denial the sheet reports the error itself, because no capture was started that
            // could report through onImageError.
            onError(ImageCaptureManager.Error.PERMISSION_NOT_GRANTED)
            dismiss()
        }
    }

    override fun getTheme() = BottomSheetThemes.bottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ) = inflater.context.let {
        // Built from the inflater's context and rebuilt for each view, so it never outlives the
        // view that created it.
        imageCaptureManager = ImageCaptureManager(
            context = it,
            resultCaller = this@ImagePickerBottomSheetFragment,
            onSuccess = ::onImageCaptured,
            onError = ::onImageError
        )
        DividedDetailsBinding.inflate(inflater, group, false).also { inflated ->
            binding = inflated
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        imageCaptureManager = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        getBinding().run {
            // The three text views act as buttons: priceText opens the media picker, titleText the
            // camera and subtitleText cancels.
            priceText.setOnClickListener(::onCapturePhotoClicked)
            titleText.setOnClickListener(::onCameraClicked)
            subtitleText.setOnClickListener(::onCancelClicked)
        }
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            imageType: ImageCaptureManager.ImageType,
            onSuccess: (Uri) -> Unit,
            onError: (error: ImageCaptureManager.Error) -> Unit
        ) {
            ImagePickerBottomSheetFragment(
                imageType = imageType,
                onSuccess = onSuccess,
                onError = onError
            ).show(fragmentManager, "ImagePickerBottomSheetDialog")
        }
    }
}
