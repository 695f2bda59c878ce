/*
 * Fills the monthly-rate tab of a spot's details from the activity-scoped BillingViewModel. Each
 * time observeSpot fires, renderDetails looks up the spot's monthly rate and rebuilds the
 * restriction rows, description, directions, map and amenity rows, but only when both that rate
 * and the spot's facility exist. Restrictions are cleared on every call, while the other sections
 * are cleared or replaced only inside that branch. A spot without a monthly rate or facility
 * therefore leaves their earlier content in place. The touchless amenity row is the only clickable
 * one, and it leads to navigation and an analytics event.
 */
package com.ixlelix.android.ui.search

import Fa.MapFragment
import H9.AppResources
import H9.ColorRes
import H9.DimenRes
import H9.DrawableRes
import H9.IdRes
import H9.LayoutRes
import Wa.SpotRateResolver
import Xa.AnalyticsTracker
import Z9.SpotMonthlyDetailsTabBinding
import ab.BillingViewModel
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.activityViewModels
import com.ixlelix.android.datamodel.RateAmenity
import com.ixlelix.android.ui.IxleLixFragment
import com.ixlelix.android.util.PricingDetailsFormatter
import com.ixlelix.android.util.ViewUtils
import tb.ViewModelFactory

class SpotMonthlyDetailsTabFragment : IxleLixFragment<SpotMonthlyDetailsTabBinding>() {
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * activityViewModels shares one instance with the host activity, so the spot set there is the
     * one this tab reads.
     */
    val viewModel: BillingViewModel by activityViewModels()

    override val bindingClass = SpotMonthlyDetailsTabBinding::class

    override fun bindViews(viewBinding: SpotMonthlyDetailsTabBinding) {
        viewModel.observeSpot(viewLifecycleOwner) {
            renderDetails()
        }
    }

    private fun renderDetails() = with(binding) {
        //Clear Container To Avoid Duplication
        restrictionsContainer.removeAllViews()

        viewModel.spot?.also { spot ->
            SpotRateResolver.findMonthlyRate(spot)?.let { rate ->
                val facility = spot.facility
                if (facility != null) {
                    // Null restrictions leave this list empty, which hides the title and divider
                    // and adds no rows.
                    val restrictions = mutableListOf<String>()
                    rate.restrictions?.let { restrictions.addAll(it) }

                    if (restrictions.isEmpty()) {
                        restrictionsTitle.visibility = View.GONE
                        restrictionsDivider.visibility = View.GONE
                    } else {
                        restrictionsTitle.visibility = View.VISIBLE
                        restrictionsDivider.visibility = View.VISIBLE
                    }

                    restrictions.forEach {
                        restrictionsContainer.addView(View.inflate(requireActivity(), LayoutRes.item_restriction, null).apply {
                            // Each restriction string goes through PricingDetailsFormatter before
                            // it is displayed.
                            findViewById<TextView>(IdRes.restriction_text).text = PricingDetailsFormatter.format(it)
                        })
                    }

                    // A blank description hides the title and divider and clears any earlier
                    // description row.
                    if (rate.newDescription.isBlank()) {
                        descriptionTitle.visibility = View.GONE
                        descriptionDivider.visibility = View.GONE
                        descriptionContainer.removeAllViews()
                    } else {
                        descriptionTitle.visibility = View.VISIBLE
                        descriptionDivider.visibility = View.VISIBLE
                        descriptionContainer.removeAllViews()
                        descriptionContainer.addView(View.inflate(activity, LayoutRes.item_description, null).apply {
                            val descriptionTextView = findViewById<TextView>(IdRes.description_text)
                            @Suppress("DEPRECATION")
                            val description = Html.fromHtml(rate.newDescription)
                            // trim drops leading and trailing whitespace, such as the line breaks
                            // that a closing paragraph tag leaves in the Spanned result.
                            descriptionTextView.text = description.trim()
                        })
                    }

                    // Null directions show as empty text rather than failing.
                    @Suppress("DEPRECATION")
                    directionsText.text = Html.fromHtml(facility.directions ?: "")

                    //Load Map Fragment
                    val mapFragment = MapFragment.newInstance(
                        facility.physicalLatitude,
                        facility.physicalLongitude
                    )
                    // replace swaps out any map committed by an earlier render instead of adding
                    // another one. The MapFragment is new on each render and is built from the
                    // facility's physical coordinates.
                    childFragmentManager.beginTransaction()
                        .replace(IdRes.map_fragment_container, mapFragment)
                        .commit()
                    //Bind Scroll View to mapFragment
                    mapFragment.bindScrollView(nestedScrollView, mapContainer)

                    //Populate monthly spots features list
                    val monthlyAmenities = rate.amenitiesFull?.map { RateAmenity(name = it.name, slug = it.slug) } ?: emptyList()
                    // Amenities come from amenitiesFull with only name and slug kept. A null list
                    // counts as empty and hides amenityLayout.
                    amenitiesContainer.removeAllViews()
                    if (monthlyAmenities.isEmpty()) {
                        ViewUtils.hide(amenityLayout)
                    } else {
                        ViewUtils.show(amenityLayout)
                        monthlyAmenities.forEach { amenity ->
                            val amenityView = LayoutInflater.from(activity)
                                .inflate(LayoutRes.item_amenity, null)
                            val amenityTextView = amenityView.findViewById<TextView>(IdRes.amenity_text)
                            amenityTextView.text = amenity.name

                            // Only the slug "touchless" gets the tinted icon on the right side,
                            // the padding and the click handler, and every other amenity stays
                            // plain text.
                            if (amenity.slug == "touchless") {
                                val touchlessDrawable = ContextCompat.getDrawable(requireContext(), DrawableRes.ic_touchless)
                                TextViewCompat.setCompoundDrawableTintList(
                                    amenityTextView,
                                    ContextCompat.getColorStateList(requireContext(), ColorRes.touchless_icon_tint)
                                )
                                amenityTextView.setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    null,
                                    touchlessDrawable,
                                    null
                                )
                                amenityTextView.compoundDrawablePadding = amenityTextView.context.resources.getDimensionPixelSize(
                                    DimenRes.amenity_icon_padding
                                )
                                amenityTextView.setOnClickListener {
                                    onTouchlessClick()
                                }
                            }

                            amenitiesContainer.addView(amenityView)
                        }
                    }
                }
            }
        }
    }

    private fun onTouchlessClick() {
        val label = getString(AppResources.touchless_label)
        val name = getString(AppResources.touchless_name)
        // Only date and slugs are set here, so index and days stay 0 and titleRes stays
        // spot_details. The label goes in slugs and the name in date, while the tracking block
        // passes them on as label and name.
        navigateIfLoggedIn(SpotDetailsFragmentDirections.actionWithParams(date = name, slugs = label)) {
            trackDetailsEvent(label, name)
        }
    }

    /**
     * Reports under the spot_details screen name with the source SPOT_DETAILS.
     */
    private fun trackDetailsEvent(label: String, name: String) {
        ixleLixAnalytics.track(
            getString(AppResources.spot_details),
            AnalyticsTracker.ScreenSource.SPOT_DETAILS,
            label,
            name
        )
    }
}
