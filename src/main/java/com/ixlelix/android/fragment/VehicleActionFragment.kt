/*
 * Shows one vehicle's details with add, edit, delete and default-switch controls. It turns user
 * input into actions on a shared subject and redraws itself from the UI states handed to
 * onStateChanged. newInstance writes the screen's configuration into the arguments. onViewCreated
 * attaches the view model, wires the listeners and sends an initial VehicleActionRequest. After
 * that, clicks and results from the search and license plate screens become further actions. The
 * binding exists only between onCreateView and onDestroyView, and renderState and setupViews
 * unwrap it with !!, so states must arrive while the view is attached. In license-plate-only mode
 * the root is hidden, plate entry opens at once, and the screen closes on a cancelled plate entry
 * or an error.
 */
package com.ixlelix.android.fragment

import app.actions.BackClickAction
import app.actions.BackPressAction
import app.actions.ConfirmAction
import app.actions.LicensePlateChanged
import app.actions.ProfileLoadRequest
import app.actions.VehicleActionRequest
import app.actions.VehicleSelectedAction
import app.analytics.EventTracker
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResult
import com.ixlelix.android.activity.AddLicensePlateActivity
import com.ixlelix.android.activity.ReservationScreenType
import com.ixlelix.android.activity.SimpleSearchActivity
import com.ixlelix.android.model.VehicleInfo
import com.ixlelix.android.util.setArguments
import com.ixlelix.android.util.setGoneOrInvisible
import com.ixlelix.android.util.show
import com.ixlelix.android.viewmodel.VehicleViewModel2
import com.ixlelix.components.ComponentButton
import app.res2.AppDrawables
import app.res2.BottomSheetThemes
import app.res2.BuildChecks
import app.res2.ColorResources
import core.R
import app.binding2.ComponentButtonsBinding2
import dialogs.Dialogs
import dialogs.createFragmentDialog
import mvi.Action2
import mvi.EventBus
import mvi.EventHandler
import javax.inject.Inject
import io.reactivex.rxjava3.core.Observable
import subjects.ActionSubject
import ui.UiEvent
import ui.UiState
import app.text.VehicleTextFormatter
import app.state.ActionResult
import app.state.CloseAction
import app.state.Request
import app.state.RetryAction
import app.state.TimeoutAction
import app.state.VehicleActionState
import app.state.VehicleActionState2
import app.state.VehicleOversizeState
import app.state.VehicleSelectedState

/**
 * Acts as the EventHandler for the view model: outgoing actions come from events, and incoming
 * states are passed to onStateChanged.
 */
class VehicleActionFragment : BaseFragment(), EventHandler {

