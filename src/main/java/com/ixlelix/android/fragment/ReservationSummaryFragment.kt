/*
 * Shows a summary of the spot currently selected in the shared SpotSearchViewModel and starts
 * checkout from it. When the binding is created, onBindingCreated sets the toolbar, fills the
 * views from the selected spot and wires the action button to onCheckoutClicked. Checkout opens
 * CheckoutActivity through a result launcher that is registered when the fragment is constructed.
 * A canceled result carrying a no-inventory extra pops the navigation back stack until the spot
 * search screen is on top. The view model is scoped to the activity, so the selected spot, dates
 * and power booking time are the ones set by earlier search screens.
 */
package com.ixlelix.android.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavDestination
import androidx.navigation.fragment.navArgs
import app.analytics.EventTracker
import app.binding2.AmenityDetailBinding
import app.booking.util.findFirstRate
import app.booking.util.rateEndCalendar
import app.booking.util.rateStartCalendar
import app.reservation.notify.formatDistanceMiles
import app.res2.LayoutRes
import resources.R
import coil.load
import com.ixlelix.android.activity.CheckoutActivity
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.ui.SearchDataBundle
import com.ixlelix.android.ui.ToolbarOptions
import com.ixlelix.android.util.setVisibleIf
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.android.viewmodel.SpotSearchViewModel
import com.ixlelix.model.PowerBookingTime
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.TimeZone
import timber.log.Timber

class ReservationSummaryFragment : BaseBindingFragment<AmenityDetailBinding>() {
    private val args:ReservationSummaryFragmentArgs by navArgs()
    override val bindingClass = AmenityDetailBinding::class

    val viewModel by activityViewModels<SpotSearchViewModel>()

    /**
     * In power booking mode the address, review, distance and duration views are reused for the
     * booking name, the date count with the first date, the weekly frequency and the time range.
     * Otherwise only the review and duration views change, showing the rate's start and end.
     */
    private fun bindReservationTimes(binding: AmenityDetailBinding, isPowerBookingSearch: Boolean, spot: Spot, ) {
        if (isPowerBookingSearch) {
            binding.addressText.setText(R.string.reservation_power_booking)
            binding.reviewText.text = getString(R.string.reservation_power_booking_dates,
                viewModel.dates.size, DateFormatter.getFormat(DateFormatter.DATE_MONTH_ONLY).format(viewModel.dates.first()))
            binding.distanceText.setText(R.string.reservation_power_booking_frequency_weekly)
            val timeFormat = DateFormatter.getFormat(DateFormatter.TIME_SHORT_AMPM)
            val powerBookingTime:PowerBookingTime? = viewModel.powerBookingTime
            // A missing booking time or missing start or end becomes an empty string, so the
            // time-range text is still formatted.
            val startTime = powerBookingTime?.startTime?.let { timeFormat.format(it.time) } ?: ""
            val endTime = powerBookingTime?.endTime?.let { timeFormat.format(it.time) } ?: ""
            binding.durationText.text = getString(R.string.reservation_power_booking_time, startTime, endTime)
        } else {
            // Times are shown in the spot's own time zone and fall back to the device default. A
            // null rate calendar sets the text to null.
            val zone = TimeZone.getDefault()
            binding.reviewText.text = spot.rateStartCalendar()?.apply {
                timeZone = spot.timeZone ?: zone
            }?.let { DateFormatter.formatRelative(it) }

            binding.durationText.text = spot.rateEndCalendar()?.apply {
                timeZone = spot.timeZone ?: zone
            }?.let { DateFormatter.formatRelative(it) }
        }
    }

    private fun onCheckoutClicked(view: View) {
        val context = requireContext()
        val fromScreen:String? = args.fromScreen
        val searchDataBundle:SearchDataBundle? = args.searchDataBundle
        // A bundle passed in the navigation arguments wins; otherwise one is built from the
        // current view model state.
        val fullAvailabilityCheck:SearchDataBundle = if (searchDataBundle != null) searchDataBundle else viewModel.toSearchDataBundle()

        val checkoutSource = EventTracker.CheckoutSource.SEARCH
        val localSelectedSpot:Spot? = viewModel.selectedSpot
        // With no selected spot or no facility, checkout is told there is no oversize fee.
        val hasOversizeFee = localSelectedSpot?.facility?.hasOversizeFee ?: false

        val intent = CheckoutActivity.IntentFactory.buildIntent(
            context,
            fromScreen = fromScreen,
            searchData = fullAvailabilityCheck,
            lastAction = "book selected",
            hasOversizeFee = hasOversizeFee,
            checkoutSource = checkoutSource,
            showOversizeNotice = args.showOversizeNotice
        )
        // The outcome arrives in handleActivityResult.
        resultLauncher.launch(intent)
    }

