/*
 * Shows the details of one parking spot and turns the user's taps into actions in a unidirectional
 * loop. User input becomes Action2 objects that are sent through EventBus to `events`. The
 * injected SpotDetailsViewModel is attached in onCreate and detached in onDestroy, and it answers
 * with SpotDetailsState values that renderState applies by subtype; one-off FavoriteEventAction
 * values arrive through handleEvent. Four activity-result launchers (checkout, rate selection, add
 * vehicle, login) turn the results of other screens into further actions or navigation. The
 * activity-scoped SpotSearchViewModel holds search data shared with the host activity, such as the
 * vehicle id and power-booking dates, and it is handed to the view model before the first
 * ScreenOpened is sent.
 */
package com.ixlelix.android.fragment

import spotdetails.SpotDetailsAction.ClearScreen
import subjects.ActionSubject
import mvi.Action2
import spotdetails.SpotDetailsAction.DateRangeChange
import spotdetails.SpotDetailsAction.ImageChange
import spotdetails.SpotDetailsAction.ScreenOpened
import spotdetails.SpotDetailsAction.RateSelected
import spotdetails.SpotDetailsAction.SaveFavoriteAction
import spotdetails.SpotDetailsAction.FavoriteAction
import spotdetails.SpotDetailsAction.VisibilityChange
import app.analytics.EventTracker
import app.analytics.ExperimentFlags
import app.res2.Actions
import app.res2.ResourceIds2
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import extensions.requireValue
import com.ixlelix.android.activity.AddOrEditVehicleActivity
import com.ixlelix.android.activity.CheckoutActivity
import com.ixlelix.android.activity.LoginActivity
import com.ixlelix.android.activity.ReservationScreenType
import com.ixlelix.android.datamodel.PriceBreakdownFee
import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.datamodel.RateAmenity
import com.ixlelix.android.model.FacilityOperatingPeriodEntity
import com.ixlelix.android.ui.ToolbarOptions
import com.ixlelix.android.ui.search.SelectRateActivityContract
import com.ixlelix.android.ui.search.SelectRateInput
import com.ixlelix.android.util.MapTextUtils
import com.ixlelix.android.util.loadTagIcon
import com.ixlelix.android.util.hide
import com.ixlelix.android.util.setIconDrawable
import com.ixlelix.android.util.show
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.android.viewmodel.SpotDetailsViewModel
import com.ixlelix.android.viewmodel.SpotSearchViewModel
import com.ixlelix.repository.SpotRepository
import databinding.SpotDetailsBinding
import dialogs.createFragmentDialog
import mvi.EventBus
import mvi.StateEventHandler as EventHandler
import app.checkout.event.FavoriteEventAction
import app.reservation.notify.getFacilityHoursText
import app.reservation.notify.formatDistanceMiles
import app.text.getVehicleDescription
import state.SpotDetailsState
import state.SpotDetailsState.Amenities
import state.SpotDetailsState.BookSpot
import state.SpotDetailsState.DateLabelHolder
import state.SpotDetailsState.DateRange
import state.SpotDetailsState.ErrorMessage
import state.SpotDetailsState.FavoriteStatus
import state.SpotDetailsState.ImageSelection
import state.SpotDetailsState.ItemList2
import state.SpotDetailsState.Location2
import state.SpotDetailsState.OperatingSchedule
import state.SpotDetailsState.PriceInfo
import state.SpotDetailsState.PriceInfoWithDiscount
import state.SpotDetailsState.PriceRow
import state.SpotDetailsState.PriceSummary
import state.SpotDetailsState.RatePeriod
import state.SpotDetailsState.SpotHeader
import state.SpotDetailsState.SpotHeader2
import state.SpotDetailsState.SpotStatus
import state.SpotDetailsState.Tips
import state.SpotDetailsState.Toggle
import state.SpotDetailsState.VehicleFeeLabel
import state.SpotDetailsState.VehicleSelection
import app.state.Restriction
import com.ixlelix.android.ui.RestrictionDialog
import res.R
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Calendar
import javax.inject.Inject
import kotlin.reflect.KClass
import timber.log.Timber
import io.reactivex.rxjava3.subjects.PublishSubject
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener

/**
 * Acts as the view side of the loop: it emits Action2, renders SpotDetailsState, and handles
 * FavoriteEventAction as one-off events; the binding type comes from bindingClass.
 */