    companion object {
        /**
         * Argument keys shared by putArguments, the lazy readers and onViewCreated; a key renamed
         * in one place but not another silently falls back to that reader's default.
         */
        private const val EXTRA_VEHICLE_ACTION_TYPE = "EXTRA_VEHICLE_ACTION_TYPE"
        private const val EXTRA_VEHICLE_ID = "EXTRA_VEHICLE_ID"
        private const val EXTRA_IS_OVERSIZE = "EXTRA_IS_OVERSIZE"
        private const val EXTRA_QUICK_MODE = "EXTRA_QUICK_MODE"
        private const val EXTRA_ACTION_OPTIONAL = "EXTRA_ACTION_OPTIONAL"
        private const val EXTRA_SEARCH_SOURCE = "EXTRA_SEARCH_SOURCE"
        private const val EXTRA_UPDATE_LICENSE_PLATE_ONLY = "EXTRA_UPDATE_LICENSE_PLATE_ONLY"
        private const val EXTRA_GUEST_MODE = "EXTRA_GUEST_MODE"
        private const val EXTRA_REQUIRE_STATE = "EXTRA_REQUIRE_STATE"
        private const val EXTRA_RESERVATION_ID = "EXTRA_RESERVATION_ID"
        /**
         * Key under which a TimeoutAction's timeoutMillis value is placed in the fragment result
         * published with RESULT_KEY.
         */
        private const val RESULT_VEHICLE_ID = "RESULT_VEHICLE_ID"
        private const val RESULT_KEY = "RESULT_KEY"
        /**
         * Extra keys read from the Intents returned by the license plate and search screens.
         */
        private const val VEHICLE_LP_NUMBER = "vehicle_lp_number"
        private const val VEHICLE_LP_STATE = "vehicle_lp_state"
        private const val RESULT_GENERIC_VEHICLE = "result_generic_vehicle"

        fun newInstance(
            vehicleActionType: ReservationScreenType,
            vehicleId: Long,
            isOversize: Boolean,
            isQuickMode: Boolean,
            isActionOptional: Boolean,
            isSearchSource: Boolean,
            isUpdateLicensePlateOnly: Boolean,
            isGuestMode: Boolean,
            reservationId: Long?,
            isRequireState: Boolean
        ): VehicleActionFragment {
            // Arguments are passed by position to putArguments, whose order puts isRequireState
            // before reservationId, so both parameter lists must change together.
            return VehicleActionFragment().setArguments {
                putArguments(
                    vehicleActionType,
                    vehicleId,
                    isOversize,
                    isQuickMode,
                    isActionOptional,
                    isSearchSource,
                    isUpdateLicensePlateOnly,
                    isGuestMode,
                    isRequireState,
                    reservationId
                )
            }
        }

        private fun Bundle.putArguments(
            vehicleActionType: ReservationScreenType,
            vehicleId: Long,
            isOversize: Boolean,
            isQuickMode: Boolean,
            isActionOptional: Boolean,
            isSearchSource: Boolean,
            isUpdateLicensePlateOnly: Boolean,
            isGuestMode: Boolean,
            isRequireState: Boolean,
            reservationId: Long?
        ) {
            putSerializable(EXTRA_VEHICLE_ACTION_TYPE, vehicleActionType)
            putLong(EXTRA_VEHICLE_ID, vehicleId)
            putBoolean(EXTRA_IS_OVERSIZE, isOversize)
            putBoolean(EXTRA_QUICK_MODE, isQuickMode)
            putBoolean(EXTRA_ACTION_OPTIONAL, isActionOptional)
            putBoolean(EXTRA_SEARCH_SOURCE, isSearchSource)
            putBoolean(EXTRA_UPDATE_LICENSE_PLATE_ONLY, isUpdateLicensePlateOnly)
            putBoolean(EXTRA_GUEST_MODE, isGuestMode)
            putBoolean(EXTRA_REQUIRE_STATE, isRequireState)
            // Stored only when non-null; onViewCreated treats a missing key as a null lastSeenId,
            // so zero and absent stay distinct.
            reservationId?.let { putLong(EXTRA_RESERVATION_ID, it) }
        }
    }

    /**
     * Must be injected before onViewCreated, which calls attachView; an unset lateinit throws
     * there.
     */
    @Inject
    lateinit var viewModel: VehicleViewModel2

    /**
     * Each lazy value reads the arguments on first access, so it must not be touched before the
     * arguments are set; vehicleId is -1 when the key is absent.
     */
    private val vehicleId: Long by lazy { readVehicleId() }
    /**
     * Built on first use, which is the first ActionResult state, through createFragmentDialog.
     */
    private val progressDialog by lazy { buildProgressDialog() }
    private val isSearchSource: Boolean by lazy { readSearchSource() }
    private val isRequireState: Boolean by lazy { readRequireState() }
    private val isLicensePlateOnly: Boolean by lazy { readUpdateLicensePlateOnly() }

    private val source = EventTracker.ScreenName.VEHICLE_PROFILE
    /**
     * Every user action is sent into this subject through EventBus.send, and the subject is
     * exposed as events.
     */
    private val subject = ActionSubject.create<Action2>()
    /**
     * Nullable so that onDestroyView can drop the view reference.
     */
    private var binding: ComponentButtonsBinding2? = null

