/*
 * Runs the monthly details screen. onViewBindingCreated binds and attaches a
 * MonthlyDetailsViewModel to the activity-scoped BillingViewModel, and renderState then turns each
 * MonthlyDetailsState it receives into one UI effect. User actions do not call the view model
 * directly: tab changes, the booking overlay, the info button, the facility image and a chosen
 * month are each posted as events on eventRelay through EventBus. A three-page tab pager holds the
 * tab fragments, and a Loaded state fills the header. The view model is detached in onDestroyView,
 * so bind and attach on one side and detach on the other bracket the view's lifetime.
 */
package com.ixlelix.android.ui.search

import Ie.EventSubject
import J9.FacilityClickedEvent
import J9.InfoClickedEvent
import J9.LoadingEvent
import J9.MonthSelectedEvent
import J9.ScreenViewEvent
import J9.SelectClickedEvent
import H9.AppResources
import Oa.MonthlyDetailsState
import P9.displayName
import Xa.AnalyticsTracker2
import Ya.ActivityEventSink
import Ya.ContactEvent
import Ya.EventBus
import Z9.MonthlyDetailsFragmentBinding
import ab.BillingViewModel
import ab.MonthlyDetailsViewModel
import android.graphics.drawable.RippleDrawable
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager
import com.ixlelix.android.ui.DateTimePickerDialog
import com.ixlelix.android.ui.DateTimePickerDialogType
import com.ixlelix.android.ui.IxleLixFragment
import com.ixlelix.android.ui.ToolbarOptions
import com.ixlelix.android.util.ImageUtils
import com.ixlelix.android.util.setClickableIf
import com.ixlelix.android.util.setVisible
import com.ixlelix.android.ixlelix.monthlycheckout.MonthlyCheckoutActivity
import db.CalloutType
import g3.AppPreferences

class MonthlyDetailsFragment : IxleLixFragment<MonthlyDetailsFragmentBinding>(), ActivityEventSink {

    /**
     * Must be assigned before onViewBindingCreated runs, because that method calls bind and attach
     * on it. Nothing in this class assigns it, and reading it unassigned throws.
     */
    lateinit var viewModel: MonthlyDetailsViewModel

    private val navArgs: MonthlyDetailsFragmentArgs by navArgs()
    /**
     * Scoped to the host activity, so it outlives this fragment's view. It supplies the search
     * start dates, spot and search type read here.
     */
    private val searchViewModel: BillingViewModel by activityViewModels()

    /**
     * Every EventBus.post in this class targets this relay.
     */
    override val eventRelay: EventSubject = EventSubject.create()
    override val bindingClass = MonthlyDetailsFragmentBinding::class

    /**
     * Opens a month picker seeded with searchStartDate. It posts MonthSelectedEvent with the
     * picked month in epoch milliseconds only when that value differs from spotStartDate, so
     * picking the month already held sends nothing.
     */
    private fun showMonthPicker() {
        DateTimePickerDialog.showFromFragment(
            sourceFragment = this,
            pickerType = DateTimePickerDialogType.MONTH,
            dialogTitleRes = AppResources.search_monthly_start_date_title,
            dialogSubtitleRes = AppResources.search_monthly_start_date_message,
            initialTime = searchViewModel.searchStartDate,
        ) { result ->
            val startDate = result.dateTime

            if (startDate != searchViewModel.spotStartDate) {
                EventBus.post(MonthSelectedEvent(startDate.timeInMillis), eventRelay)
            }
        }
    }

    /**
     * Fills the header from a Loaded state and ends by posting LoadingEvent(true). The total label
     * underline and click handling both depend on hasTotalBreakdown. When that flag is set, a tap
     * opens TotalPriceBreakdownFragment with the fee, title, savings flag and the vehicle's
     * display name.
     */
    private fun renderDetails(event: MonthlyDetailsState.Loaded) = binding.apply {
        tvTotalPrice.text = event.totalAmount.toString()

        totalUnderline.setVisible(event.hasTotalBreakdown)
        totalTextView.text = getString(event.totalTextRes)
        totalTextView.setClickableIf(event.hasTotalBreakdown) {
            val fragmentManager = requireActivity().supportFragmentManager
            val fee = event.priceBreakdownFee
            val title = event.breakdownTitle
            val showsSavings = event.showSavings
            val vehicle = event.vehicle
            val context = requireContext()
            TotalPriceBreakdownFragment.show(
                fragmentManager, fee, title, showsSavings, vehicle.displayName(context)
            )
        }
        tvFacilityAddress.text = event.subtitle
        tvFacilityName.text = event.title
        // Prefixes the extra rate count with a plus, e.g. three extra rates render as "+3".
        tvSeeAllLabel.text = "+${event.extraRates?.size}"
        // The image is loaded only when an image entity exists and ImageUtils also yields an image
        // for the user's country; otherwise the image view is not touched here.
        event.facilityImageEntity?.let { entity ->
            ImageUtils.facilityImageFor(entity, userPreferences.country)?.let {
                ImageUtils.loadFacilityImage(facilityImageView, it)
            }
        }
        facilityImageView.setOnClickListener { EventBus.post(FacilityClickedEvent(), eventRelay) }

        EventBus.post(LoadingEvent(true), eventRelay)
    }

