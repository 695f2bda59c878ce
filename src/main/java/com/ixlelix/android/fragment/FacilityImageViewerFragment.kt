/*
 * Shows a facility's images full screen in a pager and reports the image last shown when the user
 * navigates back. The pager starts at the image id from the navigation arguments. Each page change
 * overwrites currentImageId, which the back handler stores under "image_id".
 */
package com.ixlelix.android.fragment

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.ixlelix.android.ui.ToolbarOptions
import androidx.core.content.ContextCompat
import com.ixlelix.android.viewmodel.SpotSearchViewModel
import app.binding2.ImagePagerBinding
import app.res2.AppDrawables
import app.res2.ColorResources

/**
 * This fragment shows full screen image view for a facility.
 */
class FacilityImageViewerFragment : BaseBindingFragment<ImagePagerBinding>() {
    val viewModel by activityViewModels<SpotSearchViewModel>()
    /**
     * Resolved on first use, so it reads the selected spot only when the pager first needs images.
     * It is empty if there is no spot, facility or image list.
     */
    private val images: List<String> by lazy { loadImages() }
    private val navArgs by navArgs<FacilityImageViewerFragmentArgs>()
    private lateinit var currentImageId: String

    override val bindingClass = ImagePagerBinding::class

    private fun loadImages(): List<String> {
        return viewModel.selectedSpot?.facility?.images ?: emptyList()
    }

    /**
     * Keys are list positions as strings and entries with a blank value are dropped, so ["a", "",
     * "b"] gives {"0"="a", "2"="b"} and keys may skip numbers.
     */
    private fun buildImageMap(first: Int, second: Int): Map<String, String> {
        return images.mapIndexed { index, s ->
            index.toString() to s
        }
            .toMap().filter {
                it.key.isNotBlank() && it.value.isNotBlank()
            }
    }

    private fun setCurrentImageId(imageId: String) {
        currentImageId = imageId
    }

    override fun onBindingCreated(viewBinding: ImagePagerBinding) {
        applyBackgroundColor(ColorResources.statusBar)
        toolbarOptions = ToolbarOptions(
            toolbar = viewBinding.toolbar,
            showNavIcon = true
        )
        viewBinding.toolbar.overflowIcon = ContextCompat.getDrawable(viewBinding.toolbar.context, AppDrawables.toolbarIcon)
        // Set before the listener is attached, so back navigation has an id even if the user never
        // swipes.
        currentImageId = navArgs.imageId
        viewBinding.imagePager.apply {
            setImages(::buildImageMap)
            setOnPageImageIdListener(::setCurrentImageId)
            setCurrentImage(currentImageId)
        }
    }

    override fun isBackNavigationHandled(): Boolean {
        putDialogValue("image_id", currentImageId)
        return super.isBackNavigationHandled()
    }

    companion object
}