    // Handle the results
    private val searchLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleGenericVehicleResult(it)
    }

    /**
     * Shared by the automatic launch in plate-only mode and the manual launch from secondRow; both
     * end in handleLicensePlateResult.
     */
    private val licensePlateLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleLicensePlateResult(it)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ComponentButtonsBinding2.inflate(inflater, container, false)
        val root = binding!!.root

        // In plate-only mode the view is still returned but hidden, so the fragment stays hosted
        // while the plate screen runs on top.
        if (isLicensePlateOnly) root.visibility = View.GONE
        return root
    }

    override fun onDestroyView() {
        // Detaches before clearing the binding so no state is rendered against a null binding.
        viewModel.detachView(this)
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaches before the listeners are wired and before the initial request is sent.
        viewModel.attachView(this)

        setupViews()
        val isOversize = arguments?.getBoolean(EXTRA_IS_OVERSIZE, false) ?: false

        arguments?.let {
            // From Android 13 on, the type-safe getSerializable is used; earlier versions cast. If
            // the value is missing or of another type, no initial request is sent.
            val vehicleActionType: ReservationScreenType? = if (BuildChecks.isAtLeastTiramisu()) {
                it.getSerializable(EXTRA_VEHICLE_ACTION_TYPE, ReservationScreenType::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(EXTRA_VEHICLE_ACTION_TYPE) as? ReservationScreenType
            }
            vehicleActionType?.let {
                // Argument mapping: canEdit comes from the oversize flag, canDelete from quick
                // mode, showPrompt from the search source flag and active from guest mode.
                // lastSeenId is the reservation id, or null when none was stored.
                EventBus.send(
                    VehicleActionRequest(
                        vehicleActionType = vehicleActionType,
                        vehicleId = vehicleId,
                        canEdit = isOversize,
                        canDelete = arguments?.getBoolean(EXTRA_QUICK_MODE) ?: false,
                        showPrompt = isSearchSource,
                        active = arguments?.getBoolean(EXTRA_GUEST_MODE) ?: false,
                        lastSeenId = arguments?.takeIf { args -> args.containsKey(EXTRA_RESERVATION_ID) }
                            ?.getLong(EXTRA_RESERVATION_ID)
                    ),
                    subject
                )
            }
        }

        // Opens plate entry straight away with the true flag; the result decides whether the
        // screen closes or a profile reload is requested.
        if (isLicensePlateOnly) {
            licensePlateLauncher.launch(AddLicensePlateActivity.createIntent(activity, true))
        }
    }

    override val events: Observable<Action2> = subject

    override fun onStateChanged(state: UiState) {
        // Any state that is not a Request throws ClassCastException here.
        renderState(state as Request)
    }

    fun renderState(state: Request) {
        // Throws if a state arrives after onDestroyView, because the binding has been cleared.
        val binding = this.binding!!

        when (state) {
            is VehicleActionState2 -> {
                // The labels keep their previous text when the state carries no vehicle.
                state.vehicle?.let { vehicle ->
                    binding.thirdLabel.text =
                        VehicleTextFormatter.getVehicleDescription(vehicle, requireContext())
                    binding.firstLabel.text =
                        VehicleTextFormatter.getPlateText(vehicle, requireContext())
                }

                // The switch shows only for a secondary action, and its checked state mirrors
                // isPrimaryAction. Setting isChecked here does not send an action, because the
                // listener only reacts to pressed switches.
                if (state.isSecondaryAction) {
                    binding.toggleSwitch.show()
                    binding.toggleSwitch.isChecked = state.isPrimaryAction
                } else {
                    binding.toggleSwitch.setGoneOrInvisible()
                }

                if (state.isVehicleSelected) {
                    binding.tertiaryButton.show()
                } else {
                    binding.tertiaryButton.setGoneOrInvisible()
                }
                // The three ADD screen types label the button add_vehicle; every other type,
                // including the EDIT ones, gets edit_vehicle.
                binding.quaternaryButton.text = if (
                    state.vehicleActionType in listOf(
                        ReservationScreenType.ACCOUNT_ADD,
                        ReservationScreenType.CHECKOUT_ADD,
                        ReservationScreenType.RESERVATION_ADD,
                    )
                ) {
                    getString(R.string.add_vehicle)
                } else {
                    getString(R.string.edit_vehicle)
                }
            }
            is VehicleSelectedState -> {
                val vehicle = state.vehicle
                binding.firstLabel.text =
                    VehicleTextFormatter.getPlateText(vehicle, requireContext())
            }
            is VehicleActionState -> {
                // A message is picked only when the action is disabled. For example, disabled
                // RESERVATION_EDIT gives choose_new_vehicle, disabled ACCOUNT_EDIT or
                // CHECKOUT_EDIT gives default_pick_new_vehicle, and an enabled state or any other
                // type gives null.
                val resId: Int? = if (!state.isEnabled) {
                    when (state.vehicleActionType) {
                        ReservationScreenType.RESERVATION_EDIT -> R.string.choose_new_vehicle
                        ReservationScreenType.ACCOUNT_EDIT,
                        ReservationScreenType.CHECKOUT_EDIT,
                        -> R.string.default_pick_new_vehicle
                        else -> null
                    }
                } else {
                    null
                }

                // With a message, the same ProfileLoadRequest is sent only after the user confirms
                // the dialog. Without one, it is sent immediately, with isInitialLoad taken from
                // the switch's current checked state.
                if (resId != null) {
                    Dialogs.createConfirmDialog(
                        activity = requireActivity(),
                        eventTracker = ixleLixAnalytics,
                        entryPoint = source,
                        title = getString(R.string.edit_vehicle),
                        text = getString(resId),
                        actionText = getString(R.string.yes_exclamation),
                        action = { confirmDefaultSwitch(binding) }
                    )
                } else {
                    EventBus.send(
                        ProfileLoadRequest(
                            isInitialLoad = binding.toggleSwitch.isChecked,
                            isForBusiness = isSearchSource
                        ),
                        subject
                    )
                }
            }
            is CloseAction -> navigateBack()
            is VehicleOversizeState -> {
                val vehicle = state.vehicle
                binding.thirdLabel.text =
                    VehicleTextFormatter.getVehicleDescription(vehicle, requireContext())
                // NONE hides the size row. OVERSIZE shows the oversize icon, tint and highlighted
                // warning, and any other status shows the standard icon and text.
                if (state.oversizeVehicleStatus == VehicleSizeType.NONE) {
                    binding.thirdRow.setGoneOrInvisible()
                } else {
                    binding.thirdRow.show()
                    if (state.oversizeVehicleStatus == VehicleSizeType.OVERSIZE) {
                        binding.secondIcon.setImageResource(AppDrawables.oversizeIcon)
                        binding.secondIcon.setColorFilter(ContextCompat.getColor(requireContext(), ColorResources.oversizeTint))
                    } else {
                        binding.secondIcon.setImageResource(AppDrawables.standardIcon)
                        binding.secondIcon.setColorFilter(ContextCompat.getColor(requireContext(), ColorResources.standardTint))
                    }
                    binding.secondLabel.text = if (state.oversizeVehicleStatus == VehicleSizeType.OVERSIZE) {
                        // Styles a fixed character range of the warning text
                        SpannableString(getString(R.string.oversize_vehicles_warning)).apply {
                            // The span covers characters 53 up to 73, exclusive; the localized
                            // warning must be at least 73 characters long, or setSpan throws.
                            setSpan(
                                TextAppearanceSpan(
                                    context,
                                    BottomSheetThemes.highlightText,
                                ),
                                53,
                                73,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                            )
                        }
                    } else {
                        getString(R.string.spotfinder_vehicle_standard_status)
                    }
                }
            }
            is ActionResult -> {
                // The progress dialog is dismissed for every result first. A Dismissed result
                // shows it again, and results other than Dismissed and ErrorMessage only dismiss
                // it.
                progressDialog.dismiss()
                when (state) {
                    is ActionResult.Dismissed -> {
                        progressDialog.show()
                    }
                    is ActionResult.ErrorMessage -> {
                        // The error text falls back to unknown_error when the state carries no
                        // message.
                        Dialogs.createAnalyticsDialog(
                            eventTracker = ixleLixAnalytics,
                            entryPoint = source,
                            context = requireContext(),
                            message = state.message ?: getString(R.string.unknown_error),
                            null
                        )
                        // Close the screen when only the license plate was being updated
                        if (isLicensePlateOnly) {
                            navigateBack()
                        }
                    }
                    else -> {
                    }
                }
            }
            is RetryAction -> {
                // Puts the confirm button back into its Default state so it can be pressed again.
                binding.quaternaryButton.setState(ComponentButton.Config.State.Default)
            }

            is TimeoutAction -> {
                // Publishes the timeout value to whoever listens for RESULT_KEY on the parent
                // fragment manager.
                val result = Bundle().apply {
                    putLong(RESULT_VEHICLE_ID, state.timeoutMillis)
                }
                setFragmentResult(RESULT_KEY, result)
            }
        }
    }

    /**
     * Reads the switch when the dialog is confirmed, not when the dialog was built, so a toggle
     * made in between is what gets sent.
     */
    private fun confirmDefaultSwitch(binding: ComponentButtonsBinding2) {
        EventBus.send(
            ProfileLoadRequest(
                isInitialLoad = binding.toggleSwitch.isChecked,
                isForBusiness = isSearchSource
            ),
            subject
        )
    }

    override fun onEvent(event: UiEvent) {
        // Delegates explicitly to the EventHandler default, because more than one supertype may
        // declare onEvent.
        super<EventHandler>.onEvent(event)
    }

    override fun getToolbarTitleRes(): Int {
        // -1 is the default from readVehicleId when no id was passed, so the title then reads as
        // adding a vehicle.
        return if (vehicleId == -1L) {
            R.string.add_vehicle
        } else {
            R.string.vehicle_details
        }
    }

    /**
     * Must run after the binding is inflated; every listener either sends an action into subject
     * or opens a local screen or dialog.
     */
    private fun setupViews() {
        val binding = this.binding!!
        binding.run {
            fourthRow.setOnClickListener { openSearch() }
            secondRow.setOnClickListener { openAddLicensePlate() }
            // isPressed limits sending to user toggles, so programmatic changes from renderState
            // do not echo back as actions.
            toggleSwitch.setOnCheckedChangeListener { switcher, _ ->
                if (switcher.isPressed) {
                    EventBus.send(BackClickAction.INSTANCE, subject)
                }
            }
            // Only shows an informational warning; no action is sent.
            thirdRow.setOnClickListener { deleteVehicle() }
            // Deletion takes two steps: this confirmation dialog, then onDeleteConfirmed sends the
            // action.
            tertiaryButton.setOnClickListener { showDeleteConfirmation() }

            quaternaryButton.setOnClickListener { EventBus.send(ConfirmAction.INSTANCE, subject) }
            primaryButton.setOnClickListener { navigateBack() }

            val isQuickMode = arguments?.getBoolean(EXTRA_QUICK_MODE) ?: false
            val isActionOptional = arguments?.getBoolean(EXTRA_ACTION_OPTIONAL) ?: false
            // Quick mode hides the delete button and the plate row, although a later state with
            // isVehicleSelected can show the delete button again. The back button shows only when
            // the action is optional.
            tertiaryButton.visibility = if (isQuickMode) View.GONE else View.VISIBLE
            secondRow.visibility = if (isQuickMode) View.GONE else View.VISIBLE
            primaryButton.visibility = if (isActionOptional) View.VISIBLE else View.GONE
        }
    }

    private fun openSearch() {
        val intent = SimpleSearchActivity.createIntent(
            context = activity,
            type = SimpleSearchActivity.SearchType.GENERIC_VEHICLE
        )
        // The chosen vehicle comes back through searchLauncher to handleGenericVehicleResult.
        searchLauncher.launch(intent)
    }

    private fun handleLicensePlateResult(activityResult: ActivityResult) {
        val intent = activityResult.data
        // A cancelled screen or a missing extra yields null here, which in plate-only mode closes
        // the screen and otherwise is ignored.
        val licensePlate = intent?.getStringExtra(VEHICLE_LP_NUMBER)
        if (licensePlate != null) {
            // The plate state extra may be null; the change is tied to this screen's vehicleId.
            EventBus.send(
                LicensePlateChanged(
                    licensePlateNumber = licensePlate,
                    licensePlateState = intent?.getStringExtra(VEHICLE_LP_STATE),
                    vehicleId = vehicleId
                ),
                subject
            )
            // Plate-only mode also requests a profile reload, with userId set to vehicleId and
            // both flags false.
            if (isLicensePlateOnly) {
                EventBus.send(
                    ProfileLoadRequest(
                        isInitialLoad = false,
                        isForBusiness = false,
                        userId = vehicleId
                    ),
                    subject
                )
            }
        } else if (isLicensePlateOnly) {
            navigateBack()
        }
    }

    private fun openAddLicensePlate() {
        // Opened with the false flag, unlike the automatic launch in onViewCreated, and passes
        // whether a state must be entered.
        val intent = AddLicensePlateActivity.createIntent(activity, false, isRequireState)
        licensePlateLauncher.launch(intent)
    }

    private fun handleGenericVehicleResult(activityResult: ActivityResult) {
        val intent = activityResult.data
        // Nothing happens unless the extra is present and decodes to a VehicleInfo; the type-safe
        // getter is used from Android 13 on.
        if (intent?.hasExtra(RESULT_GENERIC_VEHICLE) == true) {
            val parcelable: VehicleInfo? = if (BuildChecks.isAtLeastTiramisu()) {
                intent.getParcelableExtra(
                    RESULT_GENERIC_VEHICLE,
                    VehicleInfo::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra(
                    RESULT_GENERIC_VEHICLE
                )
            }
            parcelable?.let {
                EventBus.send(VehicleSelectedAction(parcelable), subject)
            }
        }
    }

    private fun deleteVehicle() {
        // Shown immediately with a title and message only; it sends no action.
        Dialogs.createAnalyticsDialog(
            eventTracker = ixleLixAnalytics,
            entryPoint = source,
            context = requireActivity(),
            title = getString(R.string.warning),
            message = getString(R.string.delete_vehicle_warning)
        ).show()
    }

    private fun showDeleteConfirmation() {
        Dialogs.createConfirmDialog(
            activity = requireActivity(),
            eventTracker = ixleLixAnalytics,
            entryPoint = source,
            title = getString(R.string.delete_vehicle),
            text = getString(R.string.delete_vehicle_confirm),
            actionText = getString(R.string.delete),
            action = { onDeleteConfirmed() }
        )
    }

    private fun onDeleteConfirmed() {
        // Confirmed deletion is reported to the view model as BackPressAction.
        EventBus.send(BackPressAction.INSTANCE, subject)
    }

    private fun readVehicleId(): Long {
        // Both null arguments and a missing key give -1.
        return arguments?.getLong(EXTRA_VEHICLE_ID, -1L) ?: -1L
    }

    /**
     * Tied to this fragment through createFragmentDialog and created only when first needed.
     */
    private fun buildProgressDialog() = createFragmentDialog(this)

    private fun readUpdateLicensePlateOnly(): Boolean {
        // These readers default to false when the arguments or the key are missing, so an omitted
        // flag turns its mode off.
        return arguments?.getBoolean(EXTRA_UPDATE_LICENSE_PLATE_ONLY, false) ?: false
    }

    private fun readSearchSource(): Boolean {
        return arguments?.getBoolean(EXTRA_SEARCH_SOURCE) ?: false
    }

    private fun readRequireState(): Boolean {
        return arguments?.getBoolean(EXTRA_REQUIRE_STATE) ?: false
    }
}