    /**
     * Returns the selected spot, or null without touching any view when nothing is selected.
     */
    private fun bindSpotDetails():Spot ? {
        val binding = getBinding
        val localSelectedSpot = viewModel.selectedSpot
        if (localSelectedSpot != null) {
            val facility = localSelectedSpot.facility
            binding.titleText.text = localSelectedSpot.title
            binding.priceText.text = formatDistanceMiles( localSelectedSpot.distance.toDouble(), requireContext())
            // The cancellation tip is hidden only when a facility explicitly disallows
            // cancellation; a missing facility shows it.
            binding.cancelTipTextView.setVisibleIf(facility?.isCancellationAllowed ?: true)
            // Rounds up to one decimal. For example, an average of 4.21 with 12 ratings shows "4.3
            // (12)", and 4.0 shows "4" because the pattern drops an empty fraction.
            binding.ratingText.text = DecimalFormat("#.#").apply {
                roundingMode = RoundingMode.CEILING
            }.format(facility?.averageRating ?: 0f) + " (" + facility?.ratings + ")"
            // A spot without a rate shows an empty amenity list.
            binding.amenityGroup.setAmenities(localSelectedSpot.findFirstRate()?.amenities ?: listOf(), LayoutRes.amenity_item)

            // Power-booking layout is chosen by the view model's isPowerBookingOn flag.
            bindReservationTimes(binding, viewModel.isPowerBookingOn, localSelectedSpot)

            if (facility != null) {
                // Only the first image is used; with no images the corner layout's visibility is
                // left as it was.
                facility.images?.firstOrNull()?.let { imageUrl ->
                    binding.cornerLayout.visibility = View.VISIBLE
                    // The load starts only once the root view has been laid out, so the image view
                    // has a measured size; a null view loads nothing.
                    view?.let { view ->
                        if (view.isLaidOut && !view.isLayoutRequested) {
                            binding.photoImage.load(imageUrl)
                        } else {
                            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                                    // The listener removes itself first, so the image loads once,
                                    // on the first layout pass.
                                    v.removeOnLayoutChangeListener(this)
                                    binding.photoImage.load(imageUrl)
                                }
                            })
                        }
                    }
                }
            }

        }
        return localSelectedSpot
    }

    /**
     * Registered as a field initializer so it exists before the fragment starts, as the Activity
     * Result API requires.
     */
    private val resultLauncher : ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityResult(result)
    }

    private fun handleActivityResult(result: ActivityResult) {
        // Only a canceled result with the no-inventory extra is acted on; every other result is
        // ignored.
        when (result.resultCode) {
            Activity.RESULT_CANCELED -> {
                result.data?.let { intent ->
                    if(intent.getStringExtra("no_inventory_error") != null) {
                        Timber.d("No inventory, onActivityResult on ReservationSummaryFragment")
                        // Pop the back stack until the spot search screen is on top
                        do {
                            val destination:NavDestination? = navController.currentDestination
                            // Stops once the spot search screen is the current destination, or
                            // once nothing more can be popped when that screen is not on the
                            // back stack.
                            if (destination != null && destination.id == R.id.spotSearchFragment) {
                                return
                            }
                            // popBackStack returns false when nothing could be popped, which ends
                            // the loop.
                            if (!navController.popBackStack()) return
                        } while (true)
                    }
                }
            }
        }
    }

    override fun onBindingCreated(binding: AmenityDetailBinding) {
        // The toolbar options are set before the views are filled from the selected spot.
        toolbarOptions = ToolbarOptions(toolbar = binding.includedBinding.root, titleResId = R.string.reservation_summary_toolbar_title, showNavIcon = true)
        bindSpotDetails()
        binding.actionButton.setOnClickListener(::onCheckoutClicked)
    }

}
