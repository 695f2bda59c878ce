/*
 * Shows a summary of the spot held by the activity-scoped billing view model and starts checkout
 * from it. observeViewModel sets up the toolbar, binds the title, distance, cancellation tip,
 * rating, amenities, times and image through showReservationSummary and bindTimes, then wires the
 * checkout button. Checkout runs in CheckoutActivity through a launcher registered when the
 * fragment is built, and its result comes back to handleCheckoutResult. That handler only acts on
 * a cancelled result that carries a no-inventory error, popping navigation back to the search
 * screen.
 */
package com.ixlelix.android.ui.search

import databinding.ReservationSummaryBinding
import resources.R
import imageloader.ImageLoaders
import dates.DateFormats
import imagerequest.ImageRequests
import extensions.SpotRateResolver
import analytics.AnalyticsTracker.CheckoutSource
import viewmodel.BillingViewModel
import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.doOnLayout
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.ixlelix.CheckoutActivity
import com.ixlelix.android.ui.IxleLixFragment
import com.ixlelix.android.ui.ToolbarOptions
import com.ixlelix.android.util.ViewUtils
import formatting.DistanceFormatter
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.TimeZone
import kotlin.reflect.KClass
import timber.log.Timber

class ReservationSummaryFragment : IxleLixFragment<ReservationSummaryBinding>() {
    private val navArgs by navArgs<ReservationSummaryFragmentArgs>()
    val viewModel: BillingViewModel by activityViewModels()

    override val bindingClass: KClass<ReservationSummaryBinding>
        get() = ReservationSummaryBinding::class

