/*
 * Fills a scrolling detail screen for the spot selected in the activity-scoped
 * SpotSearchViewModel: restriction rows, an HTML footer description, directions, an embedded map
 * and amenity rows. Every change of the selected spot reruns bindSpotDetails, which reads the view
 * model directly and clears each row container before refilling it. Details come from the rate
 * that firstMonthlyRate() returns. The touchless amenity gets an info icon that opens a dialog and
 * reports an analytics action.
 */
package com.ixlelix.android.fragment

import app.analytics.EventTracker
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.activityViewModels
import com.ixlelix.android.datamodel.RateAmenity
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.util.MapTextUtils
import com.ixlelix.android.util.setGoneOrInvisible
import com.ixlelix.android.util.show
import com.ixlelix.android.viewmodel.SpotSearchViewModel
import com.ixlelix.repository.ParkingRepository
import app.binding2.ScrollDetailBinding
import app.booking.util.firstMonthlyRate
import javax.inject.Inject
import app.res2.AppDrawables
import app.res2.ColorResources
import resources.DimenResources
import app.res2.LayoutRes
import app.res2.ResourceIds
import app.res2.ResourceIds2
import app.res2.Actions
import kotlin.reflect.KClass

/**
 * A fragment that shows the details of the currently selected rate in [SpotSearchViewModel]
 */
class SpotDetailsFragment2 : BaseBindingFragment<ScrollDetailBinding>() {
    @Inject
    lateinit var spotRepository: ParkingRepository
    /**
     * Scoped to the activity, so this fragment and others in the same activity share the selected
     * spot.
     */
    val viewModel by activityViewModels<SpotSearchViewModel>()

    override val bindingClass: KClass<ScrollDetailBinding>
        get() = ScrollDetailBinding::class

    override fun onBindingCreated(viewBinding: ScrollDetailBinding) {
        viewModel.observeSelectedSpot(viewLifecycleOwner) { spot ->
            onSpotChanged(spot)
        }
    }

    private fun onSpotChanged(spot: Spot?) {
        bindSpotDetails()
    }