    override fun onEvent(event: ContactEvent) {
        super<ActivityEventSink>.onEvent(event)
    }

    override fun renderState(state: MonthlyDetailsState) {
        when (state) {
            is MonthlyDetailsState.Loaded -> renderDetails(state)

            is MonthlyDetailsState.ShowDatePicker -> showMonthPicker()

            is MonthlyDetailsState.ShowDialog -> {
                val message = getString(AppResources.month_choice_skip_alert_message)
                val title = getString(AppResources.month_choice_skip_alert_title)
                // The trailing block given to navigateWithConfirmation logs an analytics event
                // labelled with the OK string, the skip message and the title, then calls
                // navController.b0().
                navigateWithConfirmation(
                    this,
                    MonthlyDetailsFragmentDirections.buildAction(title = title, message = message)
                ) {
                    ixleLixAnalytics.trackEvent(
                        getString(AppResources.message_ok),
                        AnalyticsTracker2.ScreenSource.SPOT_DETAILS, message, title
                    )
                    navController.b0()
                }
            }

            is MonthlyDetailsState.NavigateToSpotDetails -> {
                navController.navigate(SpotDetailsFragmentDirections.buildAction(""))
            }

            is MonthlyDetailsState.ShowCheckout -> {
                // Leaves this fragment for a separate checkout activity, passing the search data
                // with fixed source and action labels.
                startActivity(
                    MonthlyCheckoutActivity.createIntent(
                        requireContext(), "spot details", "book selected", state.searchData
                    )
                )
            }
            is MonthlyDetailsState.ShowWarning -> {
                // The callout's type and subtitle are set even when state.visible hides it, so a
                // later visible state shows the latest subtitle.
                binding.calloutOuterError.setVisible(state.visible)
                binding.calloutOuterError.setType(CalloutType.WARNING)
                binding.calloutOuterError.setSubtitle(state.subtitle)
            }
        }
    }

    /**
     * The view model is bound and attached before any event is posted on eventRelay here.
     * ScreenViewEvent goes out last, after the pager and click handlers are wired.
     */
    override fun onViewBindingCreated(viewBinding: MonthlyDetailsFragmentBinding) {
        setToolbarOptions(
            ToolbarOptions(
                viewBinding.toolbar.root,
                titleId = AppResources.details_overview_tab_label,
                homeEnabled = true
            )
        )

        viewModel.bind(this)
        viewModel.attach(searchViewModel)
        viewBinding.apply {
            ixleLixAnalytics.trackScreenView(searchViewModel.spot, searchViewModel.searchType, navArgs.fromScreen)
            // Keeps up to two pages on each side of the current one alive, so with three tabs
            // every tab fragment stays created while switching.
            tabLayoutPager.offscreenPageLimit = 2
            tabLayoutPager.adapter = MonthlyDetailsTabFragmentAdapter(childFragmentManager, requireContext())
            tablayoutHeaderLayout.setupWithViewPager(tabLayoutPager)
            tabLayoutPager.c(
                object : ViewPager.j_2 {
                    override fun b(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                    // Posts LoadingEvent(true) for position 0 and LoadingEvent(false) for
                    // positions 1 and 2.
                    override fun a(position: Int) {
                        EventBus.post(LoadingEvent(position == 0), eventRelay)
                    }

                    override fun c(state: Int) {}
                }
            )

            vBookingOverlay.setOnClickListener {
                // Moves the ripple hotspot to the centre of btnBooking so the feedback starts at
                // the button. For example, a button spanning left 100 to right 300 gives x = 200.
                if (vBookingOverlay.background is RippleDrawable) {
                    (vBookingOverlay.background as RippleDrawable).apply {
                        setHotspot(
                            (btnBooking.left + btnBooking.right) / 2.0f,
                            (btnBooking.top + btnBooking.bottom) / 2.0f
                        )
                    }
                }
                EventBus.post(SelectClickedEvent(), eventRelay)
            }

            btnInfo.setOnClickListener {
                EventBus.post(InfoClickedEvent(), eventRelay)
            }

            EventBus.post(ScreenViewEvent(), eventRelay)
        }
    }

    override fun onDestroyView() {
        // Undoes bind(this) from onViewBindingCreated and runs before the superclass tears the
        // view down.
        viewModel.detach(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // A missing key falls back to the empty default. Any non-blank no_inventory value makes
        // navController.Z() run on every resume until the preference is cleared.
        val noInventoryFlag = AppPreferences[requireContext()].getString("no_inventory", "")
        if (noInventoryFlag.isNullOrBlank().not()) {
            navController.Z()
        }
    }
}