    /**
     * Registered in a property initializer so registration happens while the fragment is being
     * created, which the Activity Result API requires; every launch reports back to
     * handleCheckoutResult.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            handleCheckoutResult(result)
        }

    override fun observeViewModel(viewBinding: ReservationSummaryBinding) {
        setupToolbar(
            ToolbarOptions(
                viewBinding.toolbar.root,
                title = R.string.reservation_summary,
                hasVisibleTitle = true,
            )
        )

        showReservationSummary()

        // region Checkout
        viewBinding.checkoutButton.setOnClickListener { checkoutButton ->
            startCheckout(checkoutButton)
        }
        // endregion
    }

    private fun handleCheckoutResult(result: ActivityResult) {
        // Any other result, or a cancellation without the no-inventory extra, leaves navigation
        // untouched.
        if (result.resultCode == Activity.RESULT_CANCELED) {
            val errorId = result.data?.getStringExtra("no_inventory_error")
            if (errorId != null) {
                Timber.d("No inventory, onActivityResult on ReservationSummaryFragment")
                // Pops back until the search screen is on top; if that destination is not on the
                // back stack, this loop stops once nothing more can be popped.
                while (navController.currentDestination?.id != R.id.searchFragment) {
                    if (!navController.popBackStack()) break
                }
            }
        }
    }

    private fun bindTimes(
        viewBinding: ReservationSummaryBinding,
        isPowerBooking: Boolean,
        spot: Spot
    ) {
        // Power bookings show a start date plus a night count and a daily time window, while other
        // bookings show start and end times taken from the spot's rate.
        if (isPowerBooking) {
            viewBinding.primaryLabel.setText(R.string.power_booking_dates)

            val startFormat = DateFormats.formatFor(18)
            val startDate = startFormat.format(viewModel.selectedDates.first())
            // The night count is the number of selected dates, so three selected dates give three
            // nights starting on the first of them.
            val multipleNights = viewModel.selectedDates.size
            viewBinding.startTimeText.text = getString(R.string.power_booking_nights, multipleNights, startDate)

            viewBinding.secondaryLabel.setText(R.string.time_of_day)
            val timeFormat = DateFormats.formatFor(11)
            val powerBookingTime = viewModel.powerBookingTime
            // A missing start or end time becomes an empty string, so the formatted range still
            // renders with that side blank.
            val timeOfDayStart = powerBookingTime?.startTime
                ?.let { timeFormat.format(it.time) }
                .orEmpty()
            val timeOfDayEnd = powerBookingTime?.endTime
                ?.let { timeFormat.format(it.time) }
                .orEmpty()
            viewBinding.endTimeText.text =
                getString(R.string.time_of_day_from_to, timeOfDayStart, timeOfDayEnd)
        } else {
            // Each calendar is moved to the spot's own time zone before formatting, and the device
            // default is used when the spot has none.
            val zoneId = TimeZone.getDefault()
            // When no calendar is resolved, the text is set to null.
            viewBinding.startTimeText.text = SpotRateResolver.startCalendar(spot)
                ?.apply { timeZone = spot.timeZone ?: zoneId }
                ?.let { DateFormats.formatCalendar(it) }

            viewBinding.endTimeText.text = SpotRateResolver.endCalendar(spot)
                ?.apply { timeZone = spot.timeZone ?: zoneId }
                ?.let { DateFormats.formatCalendar(it) }
        }
    }

    private fun startCheckout(checkoutButton: View) {
        val context = requireContext()

        val fromScreen = navArgs.fromScreen
        // Nav args take priority; the view model only supplies a default search bundle when none
        // was passed.
        val searchDataBundle = navArgs.searchDataBundle
            ?: viewModel.defaultSearchDataBundle()

        val spot = viewModel.spot
        // Oversize fee copy is off unless the facility explicitly reports an oversize fee.
        val useOversizeFeeCopy = spot?.facility?.hasOversizeFee ?: false
        val intent = CheckoutActivity.createIntent(
            context = context,
            fromScreen = fromScreen,
            bookingType = "book selected",
            useOversizeFeeCopy = useOversizeFeeCopy,
            checkoutSource = CheckoutSource.SEARCH,
            searchDataBundle = searchDataBundle,
            showOversizeFeeNotice = navArgs.showOversizeNotice,
        )

        resultLauncher.launch(intent)
    }

    /**
     * Returns the spot it bound, or null when the view model has no spot, in which case no view is
     * touched.
     */
    private fun showReservationSummary(): Spot? {
        return binding.let { binding ->
            viewModel.spot?.also { spot ->

                val facility = spot.facility
                binding.titleText.text = spot.title
                binding.distanceText.text = DistanceFormatter.format(spot.distance, requireContext())

                // The cancellation tip stays visible unless cancellation is explicitly disallowed;
                // a missing facility or flag counts as allowed.
                val showCancelMessage = facility?.isCancellationAllowed != false
                ViewUtils.setVisible(binding.cancelTipTextView, showCancelMessage)
                // Show rating
                val decimalFormat = DecimalFormat("#.#")
                // Ceiling rounding to one decimal rounds up, so 4.12 shows as "4.2" and 4.0 shows
                // as "4"; a missing average shows as "0".
                decimalFormat.roundingMode = RoundingMode.CEILING
                binding.ratingText.text = "${decimalFormat.format(facility?.averageRating ?: 0f)} (${facility?.ratings})"

                // Show amenities
                val amenities = SpotRateResolver.rate(spot)
                    ?.amenities.orEmpty()
                binding.amenityGroup.setAmenities(amenities, R.layout.li_amenities_icon)

                bindTimes(binding, viewModel.isPowerBooking(), spot)

                // Show images
                val facilityImage = facility?.images?.firstOrNull()
                // Only the first facility image is loaded, and the container is made visible only
                // here, never hidden by this method.
                if (facilityImage != null) {
                    binding.imageContainer.visibility = View.VISIBLE

                    // Loading waits for layout so the image view has its size before the request
                    // is built; if the fragment has no view, nothing is loaded.
                    view?.doOnLayout {
                        // Inside run, context is the image view's own context, and the view itself
                        // is the request target.
                        binding.facilityImageView.run {
                            ImageLoaders.get(context).enqueue(
                                ImageRequests.Builder(context)
                                    .data(facilityImage)
                                    .target(this)
                                    .build(),
                            )
                        }
                    }
                }
            }
        }
    }
}
