/*
 * Shows a facility's images in a pager and opens it at the image id passed as a navigation
 * argument. The images come from the spot held by the activity-scoped billing view model. Each
 * image is keyed by its list position as a string, so the incoming id is matched against those
 * positions. Page changes update currentImageId, and that value is recorded as a tracking property
 * each time the navigation lock is checked.
 */
package com.ixlelix.android.ui.search

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.ixlelix.android.ui.IxleLixFragment
import com.ixlelix.android.ui.ToolbarOptions
import databinding.FacilityImageViewerBinding
import generated.ColorRes
import generated.DrawableRes
import viewmodel.BillingViewModel

class FacilityImageViewerFragment : IxleLixFragment<FacilityImageViewerBinding>() {
  override val bindingClass = FacilityImageViewerBinding::class
  val viewModel: BillingViewModel by activityViewModels()

  private val args: FacilityImageViewerFragmentArgs by navArgs()
  /**
   * Read once on first use; a missing spot, facility or image list gives an empty list, which
   * leaves the pager with no images.
   */
  private val images: List<String> by lazy { (viewModel.spot?.facility?.images ?: emptyList()) }
  private lateinit var currentImageId: String

  override fun onBindingCreated(viewBinding: FacilityImageViewerBinding) {
    setParentBackgroundColor(ColorRes.imageViewerBackground)
    setToolbarOptions(
      ToolbarOptions(
        toolbarView = viewBinding.toolbar,
        isLightTheme = true,
        navigationIcon = DrawableRes.toolbarNavigationIcon
      )
    )
    currentImageId = args.imageId

    viewBinding.asyncImageViewPager.apply {
      // Each image is keyed by its position in the list
      setImages { _, _ ->
        images
          .mapIndexed { index, image -> index.toString() to image }
          .toMap()
          .filter { !it.key.isNullOrBlank() && !it.value.isNullOrBlank() }
      }
      // Keeps currentImageId in step with the visible page, so the tracking call below reports
      // what the user is looking at.
      setOnPageChangedListener { currentImageId = it }
      setCurrentImage(currentImageId)
    }
  }

  override fun isNavigationLocked(): Boolean {
    // Tags the check with the image shown at that moment; whether navigation is locked is still
    // decided by the parent.
    setTrackingProperty("image_id", currentImageId)
    return super.isNavigationLocked()
  }

  companion object
}