    /**
     * Returns the spot it read from the view model. Without a spot, a rate or a facility, only
     * detailsLayout is cleared, and the other sections keep what the last bind put there.
     */
    private fun bindSpotDetails(): Spot? {
        val scrollBinding = getBinding
        scrollBinding.detailsLayout.removeAllViews()

        val spot: Spot? = viewModel.selectedSpot
        spot?.firstMonthlyRate()?.let { selectedRate ->
            val facility = spot.facility ?: return spot
            // The restrictions are copied into a new list, so a null list counts as none.
            val restrictions: MutableList<String> = ArrayList()
            selectedRate.restrictions?.let { r ->
                restrictions.addAll(r)
            }

            val hasRestrictions = restrictions.isNotEmpty()

            // With no restrictions, the section's heading text and icon are hidden; detailsLayout
            // is already empty from the clear above.
            if (hasRestrictions) {
                scrollBinding.detailText.visibility = View.VISIBLE
                scrollBinding.iconImage.visibility = View.VISIBLE
                restrictions.forEach { restriction ->
                    val restrictionView =
                        View.inflate(requireActivity(), LayoutRes.restrictionItem, null)
                    val text =
                        restrictionView.findViewById<TextView>(ResourceIds.restrictionText)
                    // Each restriction is HTML, rendered by MapTextUtils.fromHtml2 into its own
                    // inflated row.
                    text.text = MapTextUtils.fromHtml2(restriction)
                    scrollBinding.detailsLayout.addView(restrictionView)
                }
            } else {
                scrollBinding.detailText.visibility = View.GONE
                scrollBinding.iconImage.visibility = View.GONE
            }

            val footerInformation = selectedRate.newDescription
            // A blank description hides the footer and clears any earlier footer row.
            if (footerInformation.isBlank()) {
                scrollBinding.footerText.visibility = View.GONE
                scrollBinding.arrowImage.visibility = View.GONE
                scrollBinding.footerLayout.removeAllViews()
            } else {
                scrollBinding.footerText.visibility = View.VISIBLE
                scrollBinding.arrowImage.visibility = View.VISIBLE

                // Clearing before adding keeps the footer at one row across rebinds.
                scrollBinding.footerLayout.removeAllViews()

                val footerView =
                    View.inflate(activity, LayoutRes.descriptionItem, null)
                val footerTextComponent =
                    footerView.findViewById<TextView>(ResourceIds.descriptionText)

                @Suppress("DEPRECATION")
                footerTextComponent.text = Html.fromHtml(footerInformation).trim()

                scrollBinding.footerLayout.addView(footerView)
            }

            // Null directions show as an empty subtitle.
            val subtitle = facility.directions ?: ""
            @Suppress("DEPRECATION")
            scrollBinding.subtitleText.text = Html.fromHtml(subtitle)

            // On each rebind, a new map fragment for the facility's physical coordinates replaces
            // the old one in mapContainer; commit schedules the change rather than running it at
            // once.
            val mapFragment = MapFragment.newInstance(
                latitude = facility.physicalLatitude,
                longitude = facility.physicalLongitude
            )
            childFragmentManager.beginTransaction()
                .replace(ResourceIds.mapContainer, mapFragment)
                .commit()

            // The map is hooked to the scroll view and banner frame right after the transaction is
            // queued.
            mapFragment.observeScroll(scrollBinding.scrollView, scrollBinding.bannerFrame)

            // Each amenity is rebuilt from its name and slug. A null list becomes empty, which
            // hides the amenity section.
            val amenityList: List<RateAmenity> = selectedRate.amenitiesFull?.map {
                RateAmenity(name = it.name, slug = it.slug)
            } ?: emptyList()
            // Amenity rows are cleared each time, whether or not the new list has entries.
            scrollBinding.headerLayout.removeAllViews()
            if (amenityList.isEmpty()) {
                scrollBinding.contentLayout.setGoneOrInvisible()
            } else {
                scrollBinding.contentLayout.show()
                amenityList.forEach { amenity ->
                    val amenityView = LayoutInflater.from(activity).inflate(
                        LayoutRes.amenityItem,
                        null
                    )
                    val nameView = amenityView.findViewById<TextView>(
                        ResourceIds.amenityName
                    )
                    nameView.text = amenity.name
                    // Only the amenity with slug "touchless" gets a tinted info icon at its end,
                    // icon padding, and a click that opens the info dialog.
                    if (amenity.slug == "touchless") {
                        val infoIcon = ContextCompat.getDrawable(requireContext(), AppDrawables.infoIcon)
                        TextViewCompat.setCompoundDrawableTintList(
                            nameView,
                            ContextCompat.getColorStateList(requireContext(), ColorResources.infoIconTint)
                        )
                        nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, infoIcon, null)
                        nameView.compoundDrawablePadding =
                            nameView.context.resources.getDimensionPixelSize(DimenResources.amenityIconPadding)
                        nameView.setOnClickListener {
                            onTouchlessInfoClick(it)
                        }
                    }

                    scrollBinding.headerLayout.addView(amenityView)
                }
            }
        }

        return spot
    }

    /**
     * Shows the touchless info dialog, with its title and message taken from resources, and gives
     * launchDialog a block that reports the same title and message as an analytics action.
     */
    private fun onTouchlessInfoClick(view: View) {
        val dialogTitle = getString(ResourceIds2.touchlessInfoTitle)
        val dialogMessage = getString(ResourceIds2.touchlessInfoMessage)
        launchDialog(Actions.notificationDialog(0, dialogMessage, 0, dialogTitle, ResourceIds2.dialogButton)) {
            sendTouchlessInfoEvent(dialogMessage, dialogTitle)
        }
    }

    /**
     * Records the action under the SPOT_DETAILS screen, with the dialog's title and message as
     * extra values.
     */
    private fun sendTouchlessInfoEvent(dialogMessage: String, dialogTitle: String) {
        ixleLixAnalytics.trackScreenAction(
            getString(ResourceIds2.touchlessInfoAction),
            EventTracker.ScreenName.SPOT_DETAILS,
            dialogTitle,
            dialogMessage
        )
    }
}
