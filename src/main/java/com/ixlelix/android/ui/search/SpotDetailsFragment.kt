/*
 * Shows one parking spot's details and turns user actions into events for an injected
 * SpotDetailsViewModel. The view model is attached in onCreate and detached in onDestroy. Once the
 * view is bound, it receives a Loaded event carrying the navigation spot id. States arrive through
 * the overridden render, which sends each SpotDetailsState type to the section of the binding it
 * owns. Clicks are posted as SpotDetailsEvent values on eventSubjectValue, or start another screen
 * through one of three activity-result launchers whose callbacks post follow-up events or reload
 * the spot. A BillingViewModel shared with the host activity supplies vehicle selection and
 * power-booking data; in power booking that data overrides header labels and hides the time change
 * controls.
 */
package com.ixlelix.android.ui.search

import actions.SpotDetailsEvent
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.ixlelix.android.datamodel.PriceBreakdownFee
import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.datamodel.RateAmenity
import com.ixlelix.android.ixlelix.AddOrEditVehicleActivity
import com.ixlelix.android.ixlelix.CheckoutActivity
import com.ixlelix.android.ui.DateTimePickerDialog
import com.ixlelix.android.ui.DateTimePickerDialogType
import com.ixlelix.android.ui.DateTimePickerResult
import com.ixlelix.android.ui.RestrictionDialog
import com.ixlelix.android.ui.IxleLixFragment
import com.ixlelix.android.ui.ToolbarOptions
import com.ixlelix.android.util.PricingDetailsFormatter
import com.ixlelix.android.util.applyVisualFlag
import com.ixlelix.android.util.hide
import com.ixlelix.android.util.setTintedIcon
import com.ixlelix.android.util.show
import com.ixlelix.android.util.showTintedIcon
import com.ixlelix.model.search.transients.PowerBookingTime
import common.VehicleEntryPoint
import common.createLoadingDialog
import configuration.ConfigurationRepository
import databinding.SpotDetailsBinding
import events.ActivityEventSink
import events.postEvent
import facility.formatAddress
import facility.formatHours
import formatters.DateFormats
import formatters.PriceFormatter
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Calendar
import javax.inject.Inject
import kotlin.reflect.KClass
import maps.DirectionsFragment
import res.R
import spotdetails.Restriction
import spotdetails.SpotDetailsState
import subjects.EventSubject
import timber.log.Timber
import tracking.AnalyticsTracker2.CheckoutSource
import tracking.AnalyticsTracker2.ScreenSource
import utils.ContextUtils
import vehicles.describe
import viewmodel.BillingViewModel
import viewmodel.SpotDetailsViewModel

/**
 * Acts as an ActivityEventSink, so user actions from this screen are posted as events on one
 * stream rather than handled inside the fragment.
 */