class SpotDetailsFragment : BaseBindingFragment<SpotDetailsBinding>(),
    EventHandler<Action2, SpotDetailsState, FavoriteEventAction> {

    /**
     * Its label is sent as the "fromScreen" extra to login and as the screen name in the analytics
     * calls.
     */
    private val screen = EventTracker.ScreenName.SPOT_DETAILS
    private val navArgs: SpotDetailsFragmentArgs by navArgs()
    /**
     * Created on the first access only, so every Toggle state shows or dismisses the same dialog
     * instance.
     */
    private val loadingDialog by lazy {
        createFragmentDialog(this)
    }
    /**
     * Outbound action stream required by EventHandler; every EventBus.send in this class targets
     * it.
     */
    override val events: ActionSubject<Action2> = ActionSubject.create()
    /**
     * Scoped to the host activity through activityViewModels, so vehicleId, dates and the
     * power-booking flags are shared with that activity's other fragments rather than owned here.
     */
    private val detailsViewModel: SpotSearchViewModel by activityViewModels()

    /**
     * All launchers are registered as field initializers because the Activity Result API requires
     * registration before the fragment is started; a checkout result is checked for the
     * no-inventory case.
     */
    private val checkoutLauncher =
        registerForActivityResult(StartActivityForResult()) {
            onSpotResult(it)
        }

    /**
     * The contract yields an Int rate id, which onRateSelected filters before it sends anything.
     */
    private val selectRateLauncher =
        registerForActivityResult(SelectRateActivityContract()) {
            onRateSelected(it)
        }

    /**
     * Gives the add-vehicle result to handleVehicleResult, which stores the new id and reloads the
     * screen.
     */
    private val addVehicleLauncher =
        registerForActivityResult(StartActivityForResult()) {
            onAddVehicleResult(it)
        }

    /**
     * Gives the login result to onFavoriteLoginResult; only RESULT_OK leads to a favorite save.
     */
    private val loginLauncher =
        registerForActivityResult(StartActivityForResult()) {
            onFavoriteLoginResult(it)
        }

    @Inject
    lateinit var repository: SpotRepository

    /**
     * onCreate attaches this fragment to it and onDestroy detaches it, so it must be injected
     * before onCreate runs.
     */
    @Inject
    lateinit var viewModel: SpotDetailsViewModel

    @Inject
    lateinit var appUtils: CurrencyFormatter

    /**
     * isPlatformCheckoutEnabled decides whether BookSpot opens CheckoutActivity or navigates to
     * the reservation summary.
     */
    @Inject
    lateinit var experimentManager: ExperimentFlags

    /**
     * Runs once the binding exists: it configures the toolbar, then connects the shared search
     * view model and sends the first ScreenOpened.
     */
    override fun onBindingCreated(binding: SpotDetailsBinding) {
        // Only an exact match with "Deep Link" counts as a deep-link entry; any other source value
        // is false.
        val fromDeepLink: Boolean = navArgs.fromScreen == "Deep Link"

        val backClickListener = View.OnClickListener(::onBackClick)
        // Only deep-link entries get a navigation listener, which finishes the whole activity; for
        // any other entry null is passed to ToolbarOptions.
        val onBackClick: View.OnClickListener? = if (fromDeepLink) backClickListener else null

        // The menu listener routes taps on the favorite item to onFavoriteMenuItemSelected.
        toolbarOptions =
            ToolbarOptions(
                toolbar = binding.toolbarLayout.root,
                titleResId = R.string.spot_details,
                showNavIcon = true,
                menuResId = R.menu.menu_spot_details,
                menuItemClickListener = OnMenuItemClickListener(::onFavoriteMenuItemSelected),
                navigationOnClickListener = onBackClick,
            )
        

        // The shared search view model is set before ScreenOpened is sent, keeping that order on
        // every screen creation.
        viewModel.setSearchViewModel(detailsViewModel)
        // ScreenOpened carries the source screen, and it is sent again after a vehicle is added so the
        // details reload.
        EventBus.send(action = ScreenOpened(fromDeepLink = navArgs.fromScreen), to = events)
    }

    /**
     * Sends FavoriteAction with the state's ruleGroupId; when that id is null, the `?: return` in
     * the argument leaves the method before EventBus.send is reached, so nothing is sent.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onAirportPriceClick(state: PriceInfoWithDiscount, view: View) {
        EventBus.send(
            action = FavoriteAction(favorite = state.ruleGroupId ?: return),
            to = events
        )
    }

    /**
     * takeIf keeps the result only when Rate reports it as a non-default rate id; any other value
     * is dropped without sending RateSelected.
     */
    private fun onRateSelected(result: Int) {
        val rateId: Int = result.takeIf { with(Rate) { it.isNonDefaultRateId() } } ?: return
        EventBus.send(action = RateSelected(ruleGroupId = rateId), to = events)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBackClick(view: View) {
        activity?.finish()
    }

    /**
     * Only action_favorite is handled, and it requests the opposite of the item's checked state: a
     * checked item leads to toggleFavorite(false). Every item returns true, so every tap counts as
     * consumed.
     */
    private fun onFavoriteMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_favorite -> toggleFavorite(!item.isChecked)
        }
        return true
    }

    /**
     * Always saves favorite = true after a successful login, whatever flag toggleFavorite was
     * asked for, because toggleFavorite does not keep that flag while login runs; a cancelled
     * login sends nothing.
     */
    private fun onFavoriteLoginResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            EventBus.send(action = SaveFavoriteAction(favorite = true), to = events)
        }
    }

    /**
     * Only a cancelled checkout that carries a "no_inventory_error" string leaves this screen. The
     * string's content is never read, only its presence, and every other result is ignored.
     */
    private fun onSpotResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_CANCELED) {
            result.data?.getStringExtra("no_inventory_error")?.let {
                Timber.d("No inventory, onActivityResult on SpotDetailsFragment.kt")
                navController.popBackStack()
            }
        }
    }

    private fun onAddVehicleResult(result: ActivityResult) {
        handleVehicleResult(
            result = result,
            key = "RESULT_VEHICLE_ID"
        )
    }

    /**
     * On RESULT_OK the vehicle id becomes detailsViewModel.vehicleId, and ScreenOpened is sent
     * again so the details reload. -1L marks a missing extra and takeUnless turns it into null;
     * because the final step is `.let` and not `?.let`, null is assigned too. For example, id 42
     * stores 42, while no data or no extra stores null. Other result codes change nothing.
     */
    private fun handleVehicleResult(result: ActivityResult, key: String) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data
                ?.getLongExtra(key, -1L)
                ?.takeUnless { vehicleId -> vehicleId == -1L }
                .let { detailsViewModel.vehicleId = it }
            EventBus.send(action = ScreenOpened(fromDeepLink = navArgs.fromScreen), to = events)
        }
    }

    /**
     * Clears the hours container first so repeated renders do not add rows twice. The shuttle
     * section itself is always shown: when there are no shuttle details, only the "no shuttle"
     * labels stay visible.
     */
    private fun renderShuttle(data: SpotHeader2) {
        val b: SpotDetailsBinding = getBinding
        b.shuttleHoursContainer.removeAllViews()
        b.airportShuttleInfoLayout.show()
        if (data.shuttleDetails) {
            b.noShuttleLabel.hide()
            b.noShuttleTextView.hide()
            b.shuttleDescriptionTextView.show()
            b.shuttleDescriptionTextView.text = data.shuttleDescription
            // The hours block is hidden only when both sources are empty. Otherwise the plain
            // operatingInfo strings come first, followed by one formatted row per operating
            // period, in list order.
            if (data.operatingInfo.isEmpty() && data.periods.isEmpty()) {
                b.shuttleHoursLabel.hide()
                b.shuttleHoursContainer.hide()
            } else {
                b.shuttleHoursLabel.show()
                b.shuttleHoursContainer.show()
                if (data.operatingInfo.isNotEmpty()) {
                    for (s: String in data.operatingInfo) {
                        val item = LayoutInflater.from(activity).inflate(R.layout.item_hours, null)
                        item.findViewById<TextView>(R.id.hours_text).text = s
                        b.shuttleHoursContainer.addView(item)
                    }
                }
                if (data.periods.isNotEmpty()) {
                    for (schedule: FacilityOperatingPeriodEntity in data.periods) {
                        val item = LayoutInflater.from(activity).inflate(R.layout.item_hours, null)
                        // Each period is formatted with the activity and the alwaysOpenOrBroken
                        // flag; activity.requireValue() needs the fragment to be attached while it
                        // renders.
                        item.findViewById<TextView>(R.id.hours_text).text = schedule.getFacilityHoursText(
                            activity.requireValue(),
                            data.alwaysOpenOrBroken
                        )
                        b.shuttleHoursContainer.addView(item)
                    }
                }
            }
            // The phone label and value are shown together only for a non-blank phone; null and
            // blank both hide them.
            if (!data.shuttlePhone.isNullOrBlank()) {
                b.shuttlePhoneNumberLabel.show()
                b.shuttlePhoneNumberTextView.show()
                b.shuttlePhoneNumberTextView.text = data.shuttlePhone
            } else {
                b.shuttlePhoneNumberLabel.hide()
                b.shuttlePhoneNumberTextView.hide()
            }
        } else {
            b.noShuttleLabel.show()
            b.noShuttleTextView.show()
            b.shuttleDescriptionTextView.hide()
            b.shuttleHoursLabel.hide()
            b.shuttleHoursContainer.hide()
            b.shuttlePhoneNumberLabel.hide()
            b.shuttlePhoneNumberTextView.hide()
        }
    }

    /**
     * Shows the getting-there section unless there is neither a map to display nor any directions.
     * The map and the directions text are then handled independently.
     */
    private fun renderGettingThere(data: Location2) {
        val b: SpotDetailsBinding = getBinding
        if (!data.display && data.directions.isNullOrBlank()) {
            b.gettingThereLayout.hide()
        } else {
            b.gettingThereLayout.show()
        }
        if (data.display) {
            // The anchor is nullable in the binding; when it is absent, no map fragment is added
            // even if display is true.
            b.shuttleMapAnchor?.let { mapFrame ->
                if (mapFrame.isLaidOut && !mapFrame.isLayoutRequested) {
                    // replace on map_container swaps any earlier map fragment instead of stacking
                    // a new one. commitAllowingStateLoss lets the commit run even after the state
                    // is saved, at the cost of that transaction possibly being lost.
                    MapFragment
                        .newInstance(
                            data.location.latitude,
                            data.location.longitude
                        )
                        .also { mapFragment ->
                            childFragmentManager
                                .beginTransaction()
                                .replace(R.id.map_container, mapFragment)
                                .commitAllowingStateLoss()
                            mapFragment.observeScroll(b.spotDetailsScrollView, b.shuttleMapAnchor)
                        }
                } else {
                    mapFrame.addOnLayoutChangeListener(
                        object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                view: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                // The listener removes itself first, so each render creates at
                                // most one map from this callback even though layout changes keep
                                // happening.
                                view.removeOnLayoutChangeListener(this)
                                MapFragment
                                    .newInstance(
                                        data.location.latitude,
                                        data.location.longitude
                                    )
                                    .also { mapFragment ->

                                        childFragmentManager
                                            .beginTransaction()
                                            .replace(R.id.map_container, mapFragment)
                                            .commitAllowingStateLoss()

                                        mapFragment.observeScroll(
                                            b.spotDetailsScrollView,
                                            b.shuttleMapAnchor
                                        )
                                    }
                            }
                        }
                    )
                }
            }
        }
        // Directions are converted from HTML and trimmed, which drops the surrounding whitespace
        // the conversion may leave; null or blank directions hide the text view.
        if (!data.directions.isNullOrBlank()) {
            b.gettingThereTextView.show()
            b.gettingThereTextView.text = MapTextUtils.fromHtml2(data.directions).trim()
        } else {
            b.gettingThereTextView.hide()
        }
    }

    /**
     * When the user is not logged in, it opens login for a result and returns without sending
     * anything; a successful login then saves the favorite through onFavoriteLoginResult.
     * Logged-in users send SaveFavoriteAction with the requested flag at once.
     */
    private fun toggleFavorite(flag: Boolean) {
        if (!loginController.isLoggedIn()) {
            loginLauncher.launch(
                Intent(requireContext(), LoginActivity::class.java)
                    .putExtra("fromScreen", screen.label)
                    .putExtra("for_result", true)
                    .putExtra("finish_activity", true)
            )
            return
        }
        EventBus.send(action = SaveFavoriteAction(favorite = flag), to = events)
    }

    /**
     * selectedStartDate defaults to startDate for the case where only the end is being changed.
     * The picker gets the selected start and the current end, and the callback also keeps the
     * original startDate so that changes can be detected.
     */
    private fun showEndDatePicker(
        startDate: Calendar,
        endDate: Calendar,
        selectedStartDate: Calendar = startDate
    ) {
        with(DateTimePickerDialogFragment) {
            showInFragment(
                DateTimePickerDialogType.END,
                R.string.end_time_title,
                R.string.end_time_button,
                selectedStartDate,
                endDate,
                onDateSelected = { onEndDatePicked(startDate, selectedStartDate, endDate, it) }
            )
        }
    }

    /**
     * Sends DateRangeChange only if the start or the end differs from the original values.
     * Calendar equality compares the instant as well as calendar settings. For example, reopening
     * both pickers and confirming the same times sends nothing, while moving only the end time
     * sends the original start with the new end.
     */
    private fun onEndDatePicked(
        startDate: Calendar,
        selectedStartDate: Calendar,
        endDate: Calendar,
        result: DateTimePickerResult
    ) {
        val newEndDate: Calendar = result.dateTime
        if (startDate != selectedStartDate || endDate != newEndDate) {
            EventBus.send(action = DateRangeChange(startDate = selectedStartDate, endDate = newEndDate),
                to = events)
        }
    }

    /**
     * The start picker does not emit anything itself; its callback chains into the end picker, so
     * a range change is only sent once an end has been picked.
     */
    private fun showStartDatePicker(startDate: Calendar, endDate: Calendar) {
        with(DateTimePickerDialogFragment) {
            showInFragment(
                DateTimePickerDialogType.START,
                R.string.start_time_title,
                R.string.start_time_button,
                startDate,
                endDate,
                onDateSelected = { onStartDatePicked(startDate, endDate, it) }
            )
        }
    }

    /**
     * Passes the picked start on as selectedStartDate and keeps the original start for the change
     * check in onEndDatePicked.
     */
    private fun onStartDatePicked(startDate: Calendar, endDate: Calendar, result: DateTimePickerResult) {
        showEndDatePicker(startDate = startDate, endDate = endDate, selectedStartDate = result.dateTime)
    }

    /**
     * Called with the "image_id" value observed in onResume, so the pager jumps to the image last
     * selected in the image viewer.
     */
    private fun onImageChanged(imageId: String) {
        getBinding.imagePager.setCurrentImage(imageId)
    }

    /**
     * Fills in the header, the date rows and the bottom sheet. In power-booking mode it then
     * overwrites the date labels and totals it set earlier in the same call.
     */
    private fun renderSpot(data: SpotHeader) {
        val binding: SpotDetailsBinding = getBinding
        if (data.imageUrls.isNotEmpty()) {
            binding.imagePager.show()
            // The pager asks for its image map through a width/height callback, which
            // buildImageMap answers without using the sizes.
            binding.imagePager.setImages { width, height -> buildImageMap(data, width, height) }
            binding.imagePager.setOnImageClickListener(::onImageZoom)
        } else {
            binding.imagePager.hide()
        }
        binding.spotTitleTextView.text = data.title

        // The flag is read from the host activity's intent; a missing intent or extra gives false,
        // so the distance is shown.
        val hideWalkingDistance: Boolean =
            requireActivity().intent?.getBooleanExtra("hideWalkingDistance", false) == true

        binding.distanceTextView.isVisible = !hideWalkingDistance
        binding.walkingImageView.isVisible = !hideWalkingDistance
        if (!hideWalkingDistance) {
            binding.distanceTextView.text = formatDistanceMiles(data.distance.toDouble(), activity.requireValue())
        }
        // A rating is shown only when there are more than 9 ratings. The "#.#" pattern with
        // CEILING rounds up to at most one decimal: rating 4.32 from 12 ratings shows "4.4 (12)",
        // and 4.0 shows "4 (12)".
        if (data.amountRatings > 9) {
            val df = DecimalFormat("#.#")
            df.roundingMode = RoundingMode.CEILING
            binding.starTextView.text = "${df.format(data.rating)} (${data.amountRatings})"
        } else {
            binding.starTextView.hide()
            binding.starImageView.hide()
        }
        binding.enterTextView.text = data.startDate
        binding.exitTextView.text = data.endDate
        // The date change buttons are hidden while power booking is on.
        binding.changeEnterButton.isVisible = !detailsViewModel.isPowerBookingOn
        binding.changeExitButton.isVisible = !detailsViewModel.isPowerBookingOn
        // The start button sends VisibilityChange() with its default and the end button sends
        // visible = false; renderState opens the start picker when DateRange.visible is true and
        // the end picker otherwise.
        binding.changeEnterButton.setOnClickListener(::onStartChangeClick)
        binding.changeExitButton.setOnClickListener(::onEndChangeClick)
        binding.headerLayout.show()
        binding.dateTimeLayout.show()
        // The counter stays visible even when lotsLeftTotal is null, in which case its text is
        // null. Otherwise the count is used both as the plural quantity and as the format
        // argument.
        if (data.lotsLeft) {
            binding.spotsLeftTextView.visibility = View.VISIBLE
            binding.spotsLeftTextView.text = data.lotsLeftTotal?.let { spotsLeft ->
                resources.getQuantityString(R.plurals.spots_remaining, spotsLeft, spotsLeft)
            }
        } else {
            binding.spotsLeftTextView.visibility = View.GONE
            binding.spotsLeftTextView.text = null
        }
        // Tapping the reviews area sends ClearScreen.
        binding.reviewsLayout.setOnClickListener(::onReviewClick)
        binding.spotDetailsBottomSheet.show()
        // detailsViewModel.dates must be non-empty here, because first() throws on an empty list.
        // Both price totals show the spot count, and the date rows are relabelled to show the
        // dates and the time range.
        if (detailsViewModel.isPowerBookingOn) {
            val spotCount: String = getString(
                R.string.power_booking_spot_count,
                detailsViewModel.dates.size
            )
            binding.priceTotalTextView.text = spotCount
            binding.bottomPriceTotalTextView.text = spotCount
            binding.enterLabel.setText(R.string.power_booking_dates_label)
            binding.exitLabel.setText(R.string.power_booking_times_label)
            binding.enterTextView.text = getString(
                R.string.power_booking_dates,
                detailsViewModel.dates.size,
                DateFormatter.getFormat(DateFormatter.DATE_MONTH_ONLY)
                    .format(detailsViewModel.dates.first())
            )
            // A null powerBookingTime leaves the exit text null. Otherwise the first and second
            // components are formatted as short AM/PM times and placed into the time-range string.
            binding.exitTextView.text = detailsViewModel.powerBookingTime?.let {
                DateFormatter.getFormat(DateFormatter.TIME_SHORT_AMPM)
                    .let { df ->
                        Pair(
                            df.format(it.component1().time),
                            df.format(it.component2().time)
                        )
                    }
                    .let { (startTime, endTime) ->
                        getString(R.string.power_booking_time_range, startTime, endTime)
                    }
            }
        }
        // also sets the tag only for a non-null visual, and let then receives that same value or
        // null, so the tag's visibility follows whether visual is null.
        data.visual
            ?.also {
                binding.relevanceTag.text = it.title
                binding.relevanceTag.loadTagIcon(it)
            }.let {
                binding.relevanceTag.isVisible = it != null
            }
    }

    /**
     * Keys are list indices as strings, so they are never blank, and blank URLs are dropped while
     * the other indices keep their positions. For example, ["a", "", "c"] gives {"0": "a", "2":
     * "c"}.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun buildImageMap(data: SpotHeader, width: Int, height: Int): Map<String, String> =
        data.imageUrls
            .mapIndexed { index, value -> Pair(index.toString(), value) }
            .toMap()
            .filter { (key, value) -> key.isNotBlank() && value.isNotBlank() }

    /**
     * A tap on a pager image sends ImageChange; the ImageSelection state in renderState navigates
     * to the image viewer.
     */
    private fun onImageZoom(imageId: String) {
        EventBus.send(ImageChange(imageId = imageId), events)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onStartChangeClick(view: View) {
        EventBus.send(action = VisibilityChange(), to = events)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onEndChangeClick(view: View) {
        EventBus.send(action = VisibilityChange(visible = false), to = events)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onReviewClick(view: View) {
        EventBus.send(ClearScreen(), events)
    }

    /**
     * Opens the add-vehicle screen in add mode, with -1L as the vehicle id; guests may skip the
     * step because of actionOptional.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onAddVehicleClick(state: VehicleSelection, view: View) {
        val intent: Intent = AddOrEditVehicleActivity.createIntent(
            activity = requireActivity(),
            vehicleActionType = ReservationScreenType.ACCOUNT_ADD,
            vehicleId = -1L,
            searchSource = true,
            actionOptional = state.isGuest
        )
        addVehicleLauncher.launch(intent)
    }

    /**
     * Numbers each restriction by its position in the list and resolves its text with the binding
     * root's context before showing the dialog.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onRestrictionsClick(state: PriceRow, b: SpotDetailsBinding, view: View) {
        RestrictionDialog.show(
            childFragmentManager,
            state.items.mapIndexed { index, item ->
                Restriction(
                    index,
                    item.resolve(b.root.context)
                )
            }
        )
    }

    /**
     * Uses the same early return as onAirportPriceClick: a null ruleGroupId sends no
     * FavoriteAction.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onPriceDetailsClick(state: PriceInfo, view: View) {
        EventBus.send(action = FavoriteAction(favorite = state.ruleGroupId ?: return), to = events)
    }

    /**
     * Shows the touchless info dialog; its callback only records the analytics event with the
     * touchless dialog event name.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onTouchlessClick(view: View) {
        val title: String = getString(R.string.touchless_title)
        val message: String = getString(R.string.touchless_message)
        launchDialog(
            Actions.notificationDialog(0, message, 0, title, ResourceIds2.dialogButton)
        ) {
            onCheckoutConfirmed(title, message)
        }
    }

    private fun onCheckoutConfirmed(title: String, message: String) {
        ixleLixAnalytics
            .trackErrorModalDisplayed(
                title,
                message,
                screen.label,
                getString(R.string.touchless_dialog_event)
            )
    }

    /**
     * Both rate-selection clicks launch the same input from the SpotStatus, and the picked id
     * comes back through onRateSelected.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onSelectRateClick(state: SpotStatus, view: View) {
        selectRateLauncher.launch(
            SelectRateInput(
                state.spot,
                state.ruleGroupId
            )
        )
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSelectRateAvailableClick(state: SpotStatus, view: View) {
        selectRateLauncher.launch(SelectRateInput(state.spot, state.ruleGroupId))
    }

    /**
     * Each SpotDetailsState subtype updates only its own part of the screen. Some subtypes, such
     * as ImageSelection, PriceSummary, BookSpot and ErrorMessage, are one-off actions rather than
     * view state.
     */
    override fun renderState(state: SpotDetailsState) {
        val b: SpotDetailsBinding = getBinding
        when (state) {
            is SpotHeader -> renderSpot(state)
            is ImageSelection -> {
                // One-off navigation to the full-screen viewer for the selected image.
                navController.navigate(Actions.facilityImageViewer(state.imageId))
            }

            is DateRange ->
                if (state.visible) {
                    // visible selects the start picker, whose flow continues into the end picker;
                    // otherwise only the end picker opens, with the current start.
                    showStartDatePicker(
                        startDate = state.startDate,
                        endDate = state.endDate
                    )
                } else {
                    showEndDatePicker(
                        startDate = state.startDate,
                        endDate = state.endDate
                    )
                }

            is VehicleSelection -> {
                // The click listener captures the current state, so it is cleared when the section
                // is disabled and no earlier VehicleSelection can be reused by a tap.
                b.vehicleInfoLayout.isVisible = state.enabled
                if (state.enabled) {
                    b.vehicleInfoLayout.setOnClickListener { onAddVehicleClick(state = state, view = it) }
                } else {
                    b.vehicleInfoLayout.setOnClickListener(null)
                }
            }

            is VehicleFeeLabel -> {
                // A null label leaves the subtitle empty and hides the row.
                b.oversizeLayout.subtitle = state.label?.resolve(b.oversizeLayout.context)
                b.oversizeLayout.isVisible = state.label != null
            }

            is DateLabelHolder -> {
                val autoExtensionText = state.label
                if (autoExtensionText != null) {
                    b.scAutoExtension.show()
                    b.scAutoExtension.subtitle = autoExtensionText.resolve(b.scAutoExtension.context)
                } else {
                    b.scAutoExtension.hide()
                }
            }

            is PriceRow -> {
                // The row's visibility, icon, subtitle and clickability all come from the state;
                // the listener captures this state and the binding, and is removed when the row is
                // not clickable.
                b.scRestrictions.isVisible = state.isVisible
                b.scRestrictions.endIcon = state.endIcon
                b.scRestrictions.subtitle = state.subtitle?.resolve(b.root.context)
                if (state.isClickable) {
                    b.scRestrictions.setOnClickListener { onRestrictionsClick(state = state, b = b, view = it) }
                } else {
                    b.scRestrictions.setOnClickListener(null)
                }
            }

            is SpotHeader2 -> renderShuttle(data = state)
            is Amenities -> {
                // The amenity list is rebuilt from scratch on every render; an empty list hides
                // the whole section.
                b.amenityContainer.removeAllViews()
                if (state.amenities.isEmpty()) {
                    b.amenityLayout.hide()
                } else {
                    b.amenityLayout.show()
                    for (amenity: RateAmenity in state.amenities) {
                        val item: View =
                            LayoutInflater.from(activity).inflate(R.layout.item_amenity, null)
                        val itemText: TextView = item.findViewById(R.id.amenity_text)
                        itemText.text = amenity.name
                        // Only the exact slug "touchless" gets the tinted info icon at the end of
                        // the text and a tap that opens the touchless dialog.
                        if (amenity.slug == "touchless") {
                            itemText.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                ContextCompat.getDrawable(requireContext(), R.drawable.ic_info),
                                null
                            )
                            itemText.compoundDrawableTintList =
                                ContextCompat.getColorStateList(requireContext(), R.color.touchless_icon_tint)
                            itemText.compoundDrawablePadding =
                                itemText.context.resources.getDimensionPixelSize(R.dimen.amenity_icon_padding)
                            itemText.setOnClickListener(::onTouchlessClick)
                        }
                        b.amenityContainer.addView(item)
                    }
                }
            }

            is ItemList2 -> {
                // Each item is HTML and is converted before display; an empty list hides the
                // section.
                b.thingsShouldKnowContainer.removeAllViews()
                if (state.items.isEmpty()) {
                    b.thingsShouldKnowLayout.hide()
                } else {
                    b.thingsShouldKnowLayout.show()
                    for (spotDetail: String in state.items) {
                        val item: View =
                            LayoutInflater.from(activity).inflate(R.layout.item_thing_to_know, null)
                        val itemText: TextView = item.findViewById(R.id.thing_text)
                        itemText.text = MapTextUtils.fromHtml2(spotDetail)
                        b.thingsShouldKnowContainer.addView(item)
                    }
                }
            }

            is OperatingSchedule -> {
                // Follows the same rules as the shuttle hours: the section hides only when both
                // lists are empty, and the plain strings come before the formatted periods, which
                // use isAlwaysOpen.
                b.locationHoursContainer.removeAllViews()
                if (state.operatingInfo.isEmpty() && state.periods.isEmpty()) {
                    b.locationHoursLayout.hide()
                } else {
                    b.locationHoursLayout.show()
                    if (state.operatingInfo.isNotEmpty()) {
                        for (status: String in state.operatingInfo) {
                            val item: View =
                                LayoutInflater.from(activity).inflate(R.layout.item_hours, null)
                            val itemText: TextView = item.findViewById(R.id.hours_text)
                            itemText.text = status
                            b.locationHoursContainer.addView(item)
                        }
                    }

                    if (state.periods.isNotEmpty()) {
                        for (schedule: FacilityOperatingPeriodEntity in state.periods) {
                            val item: View =
                                LayoutInflater.from(activity).inflate(R.layout.item_hours, null)
                            val itemText: TextView = item.findViewById(R.id.hours_text)
                            itemText.text = schedule.getFacilityHoursText(
                                activity.requireValue(),
                                state.isAlwaysOpen
                            )
                            b.locationHoursContainer.addView(item)
                        }
                    }
                }
            }

            is Location2 -> renderGettingThere(data = state)
            is Tips ->
                if (state.tips.isBlank()) {
                    // A blank tip hides the section. Otherwise the HTML is converted first, URLs
                    // are then linkified in the converted text, and the result is trimmed last.
                    b.parkingTipsLayout.hide()
                } else {
                    b.parkingTipsLayout.show()
                    b.parkingTipsTextView.text = state.tips
                        .let(MapTextUtils::fromHtml2)
                        .let(MapTextUtils::linkifyUrls)
                        .trim()
                }

            is PriceSummary -> {
                // Shows the price breakdown sheet in the activity's fragment manager, along with
                // the vehicle description and the optional price note.
                val fee = PriceBreakdownFee(state.totalPrice, state.breakdown)
                PriceBreakdownBottomSheet.show(
                    requireActivity().supportFragmentManager,
                    fee,
                    state.priceNote,
                    state.showPriceNote,
                    getVehicleDescription(state.vehicle, requireContext())
                )
            }

            is BookSpot -> {
                // With platform checkout off, it navigates to the reservation summary. With it on,
                // it starts CheckoutActivity through checkoutLauncher, whose cancelled
                // no-inventory result pops this screen in onSpotResult.
                if (!experimentManager.isPlatformCheckoutEnabled) {
                    navController.navigate(
                        Actions.reservationSummary(
                            "spot details",
                            state.bundle,
                            state.showVehiclePrompt
                        )
                    )
                } else {
                    val intent: Intent = CheckoutActivity.buildIntent(
                        context = requireContext(),
                        fromScreen = "spot details",
                        searchData = state.bundle,
                        lastAction = "book selected",
                        showOversizeNotice = state.showVehiclePrompt,
                        checkoutSource = EventTracker.CheckoutSource.SEARCH
                    )
                    checkoutLauncher.launch(intent)
                }
            }

            is RatePeriod -> {
                // Overwrites the date labels and both price views, the top one and the
                // bottom-sheet one, with the period's values.
                b.enterTextView.text = state.startLabel
                b.exitTextView.text = state.endLabel
                b.priceTextView.text = state.price
                b.bottomPriceTextView.text = state.price
            }

            is Toggle -> if (state.isLoading) loadingDialog.show() else loadingDialog.dismiss()
            is ErrorMessage -> {
                // Shows the error as a notification dialog, then records it under this screen's
                // label; unlike the touchless dialog, no extra event name is passed.
                val title: String = getString(state.titleRes)
                val message: String = getString(state.messageRes)
                navController.navigate(
                    Actions.notificationDialog(0, message, 0, title, ResourceIds2.dialogButton)
                )
                ixleLixAnalytics
                    .trackErrorModalDisplayed(
                        title,
                        message,
                        screen.label
                    )
            }

            is SpotStatus -> when (state.state) {
                // The two non-selectable states only set text, color, icon and normal weight; the
                // two selectable states below also use bold text and set a click listener that
                // opens rate selection.
                SpotStatus.InOutState.IN_OUT_NOT_ALLOWED -> {
                    b.inOutAllowed.setText(R.string.in_out_not_allowed)
                    b.inOutAllowed.setTextColor(
                        ResourcesCompat.getColor(resources, R.color.in_out_not_allowed, context?.theme)
                    )
                    b.inOutAllowed.setIconDrawable(R.drawable.ic_in_out_not_allowed, R.color.in_out_not_allowed)
                    b.inOutAllowed.setTypeface(b.inOutAllowed.typeface, Typeface.NORMAL)
                }

                SpotStatus.InOutState.IN_OUT_ONLY_AVAILABLE -> {
                    b.inOutAllowed.setText(R.string.in_out_allowed)
                    b.inOutAllowed.setTextColor(
                        ResourcesCompat.getColor(resources, R.color.in_out_allowed, context?.theme)
                    )
                    b.inOutAllowed.setIconDrawable(R.drawable.ic_in_out_allowed, R.color.in_out_allowed)
                    b.inOutAllowed.setTypeface(b.inOutAllowed.typeface, Typeface.NORMAL)
                }

                SpotStatus.InOutState.IN_OUT_SELECTED -> {
                    b.inOutAllowed.setText(R.string.in_out_allowed)
                    b.inOutAllowed.setTextColor(
                        ResourcesCompat.getColor(resources, R.color.in_out_selectable, context?.theme)
                    )
                    b.inOutAllowed.setIconDrawable(R.drawable.ic_in_out_select, R.color.in_out_selectable, false)
                    b.inOutAllowed.setTypeface(b.inOutAllowed.typeface, Typeface.BOLD)
                    // Only this state hides the label in power-booking mode.
                    b.inOutAllowed.isVisible = !detailsViewModel.isPowerBookingOn
                    b.inOutAllowed.setOnClickListener { onSelectRateClick(state, it) }
                }

                SpotStatus.InOutState.IN_OUT_AVAILABLE -> {
                    b.inOutAllowed.setText(R.string.in_out_available)
                    b.inOutAllowed.setTextColor(
                        ResourcesCompat.getColor(resources, R.color.in_out_selectable, context?.theme)
                    )
                    b.inOutAllowed.setIconDrawable(R.drawable.ic_in_out_select, R.color.in_out_selectable, false)
                    b.inOutAllowed.setTypeface(b.inOutAllowed.typeface, Typeface.BOLD)
                    b.inOutAllowed.setOnClickListener { onSelectRateAvailableClick(state, it) }
                }
            }

            is PriceInfoWithDiscount -> {
                // Switches from the airport layout to the total-price layout. The strike-through
                // is OR-ed into the existing paint flags, so other flags are kept, and the old
                // price shows only when it is not null.
                b.airportPricingGroup.hide()
                b.totalPriceGroup.show()
                b.oldPriceTextView.isVisible = state.oldPrice != null
                state.oldPrice?.let { oldPrice ->
                    b.oldPriceTextView.paintFlags = b.oldPriceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    b.oldPriceTextView.text = oldPrice
                }
                b.priceTextView.text = state.price
                b.bottomPriceTextView.text = state.price
                // A tap on the price sends FavoriteAction with the rule group id through
                // onAirportPriceClick.
                b.priceLayout.setOnClickListener { onAirportPriceClick(state, it) }
            }

            is PriceInfo -> {
                // Switches to the airport layout. The details text gets an underline OR-ed into
                // its paint flags, and a tap on it goes to onPriceDetailsClick.
                b.airportPricingGroup.show()
                b.totalPriceGroup.hide()
                b.priceTotalTextView.hide()
                b.airportPriceTextView.text = state.dailyRate
                b.airportPriceDetailsTextView.text = state.total.resolve(b.root.context)
                b.airportPriceDetailsTextView.paintFlags =
                    b.airportPriceDetailsTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                b.airportPriceDetailsTextView.setOnClickListener { onPriceDetailsClick(state, it) }
                // A discount is resolved and struck through only when present; a null discount
                // hides its view.
                state.discount?.let { discountText ->
                    b.discountAirportPriceTextView.text = discountText.resolve(b.root.context)
                    b.discountAirportPriceTextView.paintFlags =
                        b.discountAirportPriceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
                b.discountAirportPriceTextView.isVisible = state.discount != null
            }

            is FavoriteStatus -> {
                // Sets the icon, checked state and tint of the favorite menu item; the checked
                // state is what onFavoriteMenuItemSelected reads to choose the next toggle.
                val toolbar: Toolbar = b.toolbarLayout.root
                val icon: Int =
                    if (state.isFavorite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite_outline
                toolbar.menu.findItem(R.id.action_favorite)
                    .setIcon(icon)
                    .setChecked(state.isFavorite)
                    .setIconTintList(ContextCompat.getColorStateList(toolbar.context, R.color.favorite_icon_tint))
            }
        }
    }

    /**
     * Attaching in onCreate and detaching in onDestroy ties the view model's link to the
     * fragment's whole lifetime, not to its view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.attachView(this)
    }

    override fun onDestroy() {
        viewModel.detach(view = this)
        super.onDestroy()
    }

    /**
     * Re-registers the observer on every resume; the observed value must be a String, because the
     * cast throws otherwise.
     */
    override fun onResume() {
        super.onResume()
        observeSavedState("image_id") { onImageChanged(it as String) }
    }

    /**
     * Shows a snackbar whose message and icon match the new favorite status: filled and "added"
     * when favorited, outline and "removed" otherwise.
     */
    override fun handleEvent(event: FavoriteEventAction) {
        when (event) {
            is FavoriteEventAction.FavoriteEvent -> {
                val title: Int = if (event.favorite) R.string.favorite_added else R.string.favorite_removed
                val icon: Int =
                    if (event.favorite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite_outline
                showSnackbar(
                    getString(title),
                    startIcon = ResourcesCompat.getDrawable(resources, icon, context?.theme)
                )
            }
        }
    }

    /**
     * Tells the base binding fragment which binding class to create.
     */
    override val bindingClass: KClass<SpotDetailsBinding> = SpotDetailsBinding::class
}
