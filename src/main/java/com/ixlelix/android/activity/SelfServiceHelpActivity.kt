/*
 * Runs the self-service help flow in one activity by swapping fragments: help topics, reservation
 * lists, issue descriptions, FAQ pages and the not-accepted screen. From a chosen issue it either
 * edits the reservation (cancel, times, vehicle) in other activities, opens email feedback, or
 * opens the phone dialer. On create it reads a reservation id and a home flag from the intent. It
 * then shows the FAQ for a matching link, or sends a selection action on stateSubject, which is
 * exposed as events; resulting states come back through onStateChanged and renderState. The
 * mutable reservationId field (-1 for none) is shared by all fragment callbacks. Three result
 * launchers are registered when the activity is constructed and unregistered in onDestroy; their
 * results may finish this activity and open a receipt.
 */
package com.ixlelix.android.activity

import app.actions.ReservationSelectionAction
import app.checkout.event.LaunchParkingPass
import app.state.ReservationListItem
import app.state.ReservationListState
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.R
import app.dialogs.FaqItem as CreditFaqType
import app.res2.BuildChecks
import dialogs.DialogHelper
import com.google.gson.Gson
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.model.ReservationEntity
import com.ixlelix.android.fragment.ReservationHelpFragment
import com.ixlelix.android.fragment.ReservationListFragment
import com.ixlelix.android.fragment.ReservationNotAcceptedFragment
import com.ixlelix.android.fragment.SelfServiceDescriptionFragment
import com.ixlelix.android.ui.DateTimePickerDialog
import com.ixlelix.android.ui.DateTimePickerDialogType
import com.ixlelix.android.ui.DateTimePickerResult
import com.ixlelix.android.util.openInBrowser
import com.ixlelix.model.params.ReservationsRequestParams
import events.ReservationNavigationEvent
import com.ixlelix.android.fragment.FaqFragment
import com.ixlelix.android.fragment.CreditFaqFragment
import com.ixlelix.android.fragment.HelpTopicsFragment
import com.ixlelix.android.ui.DateTimePickerDialog.Companion.showFromActivity
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.core.Observable
import mvi.Action2
import mvi.EventBus
import mvi.EventHandler
import subjects.ActionSubject
import ui.UiEvent
import ui.UiState
import app.model2.ReservationApiException
import com.ixlelix.repository.ReservationRepository
import com.ixlelix.repository.VehicleRepository
import session.SessionTokens
import timber.log.Timber
import app.analytics.ExperimentFlags
import app.analytics.EventTracker.HelpChannel as HelpRequestType
import app.analytics.EventTracker.ScreenName as ScreenSource
import app.booking.util.isFuture
import utils.CalendarUtils
import app.booking.util.logThrowable
import utils.ReservationUtils
import com.ixlelix.android.viewmodel.ReservationUpdateType
import com.ixlelix.android.viewmodel.ReservationsViewModel