class SpotDetailsFragment :
    IxleLixFragment<SpotDetailsBinding>(),
    ActivityEventSink {

    /**
     * Attached in onCreate and detached in onDestroy; onViewBound hands it the shared
     * BillingViewModel before the first Loaded event is posted.
     */
    @Inject
    lateinit var viewModel: SpotDetailsViewModel

    @Inject
    lateinit var priceFormatter: PriceFormatter

    @Inject
    lateinit var navigator: ConfigurationRepository

    /**
     * Passed to analytics when a dialog is shown or dismissed here; its screenName labels the
     * tracked dialog.
     */
    private val screenType = ScreenSource.SPOT_DETAILS

    override val bindingClass: KClass<SpotDetailsBinding>
        get() = SpotDetailsBinding::class

    /**
     * Supplies spotId, which every Loaded event carries: the first one from onViewBound and each
     * one after a vehicle is picked.
     */
    private val navArgs: SpotDetailsFragmentArgs by navArgs()

    /**
     * Created on first access by a Loading state; later Loading states show or dismiss the same
     * instance.
     */
    private val loadingDialog by lazy { createLoadingDialog(this) }

    /**
     * Stream that every SpotDetailsEvent from this screen is posted on.
     */
    override val eventSubjectValue: EventSubject = EventSubject.create()

    /**
     * Scoped to the host activity, so every fragment of that activity using activityViewModels
     * gets the same instance and shares vehicle and power-booking data.
     */
    private val activityViewModel: BillingViewModel by activityViewModels()
    /**
     * The three launchers are registered in property initializers, so registration happens before
     * the fragment is created, as the Activity Result API requires; they may only be launched
     * after that.
     */
    private val checkoutLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onCheckoutResult)
    /**
     * Delivers the picked rate id as an Int; onRateResultReceived decides whether it is posted.
     */
    private val selectRateLauncher = registerForActivityResult(SelectRateActivityContract(), ::onRateResultReceived)
    private val addVehicleLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onVehicleResult)

    /**
     * Each state updates only its own part of the screen, and the last state to arrive wins; for
     * example, a Pricing or AirportPricing state overwrites labels set earlier by Content.
     */
    override fun render(state: SpotDetailsState) {
        when (state) {
            is SpotDetailsState.Content -> bindSpotDetails(state)
            is SpotDetailsState.Navigate -> navController.navigate(SpotDetailsFragmentDirections.openDestination(state.route))
            is SpotDetailsState.ShowDateTimePicker -> {
                // An entry change opens the start picker, which then chains into the end picker;
                // an exit change opens the end picker directly.
                if (state.isEnter) showStartDateTimePicker(state.minTime, state.maxTime)
                else showEndDateTimePicker(state.minTime, state.maxTime)
            }
            is SpotDetailsState.VehicleInfo -> {
                // The row is shown and clickable only when a change is allowed; the listener is
                // cleared otherwise, so a hidden row never keeps a closure over an older state.
                binding.vehicleInfoLayout.isVisible = state.isChangeEnabled
                if (state.isChangeEnabled) {
                    binding.vehicleInfoLayout.setOnClickListener { onAddVehicleClicked(state, it) }
                } else {
                    binding.vehicleInfoLayout.setOnClickListener(null)
                }
            }
            is SpotDetailsState.Oversize -> {
                // A null oversize gives a null subtitle and hides the row.
                binding.oversizeLayout.setSubtitle(state.oversize?.description(binding.oversizeLayout.context))
                binding.oversizeLayout.isVisible = state.oversize != null
            }
            is SpotDetailsState.AutoExtension -> {
                // Hidden entirely when there is no auto-extension model; otherwise its description
                // becomes the subtitle.
                if (state.autoExtensionViewModel != null) {
                    binding.scAutoExtension.show()
                    binding.scAutoExtension.setSubtitle(state.autoExtensionViewModel.description(binding.scAutoExtension.context))
                } else {
                    binding.scAutoExtension.hide()
                }
            }
            is SpotDetailsState.Restrictions -> {
                // Visibility and dialog are separate flags: the row can list restrictions without
                // opening a dialog, in which case its click listener is cleared.
                binding.scRestrictions.isVisible = state.hasRestrictions
                binding.scRestrictions.setEndIcon(state.endIcon)
                binding.scRestrictions.setSubtitle(state.restrictionsList?.description(binding.root.context))
                if (state.hasRestrictionsDialog) {
                    binding.scRestrictions.setOnClickListener {
                        onRestrictionsClicked(state, binding, it)
                    }
                } else {
                    binding.scRestrictions.setOnClickListener(null)
                }
            }
            is SpotDetailsState.Shuttle -> bindShuttleInfo(state)
            is SpotDetailsState.Amenities -> {
                // Rows are cleared before rebuilding, so repeated Amenities states do not append
                // duplicates; an empty list hides the whole section.
                binding.amenitiesContainer.removeAllViews()
                if (state.rateAmenities.isEmpty()) {
                    binding.amenityLayout.hide()
                } else {
                    binding.amenityLayout.show()
                    state.rateAmenities.forEach { amenity: RateAmenity ->
                        val view = LayoutInflater.from(activity).inflate(R.layout.rate_amenity_view, null)
                        val textView = view.findViewById<TextView>(R.id.sd_amenity_text)
                        textView.text = amenity.name
                        // Only an amenity with slug "touchless" gets a tinted grey icon and opens
                        // an explanatory dialog on tap; every other amenity is a plain text row.
                        if (amenity.slug == "touchless") {
                            // The third position is the right-hand drawable, so the icon sits
                            // after the text.
                            textView.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.ic_touchless_grey
                                ),
                                null
                            )
                            textView.setCompoundDrawableTintList(
                                ContextCompat.getColorStateList(
                                    requireContext(),
                                    R.color.steel_gray
                                )
                            )
                            textView.compoundDrawablePadding = textView.context.resources.getDimensionPixelSize(R.dimen.spacing_sm)

                            textView.setOnClickListener {
                                onTouchlessClicked(it)
                            }
                        }
                        binding.amenitiesContainer.addView(view)
                    }
                }
            }
            is SpotDetailsState.ThingsToKnow -> {
                // Each entry is converted with paragraphsToMD into its own inflated row; clearing
                // first avoids duplicates when the state arrives again.
                binding.thingsToKnowContainer.removeAllViews()
                if (state.thingsToKnow.isEmpty()) {
                    binding.thingsShouldKnowLayout.hide()
                } else {
                    binding.thingsShouldKnowLayout.show()
                    state.thingsToKnow.forEach { thingsToKnow ->
                        val view = LayoutInflater.from(activity).inflate(R.layout.rate_things_to_know_view, null)
                        view.findViewById<TextView>(R.id.sd_things_to_know_text).text = PricingDetailsFormatter.paragraphsToMD(thingsToKnow)
                        binding.thingsToKnowContainer.addView(view)
                    }
                }
            }
            is SpotDetailsState.LocationHours -> {
                binding.locationHoursList.removeAllViews()
                // The section is hidden only when both notes and operating periods are empty;
                // notes are listed before periods in the same container.
                if (state.locationNotes.isEmpty() && state.operatingPeriods.isEmpty()) {
                    binding.locationHoursLayout.hide()
                } else {
                    binding.locationHoursLayout.show()
                    if (state.locationNotes.isNotEmpty()) {
                        state.locationNotes.forEach { locationNote ->
                            val view = LayoutInflater.from(activity).inflate(R.layout.spot_details_hours_view, null)
                            view.findViewById<TextView>(R.id.hour_view_text).text = locationNote
                            binding.locationHoursList.addView(view)
                        }
                    }
                    if (state.operatingPeriods.isNotEmpty()) {
                        state.operatingPeriods.forEach { period ->
                            val view = LayoutInflater.from(activity).inflate(R.layout.spot_details_hours_view, null)
                            view.findViewById<TextView>(R.id.hour_view_text).text = period.formatHours(
                                ContextUtils.requireNonNull(activity),
                                state.required24hMessaging
                            )
                            binding.locationHoursList.addView(view)
                        }
                    }
                }
            }
            is SpotDetailsState.GettingThere -> bindGettingThere(state)
            is SpotDetailsState.ParkingTips -> {
                // Blank tips, including whitespace-only text, hide the section; otherwise the text
                // goes through paragraphsToMD, then linkify, then trim.
                if (state.parkingTips.isBlank()) {
                    binding.parkingTipsLayout.hide()
                } else {
                    binding.parkingTipsLayout.show()
                    binding.parkingTipsText.text = PricingDetailsFormatter.linkify(
                        PricingDetailsFormatter.paragraphsToMD(state.parkingTips)
                    ).trim()
                }
            }
            is SpotDetailsState.TotalPrice -> {
                // The breakdown sheet is shown on the activity's fragment manager; the vehicle
                // description is built here from the state's selected vehicle.
                TotalPriceBreakdownFragment.show(
                    requireActivity().supportFragmentManager,
                    PriceBreakdownFee(state.price, state.breakdown),
                    state.airportPricing,
                    state.rateDescription,
                    state.selectedVehicle.describe(requireContext())
                )
            }
            is SpotDetailsState.BookSelected -> {
                // The flag chooses between a separate CheckoutActivity, whose result returns to
                // onCheckoutResult, and the in-graph pricing fragment, which gets the same screen
                // name, checkout params and quote but no checkout source.
                if (featureFlags.isCheckoutActivityEnabled()) {
                    val intent =
                        CheckoutActivity.createIntent(
                            requireContext(),
                            screenProperties = "spot details",
                            userProperties = state.checkoutParams,
                            actionProperties = "book selected",
                            source = CheckoutSource.SEARCH,
                            pricingQuote = state.pricingQuote
                        )
                    checkoutLauncher.launch(intent)
                } else {
                    navController.navigate(
                        SpotDetailsFragmentDirections.openPricingFragment(
                            "spot details",
                            state.checkoutParams,
                            state.pricingQuote
                        )
                    )
                }
            }
            is SpotDetailsState.Pricing -> {
                // Overwrites the same hours and rate labels that bindSpotDetails fills, and sets
                // both the main and summary totals to one price.
                binding.spotDetailsHours.text = state.priceCallout
                binding.spotDetailsRate.text = state.rate
                binding.totalPrice.text = state.price
                binding.summaryTotalPrice.text = state.price
            }
            is SpotDetailsState.Loading -> if (state.showDialog) loadingDialog.show() else loadingDialog.dismiss()
            is SpotDetailsState.Message -> {
                // Both strings are resolved once, so the dialog and the analytics call receive
                // identical text.
                val message = getString(state.message)
                val title = getString(state.title)

                onError(
                    this,
                    SpotDetailsFragmentDirections.showDialog(
                        title = title,
                        message = message
                    )
                )
                analytics.trackDialogShown(
                    message,
                    title,
                    screenType.screenName
                )
            }
            is SpotDetailsState.InOut -> {
                // Four statuses share this label. Only IN_OUT_SELECTED and IN_OUT_AVAILABLE use
                // bold text, the timer icon and a click handler that opens rate selection.
                when (state.status) {
                    SpotDetailsState.InOut.Status.IN_OUT_NOT_ALLOWED -> {
                        binding.inOutAllowed.run {
                            // update the text
                            setText(R.string.in_and_out_not_allowed)
                            // set the text color and icon color
                            setTextColor(
                                ResourcesCompat.getColor(
                                    this@SpotDetailsFragment.resources,
                                    R.color.inOutNotAllowed,
                                    this@SpotDetailsFragment.context?.theme
                                )
                            )
                            showTintedIcon(R.drawable.ic_error_circle, R.color.inOutNotAllowed)
                            // keep the text regular
                            setTypeface(typeface, Typeface.NORMAL)
                        }
                    }
                    SpotDetailsState.InOut.Status.IN_OUT_ONLY_AVAILABLE -> {
                        binding.inOutAllowed.run {
                            // update the text
                            setText(R.string.in_and_out_available)
                            // set the text color and icon color
                            setTextColor(
                                ResourcesCompat.getColor(
                                    this@SpotDetailsFragment.resources,
                                    R.color.inOutOnlyAvailable,
                                    this@SpotDetailsFragment.context?.theme
                                )
                            )
                            showTintedIcon(R.drawable.ic_info_circle, R.color.inOutOnlyAvailable)
                            // keep the text regular
                            setTypeface(typeface, Typeface.NORMAL)
                        }
                    }
                    SpotDetailsState.InOut.Status.IN_OUT_SELECTED -> {
                        binding.inOutAllowed.run {
                            // update the text
                            setText(R.string.in_and_out_available)
                            // set the text color and icon color
                            setTextColor(
                                ResourcesCompat.getColor(
                                    this@SpotDetailsFragment.resources,
                                    R.color.inOut,
                                    this@SpotDetailsFragment.context?.theme
                                )
                            )
                            setTintedIcon(R.drawable.ic_smart_timer, R.color.inOut, false)
                            // make text bold
                            setTypeface(typeface, Typeface.BOLD)
                            // In power booking the selected in-and-out label is hidden, just like
                            // the date change buttons in bindSpotDetails.
                            isVisible = !activityViewModel.isPowerBooking()
                            setOnClickListener {
                                onSelectRateClicked(state, it)
                            }
                        }
                    }
                    SpotDetailsState.InOut.Status.IN_OUT_AVAILABLE -> {
                        binding.inOutAllowed.run {
                            // update the text
                            setText(R.string.in_and_out_selectable)
                            // set the text color and icon color
                            setTextColor(
                                ResourcesCompat.getColor(
                                    this@SpotDetailsFragment.resources,
                                    R.color.inOut,
                                    this@SpotDetailsFragment.context?.theme
                                )
                            )
                            setTintedIcon(R.drawable.ic_smart_timer, R.color.inOut, false)
                            // make text bold
                            setTypeface(typeface, Typeface.BOLD)
                            // Opens the same rate picker as the selected case, passing the spot
                            // and current rate ids from this state.
                            setOnClickListener {
                                onSelectRateAvailableClicked(state, it)
                            }
                        }
                    }
                }
            }
            is SpotDetailsState.AirportPricing -> {
                // Hide the following fields
                binding.airportPricingGroup.hide()

                // Show the following fields
                binding.totalPriceGroup.show()
                // The old price shows only when an oversized total label exists; the
                // strike-through flag is OR-ed in, so the other paint flags stay set.
                binding.oldPriceTextView.isVisible = state.oversizedTotalPriceLabel != null

                // Strike through the previous price
                state.oversizedTotalPriceLabel?.let {
                    binding.oldPriceTextView.paintFlags = binding.oldPriceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    binding.oldPriceTextView.text = it
                }
                // Set total pricing
                binding.totalPrice.text = state.price
                binding.summaryTotalPrice.text = state.price

                // The click handler casts the state back to AirportPricing, which holds because
                // this listener is only set from this branch.
                binding.airportSavingsCta.setOnClickListener { onTotalPriceClicked(state, it) }

            }
            is SpotDetailsState.AirportPrice -> {
                // Show the following fields
                binding.airportPricingGroup.show()

                // Hide the following fields
                binding.totalPriceGroup.hide()
                // AirportPrice is the inverse of AirportPricing: it shows the airport group and
                // hides the total group, so whichever of the two arrives last decides the layout.
                binding.priceTotalTextView.hide()

                // Set pricing labels
                binding.priceCall.text = state.spotName
                binding.callPrice.text = state.price.description(binding.root.context)
                // The underline is OR-ed into the existing flags; tapping posts the price
                // breakdown carried by this state.
                binding.callPrice.paintFlags = binding.callPrice.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                binding.callPrice.setOnClickListener { onAirportPriceClicked(state, it) }

                state.oversizedPrice?.let {
                    binding.discountAirportPriceTextView.text = it.description(binding.root.context)
                    binding.discountAirportPriceTextView.paintFlags =
                        binding.discountAirportPriceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }

                // Set after the let block, so a null oversized price hides the view even though
                // any earlier text and strike-through flag remain on it.
                binding.discountAirportPriceTextView.isVisible = state.oversizedPrice != null
            }
        }
    }

    /**
     * Fills the header from a Content state; the suppression covers the rating label, which is
     * built by concatenation rather than from a string resource.
     */
    @SuppressLint("SetTextI18n")
    private fun bindSpotDetails(content: SpotDetailsState.Content) {
        val vp = binding.imageSlider
        // With no images the slider is hidden and no image listeners are set.
        if (content.images.isNotEmpty()) {
            vp.show()
            vp.setImages { i1, i2 -> buildIndexedMap(content, i1, i2) }
            vp.setOnImageClickListener { onImageTapped(it) }
        } else {
            vp.hide()
        }

        binding.spotDetailsName.text = content.title
        binding.spotDetailsAddress.text = content.address.formatAddress(ContextUtils.requireNonNull(activity))

        // The rating shows only with 10 or more reviews. The format rounds up to one decimal, so
        // 4.21 with 12 reviews reads "4.3 (12)" and 4.0 reads "4 (12)"; with 9 or fewer, both star
        // views are hidden.
        if (content.ratingCount > 9) {
            val format = DecimalFormat("#.#")
            format.roundingMode = RoundingMode.CEILING
            binding.starTextView.text = format.format(content.rating) + " (" + content.ratingCount + ")"
        } else {
            binding.starTextView.hide()
            binding.starImageView.hide()
        }

        binding.spotDetailsHours.text = content.hours
        binding.spotDetailsRate.text = content.rate

        // The time change buttons are hidden in power booking, but their click listeners are still
        // set below.
        binding.changeEnterButton.isVisible = !activityViewModel.isPowerBooking()
        binding.changeExitButton.isVisible = !activityViewModel.isPowerBooking()

        binding.changeEnterButton.setOnClickListener { onChangeEnterClicked(it) }
        binding.changeExitButton.setOnClickListener { onChangeExitClicked(it) }

        binding.headerLayout.show()
        binding.dateTimeLayout.show()

        // When inventoryCount is null, the view is visible with no text. Otherwise the count is
        // converted with toInt and used both to pick the plural form and as its argument, so a
        // count of 3 inserts 3 into the form chosen for 3.
        if (content.hasMultiInventory) {
            binding.rateMultiInventory.visibility = View.VISIBLE
            binding.rateMultiInventory.text = content.inventoryCount?.let {
                resources.getQuantityString(R.plurals.multi_inventory_available, it.toInt(), it.toInt())
            }
        } else {
            binding.rateMultiInventory.visibility = View.GONE
            binding.rateMultiInventory.text = null
        }

        binding.overviewMoreInfoButton.setOnClickListener { onMoreInfoClicked(it) }
        binding.spotDetailsBottomSheet.show()

        // In power booking, the shared view model overrides the labels set above. The total and
        // summary show the number of booked dates, the hours line shows that count with the first
        // date in the list, and the rate line shows two formatted times.
        if (activityViewModel.isPowerBooking()) {
            val bookedMessage = getString(R.string.eventdetails_booked, activityViewModel.powerBookingDates().size)
            binding.priceTotalTextView.text = bookedMessage
            binding.summaryItemName.text = bookedMessage

            binding.reservationLabelTitleStart.setText(R.string.event_starts)
            binding.reservationLabelTitleEnd.setText(R.string.event_ends)
            binding.spotDetailsHours.text = getString(
                R.string.booked_specifics,
                activityViewModel.powerBookingDates().size,
                DateFormats.getFormat(18).format(
                    activityViewModel.powerBookingDates().first()
                )
            )
            // Any value that is not a PowerBookingTime, including null, sets the rate text to
            // null.
            binding.spotDetailsRate.text = when (val powerBookingTime = activityViewModel.powerBookingTime()) {
                is PowerBookingTime -> {
                    // The first and second components are formatted with the same time format and
                    // become the two arguments of eventdetails_rate.
                    val startCalendar = powerBookingTime.component1()
                    val endCalendar = powerBookingTime.component2()

                    val simpleTime = DateFormats.getFormat(11)
                    val (startText, endText) =
                        simpleTime.format(startCalendar.time) to simpleTime.format(endCalendar.time)
                    getString(
                        R.string.eventdetails_rate,
                        startText,
                        endText
                    )
                }
                else -> null
            }
        }

        // Title and style are applied only when a flag exists; the visibility below covers both
        // cases, so a Content without a flag hides a tag left by an earlier one.
        content.visualFlag?.let {
            binding.relevanceTag.text = it.title
            binding.relevanceTag.applyVisualFlag(it)
        }
        binding.relevanceTag.visibility = when (content.visualFlag) {
            null -> View.GONE
            else -> View.VISIBLE
        }
    }

    /**
     * Keys are list positions as strings, taken before blank values are filtered out, so images
     * ["x", "", "y"] give keys "0" and "2" with a gap.
     */
    private fun buildIndexedMap(content: SpotDetailsState.Content, i1: Int, i2: Int): Map<String, String> {
        return content.images.mapIndexed { index, s -> "$index" to s }
            .toMap()
            .filter { !it.key.isNullOrBlank() && !it.value.isNullOrBlank() }
    }

    /**
     * Sets the toolbar, then links the shared billing view model before posting Loaded, so the
     * link already exists when the Loaded event is posted.
     */
    override fun onViewBound(viewBinding: SpotDetailsBinding) {
        setToolbarOptions(
            ToolbarOptions(
                titleRes = R.string.title_activity_spot_details,
                bindToolbar = viewBinding.shareToolbar.root,
                hasNeverShownHelp = true
            )
        )

        viewModel.setActivityViewModel(activityViewModel)
        postEvent(SpotDetailsEvent.Loaded(navArgs.spotId), eventSubjectValue)
    }

    /**
     * Forwards the tapped image id from the slider as an event; the fragment does not open
     * anything itself.
     */
    private fun onImageTapped(imageId: String) {
        postEvent(SpotDetailsEvent.ImageTapped(imageId), eventSubjectValue)
    }

    /**
     * Attaching here and detaching in onDestroy ties the view model to the fragment instance
     * rather than to its view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.attach(this)
    }

    override fun onDestroy() {
        viewModel.detach(this)
        super.onDestroy()
    }

    /**
     * The listener is registered again on every resume; a string result under "image_id" moves the
     * slider to that image.
     */
    override fun onResume() {
        super.onResume()
        observeStringResult(this, "image_id") { onCurrentImageChanged(it) }
    }

    private fun onChangeEnterClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // The entry button posts ChangeTime with its default argument, while the exit button
        // passes false.
        postEvent(SpotDetailsEvent.ChangeTime(), eventSubjectValue)
    }

    private fun onChangeExitClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        postEvent(SpotDetailsEvent.ChangeTime(false), eventSubjectValue)
    }

    private fun onMoreInfoClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        postEvent(SpotDetailsEvent.MoreInfo(), eventSubjectValue)
    }

    /**
     * Restriction ids are list positions, so the first restriction gets 0. Descriptions are
     * resolved with the binding's context before the dialog opens on the child fragment manager.
     */
    private fun onRestrictionsClicked(
        state: SpotDetailsState.Restrictions,
        binding: SpotDetailsBinding,
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        val restrictions = state.restrictions.mapIndexed { i, r ->
            Restriction(i, r.description(binding.root.context))
        }

        RestrictionDialog.show(childFragmentManager, restrictions)
    }

    /**
     * The callback given to navigateTo tracks the dismiss action, using the same title and message
     * that the dialog shows.
     */
    private fun onTouchlessClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        val message = getString(R.string.touchless_contactless_rate_message)
        val title = getString(R.string.touchless_contactless_rate_title)
        val nav = SpotDetailsFragmentDirections.showDialog(
            title = title,
            message = message
        )

        navigateTo(this, nav) {
            analytics.trackDialogAction(
                getString(R.string.dismiss),
                screenType,
                message,
                title
            )
        }
    }

    /**
     * Launched from the IN_OUT_SELECTED label; the picked id comes back through selectRateLauncher
     * to onRateResultReceived.
     */
    private fun onSelectRateClicked(
        state: SpotDetailsState.InOut,
        @Suppress("UNUSED_PARAMETER") v: View
    ) {
        selectRateLauncher.launch(
            SelectRateInput(state.spotId, state.rateId)
        )
    }

    /**
     * Launched from the IN_OUT_AVAILABLE label with the same input as onSelectRateClicked.
     */
    private fun onSelectRateAvailableClicked(
        state: SpotDetailsState.InOut,
        @Suppress("UNUSED_PARAMETER") v: View
    ) {
        selectRateLauncher.launch(
            SelectRateInput(state.spotId, state.rateId)
        )
    }

    /**
     * The cast throws unless the state is AirportPricing, the only state this handler is wired
     * from.
     */
    private fun onTotalPriceClicked(
        state: SpotDetailsState,
        @Suppress("UNUSED_PARAMETER") v: View
    ) {
        postEvent(
            SpotDetailsEvent.ShowPriceBreakdown((state as SpotDetailsState.AirportPricing).priceBreakdown),
            eventSubjectValue
        )
    }

    /**
     * The cast throws unless the state is AirportPrice, the only state this handler is wired from.
     */
    private fun onAirportPriceClicked(
        state: SpotDetailsState,
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        postEvent(
            SpotDetailsEvent.ShowPriceBreakdown((state as SpotDetailsState.AirportPrice).priceBreakdown),
            eventSubjectValue
        )
    }

    /**
     * Opens the add flow with -1 as the vehicle id and the vehicle type from the VehicleInfo
     * state; the cast holds because only that branch wires this handler. The result arrives in
     * onVehicleResult.
     */
    private fun onAddVehicleClicked(
        it: SpotDetailsState,
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        addVehicleLauncher.launch(
            AddOrEditVehicleActivity.createIntent(
                context = requireActivity(),
                entryPoint = VehicleEntryPoint.ACCOUNT_ADD,
                vehicleId = -1L,
                showPreview = true,
                finishOnSave = true,
                isOnboarding = false,
                vehicleType = (it as SpotDetailsState.VehicleInfo).vehicleType
            )
        )
    }

    /**
     * Only ids that Rate.isNonDefaultRateId accepts are posted as RateSelected; any other result
     * posts nothing.
     */
    private fun onRateResultReceived(result: Int) {
        result.takeIf { Rate.isNonDefaultRateId(it) }?.let {
            postEvent(
                SpotDetailsEvent.RateSelected(it),
                eventSubjectValue
            )
        }
    }

    /**
     * Reads the chosen id from the "RESULT_VEHICLE_ID" extra; handleSelectedId applies the result
     * rules.
     */
    private fun onVehicleResult(
        result: ActivityResult
    ) {
        handleSelectedId(
            result,
            "RESULT_VEHICLE_ID"
        )
    }

    /**
     * Only a cancelled checkout whose data carries a no_inventory_error string leaves this screen
     * by popping the back stack; every other result, including RESULT_OK, does nothing here.
     */
    private fun onCheckoutResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_CANCELED -> {
                if (result.data?.getStringExtra("no_inventory_error") != null) {
                    Timber.d("No inventory, onActivityResult on SpotDetailsFragment.kt")
                    navController.popBackStack()
                }
            }
        }
    }

    /**
     * The shuttle section is always shown, and hasShuttle switches between the description, hours
     * and phone rows and the no-shuttle labels. Hours rows are cleared, then rebuilt from notes
     * followed by periods; the hours block is hidden when both are empty.
     */
    private fun bindShuttleInfo(it: SpotDetailsState.Shuttle) {
        binding.shuttleHoursContainer.removeAllViews()
        binding.airportShuttleInfoLayout.show()
        if (it.hasShuttle) {
            binding.noShuttleLabel.hide()
            binding.noShuttleTextView.hide()
            binding.shuttleDescriptionTextView.show()
            binding.shuttleDescriptionTextView.text = it.description

            if (it.shuttleNotes.isEmpty() && it.operatingPeriods.isEmpty()) {
                binding.shuttleHoursLabel.hide()
                binding.shuttleHoursContainer.hide()
            } else {
                binding.shuttleHoursLabel.show()
                binding.shuttleHoursContainer.show()

                if (it.shuttleNotes.isNotEmpty()) {
                    it.shuttleNotes.forEach { note ->
                        val view = LayoutInflater.from(activity).inflate(R.layout.spot_details_hours_view, null)
                        view.findViewById<TextView>(R.id.hour_view_text).text = note
                        binding.shuttleHoursContainer.addView(view)
                    }
                }

                if (it.operatingPeriods.isNotEmpty()) {
                    it.operatingPeriods.forEach { period ->
                        val view = LayoutInflater.from(activity).inflate(R.layout.spot_details_hours_view, null)
                        view.findViewById<TextView>(R.id.hour_view_text).text =
                            period.formatHours(ContextUtils.requireNonNull(activity), it.required24hMessaging)
                        binding.shuttleHoursContainer.addView(view)
                    }
                }
            }

            // A null or blank phone number hides both the label and the number.
            if (it.phoneNumber.isNullOrBlank()) {
                binding.shuttlePhoneNumberLabel.hide()
                binding.shuttlePhoneNumberTextView.hide()
            } else {
                binding.shuttlePhoneNumberLabel.show()
                binding.shuttlePhoneNumberTextView.show()
                binding.shuttlePhoneNumberTextView.text = it.phoneNumber
            }
        } else {
            binding.noShuttleLabel.show()
            binding.noShuttleTextView.show()
            binding.shuttleDescriptionTextView.hide()
            binding.shuttleHoursLabel.hide()
            binding.shuttleHoursContainer.hide()
            binding.shuttlePhoneNumberLabel.hide()
            binding.shuttlePhoneNumberTextView.hide()
        }
    }

    /**
     * The condition reduces to showMap or non-blank directions: showMap false with blank
     * directions hides the section, and every other combination shows it.
     */
    private fun bindGettingThere(it: SpotDetailsState.GettingThere) {
        if (!it.showMap && !it.directions
                .isNullOrBlank() || it.showMap
        ) {
            binding.gettingThereLayout.show()
        } else {
            binding.gettingThereLayout.hide()
        }

        if (it.showMap) {
            // The directions map is only added once its container has been laid out
            binding.directionsContainer?.doOnLayout { _ ->
                val fragment = DirectionsFragment.newInstance(
                    it.coordinates.latitude,
                    it.coordinates.longitude
                )

                // replace removes any fragment added to this container by an earlier GettingThere
                // state, so repeated states leave a single map.
                childFragmentManager.beginTransaction()
                    .replace(
                        R.id.directions_container,
                        fragment
                    )
                    .commit()

                fragment.attachScrollView(binding.spotDetailsScrollView, binding.directionsContainer)
            }
        }

        // Directions text is handled apart from the map, so a section can show the map, the text,
        // or both.
        if (!it.directions.isNullOrBlank()) {
            binding.gettingThereTextView.show()
            binding.gettingThereTextView.text = PricingDetailsFormatter.paragraphsToMD(it.directions).trim()
        } else {
            binding.gettingThereTextView.hide()
        }
    }

    /**
     * startTime defaults to minTime for the exit-only flow; the start picker passes its picked
     * time instead.
     */
    private fun showEndDateTimePicker(
        minTime: Calendar,
        maxTime: Calendar,
        startTime: Calendar = minTime
    ) {
        DateTimePickerDialog.show(
            localSearch = this,
            timeType = DateTimePickerDialogType.END,
            title = R.string.book_end_title,
            subtitle = R.string.book_end_subtitle,
            startTime = startTime,
            endTime = maxTime,
            allowTimeInNext24To6AMRange = false
        ) {
            onEndPickerResult(minTime, startTime, maxTime, it)
        }
    }

    /**
     * The posted EndChanged carries this method's maxTime parameter first and the picked dateTime
     * second.
     */
    private fun onEndPickerResult(
        minTime: Calendar,
        maxTime: Calendar,
        startTime: Calendar,
        it: DateTimePickerResult
    ) {
        // Only report a change when the start or the end time actually differs.
        val endTime = it.dateTime
        if (minTime != maxTime || startTime != endTime) {
            postEvent(
                SpotDetailsEvent.EndChanged(maxTime, endTime),
                eventSubjectValue
            )
        }
    }

    private fun showStartDateTimePicker(minTime: Calendar, maxTime: Calendar) {
        DateTimePickerDialog.show(
            localSearch = this,
            timeType = DateTimePickerDialogType.START,
            title = R.string.book_start_title,
            subtitle = R.string.book_start_subtitle,
            startTime = minTime,
            endTime = maxTime,
            allowTimeInNext24To6AMRange = false
        ) { result ->
            onStartPickerResult(minTime, maxTime, result)
        }
    }

    /**
     * Picking a start posts nothing by itself; it reopens the end picker with the chosen start, so
     * a start change is only reported together with an end.
     */
    private fun onStartPickerResult(minTime: Calendar, maxTime: Calendar, result: DateTimePickerResult) {
        showEndDateTimePicker(minTime, maxTime, result.dateTime)
    }

    /**
     * Moves the slider to the image id from the "image_id" result registered in onResume.
     */
    private fun onCurrentImageChanged(it: String) {
        binding.imageSlider.setCurrentImage(it)
    }

    /**
     * Only RESULT_OK is handled. A missing extra reads as -1 and becomes null, and missing data
     * also gives null; an extra of 42 selects vehicle 42. A new Loaded event then makes the view
     * model load the spot again after the selection.
     */
    private fun handleSelectedId(result: ActivityResult, key: String) {
        if (result.resultCode == Activity.RESULT_OK) {
            val selectedId = result
                .data
                ?.getLongExtra(key, -1L)
            val vehicleId =
                if (selectedId == null || selectedId != -1L) {
                    selectedId
                } else {
                    null
                }

            activityViewModel.selectVehicle(vehicleId)

            postEvent(
                SpotDetailsEvent.Loaded(navArgs.spotId),
                eventSubjectValue
            )
        }
    }
}