class SelfServiceHelpActivity : BaseActivity(), HelpTopicsFragment.Callback, SelfServiceDescriptionFragment.SelfServiceDescriptionListener,
    ReservationListFragment.ReservationSelectedListener, ReservationHelpFragment.HelpWithReservationListener, EventHandler {

    /**
     * Reads reservations by rental id, saves vehicle changes, checks availability for new times
     * and compares rates.
     */
    @Inject
    lateinit var reservationRepository: ReservationRepository

    @Inject
    lateinit var vehicleRepository: VehicleRepository

    @Inject
    lateinit var gson: Gson

    /**
     * Attached to this activity in onCreate and detached in onDestroy.
     */
    @Inject
    lateinit var viewModel: ReservationsViewModel

    /**
     * Used only to record that phone help was requested.
     */
    @Inject
    lateinit var experimentManager: ExperimentFlags

    /**
     * Set from the "is_from_home" extra. When true, reservation actions first show a list to pick
     * from, and a successful change also opens the receipt.
     */
    private var isFromHome: Boolean = false
    /**
     * Receives selection actions through EventBus and is handed out as events.
     */
    private val stateSubject = ActionSubject.create<Action2>()
    /**
     * Created on first use, which is when an availability check starts in fetchRateDifference.
     */
    private val progressDialog by lazy { createProgressDialog() }
    /**
     * When present, it replaces the per-type screen source that dispatchHelpAction would otherwise
     * pick.
     */
    private val fromScreen by lazy { parseFromScreen() }
    /**
     * When the intent carries a type, onCreate opens that flow right away.
     */
    private val selfServiceType by lazy { parseSelfServiceType() }

    /**
     * -1 means no reservation. Set from the intent and by the selection callbacks; read by
     * openReceipt, dispatchHelpAction and the vehicle and cancel flows.
     */
    private var reservationId: Long = -1

    /**
     * Registered as a field initializer, because AndroidX needs result launchers to be registered
     * before the activity starts.
     */
    private val cancelLauncher = registerForActivityResult(
        ReservationCancellationActivity.CancellationActivityResultContract()
    ) { cancelled ->
        if (cancelled) {
            // finish only marks this activity to close, so the receipt still starts and takes the
            // place of this screen.
            finish()
            openReceipt()
        } else {
            // A cancel flow that ended without cancelling returns the user to the screen that was
            // shown before the cancellation policy.
            showCancelPolicy()
        }
    }

    /**
     * Every result, including a cancelled pick, goes to handleVehicleSelected; a missing vehicle
     * id becomes -1 there.
     */
    private val chooseVehicleLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleVehicleSelected(it) }

    /**
     * Shared by the vehicle change and the time change; both results are read by
     * handleChangeResult.
     */
    private val changeReservationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleChangeResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_fragment)
        setupToolbar()
        // The view is attached before the first selection action is sent below.
        viewModel.attachView(this)

        // A missing extra gives -1, the "no reservation" marker.
        reservationId = intent.getLongExtra("RESERVATION_ID", -1)
        isFromHome = intent.getBooleanExtra("is_from_home", false)

        // A link opens the FAQ only when its scheme is "ixlelix" and its path contains a "faq"
        // segment. Any other intent loads reservations instead.
        if (intent.data?.pathSegments?.contains("faq") == true &&
            intent.data?.scheme == "ixlelix"
        ) {
            replaceFragment(FaqFragment())
        } else {
            // -1 clears any selection. Any other id selects that reservation, without the second
            // flag that onReservationSelected(Long) passes.
            if (reservationId == (-1).toLong()) {
                EventBus.send(ReservationSelectionAction.ClearSelectionAction, stateSubject)
            } else {
                EventBus.send(ReservationSelectionAction.ReservationSelectedAction(reservationId), stateSubject)
            }
        }

        // Runs after the initial screen is chosen, so an intent that names a type goes straight to
        // that type's flow.
        selfServiceType?.let {
            openSelfService(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the view and unregisters every launcher, so no result comes back to a destroyed
        // activity.
        viewModel.detach(this)
        cancelLauncher.unregister()
        chooseVehicleLauncher.unregister()
        changeReservationLauncher.unregister()
    }

    /**
     * Forwards view model state to [renderState].
     * */
    override fun onStateChanged(state: UiState) {
        // Any state that is not a ReservationListState throws a ClassCastException here.
        renderState(state as ReservationListState)
    }

    override fun onEvent(event: UiEvent) {
        // Runs the interface's default handling before this activity's own handling.
        super<EventHandler>.onEvent(event)

        when (event) {
            is ReservationNavigationEvent -> {
                // Shows help topics with the event's three flags; isFromHome is passed through to
                // the fragment replacement.
                replaceContentFragment(
                    HelpTopicsFragment.newInstance(
                        event.finishForResult,
                        event.startHelp,
                        event.cancellationSelected
                    ),
                    isFromHome
                )
            }
            is LaunchParkingPass -> {
                // Opens the receipt for the event's own id. The stored id is then cleared so later
                // flows do not reuse it.
                openReceipt(event.reservationId)
                resetReservationId()
            }
            else -> { }
        }
    }

    /**
     * Helps render the state for self-service.
     * */
    fun renderState(state: ReservationListState) {
        // The list comes again whenever the stored reservations change (the screens opened from
        // here sync them); once the user has gone on from what a state showed, it stays.
        if (currentFragment != null && currentFragment !== stateFragment) return
        // Loading shows help topics with every flag true; a loaded list shows
        // ReservationHelpFragment. Each is saved as stateFragment, so the guard above lets the
        // next state replace it.
        when (state) {
            is ReservationListState.Loading -> {
                replaceFragment(HelpTopicsFragment.newInstance(true, true, true).also { stateFragment = it })
            }
            is ReservationListState.ReservationListLoadedState -> {
                // The cast is not checked per element; an item of another type would only fail
                // when the fragment uses it.
                @Suppress("UNCHECKED_CAST")
                replaceFragment(ReservationHelpFragment(state.reservationList as List<ReservationListItem>).also { stateFragment = it })
            }
        }
    }

    /** The screen the latest state showed. */
    private var stateFragment: Fragment? = null

    /**
     * Handles primary actions.
     * */
    override fun onEditVehicleRequested(selfServiceType: SupportIssueType) {
        // Parking pass returns RESULT_OK with a flag to show redemption instructions and closes.
        // Other issues opens email and event package opens the phone dialer; every other type does
        // nothing.
        when (selfServiceType) {
            SupportIssueType.PARKING_PASS -> {
                setResult(AppCompatActivity.RESULT_OK, Intent().apply {
                    putExtra("show_redemption_instructions", true)
                })
                finish()
            }
            SupportIssueType.OTHER_ISSUES -> {
                dispatchHelpAction(selfServiceType, HelpRequestType.HELP_REQUESTED_EMAIL)
            }
            SupportIssueType.EVENT_PACKAGE -> {
                dispatchHelpAction(selfServiceType, HelpRequestType.HELP_REQUESTED_PHONE)
            }
            else -> { }
        }
    }

    /**
     * Handles reservation specific actions.
     * */
    override fun onReservationSelected(
        reservationId: Long,
        selfServiceType: SupportIssueType
    ) {
        // Stored before the lookup, so later help actions and receipts use this id even when no
        // reservation is found; in that case nothing else happens.
        this.reservationId = reservationId
        val reservationEntity = reservationRepository.getReservationByRentalId(reservationId)
        reservationEntity?.let {
            when (selfServiceType) {
                SupportIssueType.RESERVATION_CANCEL -> {
                    eventTracker.trackReservationDate(
                        SelfServiceHelpActivity::class.java.simpleName,
                        it.startTime,
                        it.reservationType.type,
                    )
                    // A monthly reservation that cannot be cancelled gets a policy dialog instead
                    // of the cancel flow. Confirm dials support; dismiss pops back to before the
                    // cancellation policy.
                    if (!it.isCancellable && it.isMonthly()) {
                        DialogHelper.showPolicyDialog(
                            context = this,
                            analytics = eventTracker,
                            fromView = ScreenSource.HELP_CANCELLATION_RESERVATION_SELECTION,
                            title = getString(R.string.cancel_monthly_title),
                            body = getString(R.string.cancel_monthly_message),
                            confirm = getString(R.string.contact_support),
                            confirmCallback = {
                                dispatchHelpAction(selfServiceType, HelpRequestType.HELP_REQUESTED_PHONE)
                            },
                            cancel = getString(R.string.cancel_monthly_dismiss),
                            cancelCallback = { showCancelPolicy() },
                        )
                    } else {
                        // Result arrives in cancelLauncher: cancelled closes this screen and opens
                        // the receipt.
                        cancelLauncher
                            .launch(
                                InputForCancelFlow(
                                    rentalID = it.rentalId,
                                    screenName = SelfServiceHelpActivity::class.java.simpleName,
                                    isMonthly = it.isMonthly(),
                                    fromSelfService = true,
                                )
                            )
                    }
                }
                SupportIssueType.RESERVATION_EDIT_TIME -> {
                    // Opens the start-and-end picker preset to the reservation's current times.
                    showEditTimePicker(it)
                }
                SupportIssueType.RESERVATION_EDIT_VEHICLE -> {
                    // Opens vehicle selection only when the facility and the end time allow it.
                    handleEditVehicle(it)
                }
                else -> { }
            }
        }
    }

    /**
     * Handles help actions; reservation actions go through the action sheet when opened from home.
     * */
    override fun onEditTimeRequested(selfServiceType: SupportIssueType) {
        // Every type has a branch, so each issue here leads to a screen, a browser page, a dialer
        // or a feedback form.
        when (selfServiceType) {
            SupportIssueType.IXLELIX_CREDIT -> replaceContentFragment(
                HelpTopicsFragment.newInstance(
                    true
                )
            )
            // These go through openReservationAction, which picks a reservation first only when
            // opened from home.
            SupportIssueType.RESERVATION_CANCEL,
            SupportIssueType.RESERVATION_EDIT_TIME,
            SupportIssueType.RESERVATION_EDIT_VEHICLE -> openReservationAction(selfServiceType)
            SupportIssueType.CANCELLATION_POLICY -> {
                // Shows the OTHER_ISSUES description, not the policy screen itself, and keeps the
                // stored reservationId.
                replaceContentFragment(
                    SelfServiceDescriptionFragment.newInstance(
                        selfServiceType = SupportIssueType.OTHER_ISSUES,
                        reservationId = reservationId
                    )
                )
            }
            SupportIssueType.EVENT_PACKAGE -> {
                // Opens the event package FAQ page in the browser.
                openInBrowser(this, "https://help.example/faq/#event-packages")
            }
            SupportIssueType.CODE_NOT_SCANNING,
            SupportIssueType.OTHER_ISSUES,
            SupportIssueType.PARKING_PASS,
            SupportIssueType.RESERVATION_NOT_ACCEPTED_NOT_PARKED -> {
                // Dials support. EVENT_PACKAGE is not in this group, so all of these use the
                // general support number.
                dispatchHelpAction(selfServiceType, HelpRequestType.HELP_REQUESTED_PHONE)
            }
            SupportIssueType.RESERVATION_NOT_ACCEPTED_PARKED -> {
                // Opens email feedback with the not-accepted topic that dispatchHelpAction adds
                // for this type.
                dispatchHelpAction(selfServiceType, HelpRequestType.HELP_REQUESTED_EMAIL)
            }
        }
    }

    /**
     * Opens the fragment associated with the @param selfServiceType.
     * Adds the Cancellation Policy screen to the back stack.
     * */
    override fun openSelfService(selfServiceType: SupportIssueType) {
        when (selfServiceType) {
            // Only this branch adds to the back stack. Its "CancelPolicy" tag is what
            // showCancelPolicy pops back past.
            SupportIssueType.CANCELLATION_POLICY -> {
                replaceContentFragment(
                    SelfServiceDescriptionFragment.newInstance(
                        selfServiceType = selfServiceType,
                        reservationId = reservationId,
                    ),
                    addToBackStack = true,
                    tag = "CancelPolicy",
                )
            }
            SupportIssueType.RESERVATION_NOT_ACCEPTED_PARKED -> {
                // The not-accepted-while-parked screen has its own fragment instead of the generic
                // description.
                replaceContentFragment(ReservationNotAcceptedFragment())
            }
            SupportIssueType.IXLELIX_CREDIT -> {
                replaceContentFragment(
                    HelpTopicsFragment.newInstance(
                        true
                    )
                )
            }
            SupportIssueType.RESERVATION_CANCEL -> {
                openReservationAction(selfServiceType)
            }
            else -> {
                // Any other type gets the generic description screen for that type and the current
                // reservationId.
                replaceContentFragment(
                    SelfServiceDescriptionFragment.newInstance(
                        selfServiceType = selfServiceType,
                        reservationId = reservationId,
                    )
                )
            }
        }
    }

    /**
     * Handles other issues support flow.
     * */
    override fun onIssueTypeSelected(otherSupportType: SupportIssueType) {
        // List-driven issue picks use the same routing as an intent-supplied type.
        openSelfService(otherSupportType)
    }

    override fun onReservationSelected(reservationId: Long) {
        // The stored id is updated first, so help actions from the next screen use the picked
        // reservation.
        this.reservationId = reservationId
        // The second argument true separates a pick from the list from the initial selection sent
        // in onCreate.
        EventBus.send(ReservationSelectionAction.ReservationSelectedAction(reservationId, true), stateSubject)
    }

    override fun showCreditFaq(creditFAQType: CreditFaqType) {
        replaceContentFragment(CreditFaqFragment.newInstance(creditFAQType))
    }

    /**
     * Each action sent through EventBus on stateSubject is published here.
     */
    override val events: Observable<Action2> get() = stateSubject

    private fun parseSelfServiceType(): SupportIssueType? {
        // The typed getSerializableExtra overload exists only from API 33. The older path uses a
        // safe cast, so a value of another type gives null and no flow is opened.
        return if (BuildChecks.isTiramisu()) {
            intent.getSerializableExtra(
                "selfServiceType",
                SupportIssueType::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(
                "selfServiceType"
            ) as? SupportIssueType
        }
    }

    private fun parseFromScreen(): ScreenSource? {
        // Same split as parseSelfServiceType; null means dispatchHelpAction falls back to its
        // per-type screen source.
        return if (BuildChecks.isTiramisu()) {
            intent.getSerializableExtra(
                "fromScreen",
                ScreenSource::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("fromScreen") as? ScreenSource
        }
    }

    private fun createProgressDialog() = DialogHelper.createLoadingDialog(this)

    private fun handleChangeResult(result: ActivityResult) {
        // Only RESULT_OK closes this screen, and the receipt opens only when the flow started from
        // home. Any other result leaves the current fragment in place.
        if (result.resultCode == AppCompatActivity.RESULT_OK) {
            finish()
            if (isFromHome) openReceipt()
        }
    }

    private fun handleVehicleSelected(result: ActivityResult) {
        // With no result data or no extra, the id is -1 and is still passed to getVehicle.
        val vehicleId = result.data?.getLongExtra("RESULT_VEHICLE_ID", -1L) ?: -1L
        val vehicleEntity = vehicleRepository.getVehicle(vehicleId)
        val vehicleInfoId = vehicleEntity?.vehicleInfoId

        // Set once the updated reservation is known; reported with any error.
        var minutesUntilStart: Long? = null
        // The change is skipped when the vehicle's info id is missing or exactly -1.
        if (vehicleInfoId != null && vehicleInfoId != -1L) {
            // Runs in lifecycleScope, so collection stops when the activity is destroyed.
            lifecycleScope.launch {
                reservationRepository.saveVehicleChanges(reservationId, vehicleEntity)
                    .catch { error ->
                        logThrowable(error)
                        // The error shown prefers the API's first message, then the exception's
                        // message, then the generic string.
                        val errorMessage = (error as? ReservationApiException)?.errorResponse?.firstMessage()
                        DialogHelper.trackError(
                            eventTracker,
                            ScreenSource.HELP_EDIT_VEHICLE,
                            this@SelfServiceHelpActivity,
                            errorMessage ?: error.message ?: getString(R.string.generic_error),
                            rentalId = reservationId,
                            minutesUntilStart = minutesUntilStart
                        )
                    }.collect { changeResult ->
                        val availability = changeResult.availability
                        // A returned availability hands the change to ChangeReservationActivity
                        // with the vehicle details. Its result comes back through
                        // handleChangeResult.
                        if (availability != null) {
                            changeReservationLauncher.launch(
                                Intent(
                                    this@SelfServiceHelpActivity,
                                    ChangeReservationActivity::class.java
                                ).apply {
                                    putExtra("rental_id", reservationId)
                                    putExtra("vehicle_id", vehicleId)
                                    putExtra("vehicle_info_id", vehicleInfoId)
                                    putExtra("vehicle_lp_number", vehicleEntity?.licensePlateNumber)
                                    putExtra("vehicle_lp_state", vehicleEntity?.licensePlateState)
                                    putExtra("reservation_availability", availability)
                                    putExtra("reservation_update_type", ReservationUpdateType.CHANGE_VEHICLE)
                                }
                            )
                        } else {
                            val reservation = changeResult.reservation
                            if (reservation != null) {
                                // Minutes are truncated toward zero: a start 90.5 minutes away
                                // gives 90, and one 30 seconds in the past gives 0.
                                minutesUntilStart = TimeUnit.MILLISECONDS
                                    .toMinutes(reservation.startTime.time - System.currentTimeMillis())
                                // The caller gets RESULT_OK with the new vehicle id. The receipt
                                // opens only when the flow came from home, and the update is then
                                // passed to ReservationUtils.
                                setResult(AppCompatActivity.RESULT_OK, Intent().apply {
                                    putExtra("vehicle_id", vehicleId)
                                })
                                finish()
                                if (isFromHome) openReceipt()
                                ReservationUtils.onReservationUpdated(reservation, this@SelfServiceHelpActivity)
                            }
                            val errorMessage = changeResult.errorMessage
                            // An error message is reported even when a reservation came back too.
                            // With neither a reservation nor a message, the generic error is
                            // reported.
                            if (errorMessage != null) {
                                DialogHelper.trackError(
                                    eventTracker,
                                    ScreenSource.HELP_EDIT_VEHICLE,
                                    this@SelfServiceHelpActivity,
                                    errorMessage,
                                    rentalId = reservationId,
                                    minutesUntilStart = minutesUntilStart
                                )
                                Timber.e(errorMessage)
                            } else if (reservation == null) {
                                DialogHelper.trackError(
                                    eventTracker,
                                    ScreenSource.HELP_EDIT_VEHICLE,
                                    this@SelfServiceHelpActivity,
                                    getString(R.string.generic_error),
                                    rentalId = reservationId,
                                    minutesUntilStart = minutesUntilStart
                                )
                            }
                        }
                    }
            }
        }
    }

    private fun dispatchHelpAction(selfServiceType: SupportIssueType, helpRequestType: HelpRequestType?) {
        // The intent's screen is used first. Otherwise each type maps to its own screen, and an
        // unmapped type gives null, so nothing is opened or tracked.
        val screenSource = fromScreen ?: when (selfServiceType) {
            SupportIssueType.RESERVATION_CANCEL -> ScreenSource.RESERVATIONS
            SupportIssueType.RESERVATION_NOT_ACCEPTED_PARKED -> ScreenSource.HELP_RESERVATION_NOT_ACCEPTED_PARKED
            SupportIssueType.EVENT_PACKAGE -> ScreenSource.HELP_EVENT_PACKAGE
            SupportIssueType.CODE_NOT_SCANNING -> ScreenSource.HELP_SCANNING_ISSUE
            SupportIssueType.OTHER_ISSUES -> ScreenSource.HELP_CUSTOMER_SUPPORT
            SupportIssueType.PARKING_PASS -> ScreenSource.HELP_PARKING_PASS
            SupportIssueType.RESERVATION_NOT_ACCEPTED_NOT_PARKED ->
                ScreenSource.HELP_RESERVATION_NOT_ACCEPTED_NOT_PARKED
            else -> null
        }
        if (screenSource != null && helpRequestType != null) {
            if (helpRequestType == HelpRequestType.HELP_REQUESTED_EMAIL) {
                // Only a not-accepted-while-parked issue sends a topic. Every other email request
                // opens feedback without one.
                val topic = if (selfServiceType != SupportIssueType.RESERVATION_NOT_ACCEPTED_PARKED) {
                    null
                } else {
                    "reservation_not_accepted"
                }
                // A -1 id is sent as null, so feedback opens without a reservation.
                FeedbackActivity.start(topic, reservationId.takeIf { it != -1L }, this)
            } else if (helpRequestType == HelpRequestType.HELP_REQUESTED_PHONE) {
                experimentManager.trackRequestedHelp()
                val phoneNumber = if (selfServiceType == SupportIssueType.EVENT_PACKAGE) {
                    R.string.event_package_support_phone
                } else {
                    R.string.support_phone_number
                }
                // ACTION_DIAL only fills in the dialer; the user still places the call. Event
                // packages use their own number resource.
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(phoneNumber))))
            }
            // Tracked for any non-null request type, including one that matched neither branch
            // above.
            eventTracker.trackHelpRequested(screenSource, helpRequestType)
        }
    }

    private fun showCancelPolicy() {
        // Pops the tagged policy entry and everything above it.
        supportFragmentManager.popBackStack(
            "CancelPolicy",
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }

    private fun handleEditVehicle(entity: ReservationEntity) {
        // Only a facility that needs a plate or charges an oversize fee, and a reservation whose
        // end is still in the future, opens the vehicle picker. Otherwise nothing is shown.
        if (entity.facility.target?.isLicensePlateRequired == true ||
            entity.facility.target?.hasOversizeFee == true
        ) {
            if (isFuture(entity.endTime)) {
                chooseVehicleLauncher.launch(
                    ChooseVehicleActivity.newIntent(
                        this,
                        entity.vehicle.target?.vehicleId ?: -1L,
                        entity.rentalId
                    )
                )
            }
        }
    }

    /**
     * Opens the reservation receipt screen.
     * */
    private fun openReceipt(reservationId: Long = this.reservationId) = startActivity(
        ReceiptActivity.createIntent(
            this,
            reservationId
        )
    )

    /**
     * Opens the action sheet, if needed.
     * */
    private fun openReservationAction(selfServiceType: SupportIssueType) {
        // From home the user first picks a reservation from a list. Otherwise the stored
        // reservationId is acted on directly.
        if (isFromHome) {
            replaceContentFragment(ReservationListFragment.newInstance(selfServiceType))
        } else {
            onReservationSelected(reservationId, selfServiceType)
        }
    }

    /**
     * Clears the stored reservation back to the "no reservation" marker.
     */
    fun resetReservationId() {
        reservationId = -1
    }

    private fun showEditTimePicker(entity: ReservationEntity) {
        // Both calendars are built in the reservation's own time zone, so the picker shows local
        // facility times.
        showFromActivity(
            DateTimePickerDialogType.START_AND_END,
            R.string.edit_times_title,
            R.string.edit_times_action,
            Calendar.getInstance(entity.timeZone).apply { time = entity.startTime },
            Calendar.getInstance(entity.timeZone).apply { time = entity.endTime },
            timeZone = entity.timeZone,
            messageResId = R.string.edit_times_date_header,
            secondaryMessageResId = R.string.edit_times_start_header,
        ) { result ->
            onTimesPicked(entity, result)
        }
    }

    private fun onTimesPicked(
        entity: ReservationEntity,
        result: DateTimePickerResult
    ) {
        val startTime = result.dateTime
        val endTime = result.secondaryDateTime

        // If the picker returns without both times, nothing happens.
        if (startTime != null &&
            endTime != null
        ) fetchRateDifference(
            startTime,
            endTime,
            endTime.timeZone,
            entity.rentalId,
            entity.accessKey
        )
    }

    private fun fetchRateDifference(
        start: Calendar,
        end: Calendar,
        timezone: TimeZone,
        reservationId: Long,
        accessKey: String
    ) {
        // The reservation is read again here. If it is gone, the request still runs, but an
        // available result does nothing beyond closing the progress dialog.
        val entity = reservationRepository.getReservationByRentalId(reservationId)
        val params = ReservationsRequestParams.forRateDiff(
            start,
            end,
            entity?.vehicle?.target?.vehicleInfoId
        )
        val message = getString(R.string.edit_times_error)
        // Computed before the request so both error paths can report it; null when the reservation
        // is missing.
        val untilStart = entity?.startTime?.let {
            TimeUnit.MILLISECONDS
                .toMinutes(it.time - System.currentTimeMillis())
        }
        // Shown before the request; the error path and the result path each dismiss it.
        progressDialog.show()
        lifecycleScope.launch {
            // The request runs inside the flow, so any exception it throws reaches catch below
            // instead of the coroutine.
            flow {
                emit(
                    reservationRepository.checkAvailability(
                        reservationId,
                        accessKey,
                        params.toMap()
                    )
                )
            }.catch { error ->
                progressDialog.dismiss()
                Timber.d(error)
                DialogHelper.trackError(
                    eventTracker,
                    ScreenSource.HELP_EDIT_TIMES_RESERVATION_SELECTION,
                    this@SelfServiceHelpActivity,
                    error.message ?: message,
                    rentalId = entity?.rentalId,
                    minutesUntilStart = untilStart
                ).show()
            }.collect { response ->
                progressDialog.dismiss()
                if (response?.isAvailable == true) {
                    entity?.let {
                        // Monthly is checked first, so a reservation that is both monthly and
                        // airport counts as MONTHLY.
                        val reservationType = when {
                            entity.isMonthly() -> SearchType.MONTHLY
                            entity.isAirport() -> SearchType.AIRPORT
                            else -> SearchType.TRANSIENT
                        }
                        // A new random session id is made for each time-change attempt.
                        val parentId = UUID.randomUUID().toString()
                        eventTracker.startReservation(
                            sessionId = parentId,
                            searchType = reservationType,
                            screenSource = ScreenSource.RESERVATIONS,
                            sessionTokens = SessionTokens.current(),
                            startTime = start,
                            endTime = end,
                            facility = entity.facility.target,
                            airportCode = if (entity.isAirport()) entity.airportCode else null,
                            city = entity.city.target?.name.orEmpty(),
                            price = entity.price,
                        )
                        // The original times are converted using the picked end's time zone. A
                        // true result shows the "unchanged" dialog; false starts
                        // ChangeReservationActivity with CHANGE_TIMES.
                        if (reservationRepository.fetchRateDiff(
                                reservation = response,
                                originalStart = CalendarUtils.toDate(entity.startTime, timezone),
                                originalEnd = CalendarUtils.toDate(entity.endTime, timezone),
                                updatedStart = CalendarUtils.fromCalendar(start),
                                updatedEnd = CalendarUtils.fromCalendar(end)
                            )
                        ) {
                            DialogHelper.showError(
                                this@SelfServiceHelpActivity,
                                eventTracker,
                                ScreenSource.HELP_EDIT_TIMES_RESERVATION_SELECTION,
                                getString(R.string.edit_times_unchanged_title),
                                getString(R.string.edit_times_unchanged_message),
                            )
                        } else {
                            changeReservationLauncher.launch(
                                Intent(
                                    this@SelfServiceHelpActivity,
                                    ChangeReservationActivity::class.java
                                ).apply {
                                    putExtra("rental_id", reservationId)
                                    putExtra("reservation_availability", response)
                                    putExtra(
                                        "reservation_update_type",
                                        ReservationUpdateType.CHANGE_TIMES
                                    )
                                }
                            )
                        }
                    }
                } else {
                    // A missing response or an unavailable one shows the response's reason, or the
                    // default edit-times error.
                    DialogHelper.trackError(
                        eventTracker,
                        ScreenSource.HELP_EDIT_TIMES_RESERVATION_SELECTION,
                        this@SelfServiceHelpActivity,
                        response?.reason ?: message,
                        rentalId = entity?.rentalId,
                        minutesUntilStart = untilStart
                    ).show()
                }
            }
        }
    }

    private fun setupToolbar() = initToolbar()

    companion object
}
