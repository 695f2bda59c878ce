/*
 * Shows a notice about the user's vehicle and lets them add or change a vehicle, enter a licence
 * plate, search nearby spots, postpone, or continue. User input becomes actions that are pushed
 * into a subject, which the attached view model reads through events. The view model answers
 * through renderState, which draws the notice and rewires its buttons, and through handleEvent,
 * which drives the loader, error dialogs and the exit after a vehicle is added. Results from the
 * vehicle search and licence plate screens are turned back into actions. The view model must be
 * attached before the first action is sent.
 */
package com.ixlelix.android.fragment

import app.actions.VehicleAction
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import callout.CalloutType
import com.ixlelix.android.activity.AddLicensePlateActivity
import com.ixlelix.android.activity.HomeActivity
import com.ixlelix.android.activity.SimpleSearchActivity
import com.ixlelix.android.model.VehicleInfo
import com.ixlelix.android.ui.SearchDataBundle
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.android.viewmodel.VehicleSearchViewModel
import app.res2.BuildChecks
import core.R
import app.binding2.CalloutListBinding
import dialogs.showAnalyticsDialog
import dialogs.createFragmentDialog
import app.checkout.event.VehicleEvent2 as VehicleEvent
import mvi.EventBus
import mvi.StateEventHandler as EventHandler
import app.state.OversizeNoticeState
import app.state.OversizeNoticeState.OversizeAction
import app.route.SearchLocalRoute
import app.analytics.EventTracker
import javax.inject.Inject

class VehiclePromptFragment : BaseFragment(), EventHandler<VehicleAction, OversizeNoticeState, VehicleEvent> {
    /**
     * Non-null only between onCreateView and onDestroyView; requiredBinding fails outside that
     * window.
     */
    private var binding: CalloutListBinding? = null
    /**
     * Built on first use, so a fragment that never loads creates no dialog.
     */
    private val dialog by lazy { createFragmentDialog(this) }

    @Inject
    lateinit var viewModel: VehicleSearchViewModel
    @Inject
    lateinit var userPreference: AppPreferences

    private val warningType = EventTracker.ScreenName.OVERSIZED_WARNING
    /**
     * Every action from this screen passes through this subject. A PublishSubject does not replay,
     * so anything sent before the view model subscribes is lost.
     */
    private val eventSubject: io.reactivex.rxjava3.subjects.PublishSubject<mvi.Action2> = io.reactivex.rxjava3.subjects.PublishSubject.create()
    /**
     * Registered as field initialisers, so registration happens while the fragment is constructed,
     * which the Activity Result API requires.
     */
    private val vehicleLauncher = registerForActivityResult(StartActivityForResult()) { onVehicleResult(it) }
    private val plateLauncher = registerForActivityResult(StartActivityForResult()) { onLicensePlateResult(it) }

    private val requiredBinding get() = binding!!
    /**
     * Null when no arguments are set or when the stored vehicle id is null or missing.
     */
    private val vehicleId by lazy { arguments?.get("vehicle_id") as? Long }
    /**
     * Null when there are no arguments or no bundle is stored under the key. The typed
     * getParcelable overload is used only where the platform provides it.
     */
    private val searchData by lazy {
        arguments?.let {
            if (BuildChecks.hasTypedParcelableApi()) {
                it.getParcelable("extra_search_data_bundle", SearchDataBundle::class.java)
            } else {
                it.getParcelable<SearchDataBundle>("extra_search_data_bundle")
            }
        }
    }

    override val events
        get() = eventSubject

    private fun bindListeners() {
        with(requiredBinding) {
            // The back image overrides the transition animation before handing the press to the
            // back dispatcher.
            firstImage.setOnClickListener {
                ixleLixAnalytics.trackRatingDismissed()
                activity?.let {
                    it.overridePendingTransition(R.anim.back_enter, R.anim.back_exit)
                    it.onBackPressedDispatcher.onBackPressed()
                }
            }
            secondLayout.setOnClickListener {
                vehicleLauncher.launch(
                    SimpleSearchActivity.createIntent(activity, SimpleSearchActivity.SearchType.GENERIC_VEHICLE)
                )
            }
            firstLayout.setOnClickListener {
                plateLauncher.launch(AddLicensePlateActivity.createIntent(activity))
            }
        }
    }

    /**
     * Sends VehicleUpdatedAction only when the result contains a vehicle and search data exists. A
     * cancelled search with no data sends nothing.
     */
    private fun onVehicleResult(result: ActivityResult) {
        val vehicle: VehicleInfo? = result.data?.let {
            if (BuildChecks.hasTypedParcelableApi()) {
                it.getParcelableExtra("result_generic_vehicle", VehicleInfo::class.java)
            } else {
                it.getParcelableExtra<VehicleInfo>("result_generic_vehicle")
            }
        }
        val dataBundle = searchData
        if (vehicle != null && dataBundle != null) {
            EventBus.send(VehicleAction.VehicleUpdatedAction(vehicle, dataBundle), eventSubject)
        }
    }

    /**
     * The plate number must be present and non-null. The plate state extra may be null and is
     * passed on unchanged.
     */
    private fun onLicensePlateResult(result: ActivityResult) {
        val args = result.data
        if (args != null && args.hasExtra("vehicle_lp_number")) {
            args.getStringExtra("vehicle_lp_number")?.let {
                EventBus.send(VehicleAction.LicensePlateUpdatedAction(it, args.getStringExtra("vehicle_lp_state")), eventSubject)
            }
        }
    }

    /**
     * Translates the state's callout type into the callout widget's own type, one entry for each
     * case.
     */
    private fun OversizeNoticeState.CalloutType.map(): CalloutType = when (this) {
        OversizeNoticeState.CalloutType.NEUTRAL -> CalloutType.NEUTRAL
        OversizeNoticeState.CalloutType.ERROR -> CalloutType.ERROR
    }

    /**
     * Runs the button action chosen by the latest rendered state. Some branches leave the screen
     * directly, while NEXT only sends an action and waits for the reply in handleEvent.
     */
    private fun handleAction(action: OversizeAction) {
        when (action) {
            OversizeAction.SEARCH_NEARBY_SPOTS -> {
                val dataBundle = searchData
                // NEW_TASK with CLEAR_TASK drops the current task so HomeActivity starts fresh;
                // with no search data the intent carries no data URI.
                startActivity(
                    Intent(requireContext(), HomeActivity::class.java)
                        .setData(
                            dataBundle?.run {
                                SearchLocalRoute(
                                    executeSearch = true,
                                    isInternal = true,
                                    startTime = spotStartDate,
                                    latitude = searchCoordinates.latitude,
                                    longitude = searchCoordinates.longitude,
                                    endTime = spotEndDate,
                                    kind = SearchLocalRoute.SearchKind.Address,
                                    searchString = searchLocation
                                ).toUri()
                            }
                        )
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
            }
            // Adding and changing a vehicle both open the same generic vehicle search. Its result
            // comes back through onVehicleResult.
            OversizeAction.ADD_VEHICLE,
            OversizeAction.CHANGE_VEHICLE -> {
                vehicleLauncher.launch(
                    SimpleSearchActivity.createIntent(activity, SimpleSearchActivity.SearchType.GENERIC_VEHICLE)
                )
            }
            // Counts this visit once. If the hosting activity carried a destinationIntent, that
            // intent is started with next_selected set. The screen closes in either case.
            OversizeAction.REMIND_ME_LATER -> {
                ixleLixAnalytics.trackMapOpened()
                userPreference.seenInterstitialCount += 1
                activity
                    ?.intent
                    ?.let {
                        if (BuildChecks.hasTypedParcelableApi()) {
                            it.getParcelableExtra("destinationIntent", Intent::class.java)
                        } else {
                            it.getParcelableExtra<Intent>("destinationIntent")
                        }
                    }
                    ?.let { startActivity(it.putExtra("next_selected", true)) }
                navigateBack()
            }
            // The outcome arrives later as events, such as loader changes, Error or VehicleAdded.
            OversizeAction.NEXT -> {
                ixleLixAnalytics.trackAccountDeleted()
                EventBus.send(VehicleAction.NextAction, eventSubject)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        binding = CalloutListBinding.inflate(inflater, container, false)
        return requiredBinding.root
    }

    /**
     * Translates view-model events into loader, dialog and navigation changes.
     */
    override fun handleEvent(event: VehicleEvent) {
        when (event) {
            VehicleEvent.ShowLoader -> dialog.show()
            VehicleEvent.HideLoader -> dialog.dismiss()
            is VehicleEvent.Error -> {
                // Uses the event's message when it has one and otherwise the generic error string.
                // The loader is dismissed after the dialog is shown.
                showAnalyticsDialog(
                    analytics = ixleLixAnalytics,
                    event = warningType,
                    activity = requireActivity(),
                    message = event.message ?: getString(R.string.generic_error),
                    title = null
                )
                dialog.dismiss()
            }
            is VehicleEvent.VehicleAdded -> {
                // Forwards the new vehicle id to the destination intent when one exists. The seen
                // count then rises by 2, compared with 1 for remind-me-later; for example, a count
                // of 3 becomes 5.
                activity
                    ?.intent
                    ?.let {
                        if (BuildChecks.hasTypedParcelableApi()) {
                            it.getParcelableExtra("destinationIntent", Intent::class.java)
                        } else {
                            it.getParcelableExtra<Intent>("destinationIntent")
                        }
                    }
                    ?.let { startActivity(it.putExtra("vehicle_id", event.vehicleId)) }
                userPreference.seenInterstitialCount += 2
                navigateBack()
            }
        }
    }

    /**
     * Runs on every new state. Click listeners are replaced each time, so a tap always runs the
     * actions of the most recently rendered state.
     */
    override fun renderState(state: OversizeNoticeState) {
        with(requiredBinding) {
            footerText.text = state.vehicleDescription.render(root.context)
            bodyText.text = state.licensePlate.render(root.context)
            callout.isVisible = state.callout != null
            state.callout?.let {
                callout.type = it.type.map()
                callout.subtitle = it.calloutDescription.render(root.context)
            }
            firstButton.text = getString(state.primaryAction.resId)
            firstButton.setOnClickListener { handleAction(state.primaryAction) }
            // With no secondary action the button is hidden, and its text and listener are left
            // unchanged.
            secondButton.isVisible = state.secondaryAction != null
            state.secondaryAction?.let {
                secondButton.text = getString(it.resId)
                secondButton.setOnClickListener { _ -> handleAction(it) }
            }
        }
    }

    /**
     * The binding is cleared here, so renderState must not be reached after this point or
     * requiredBinding will fail.
     */
    override fun onDestroyView() {
        binding = null
        viewModel.detach(this)
        super.onDestroyView()
    }

    /**
     * Listeners are bound and the view model is attached before InitialLoadAction is sent, because
     * the subject would drop an action sent with no subscriber.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        viewModel.attachView(this)
        EventBus.send(VehicleAction.InitialLoadAction(vehicleId), eventSubject)
    }

    companion object {
        /**
         * Null arguments are stored as null bundle entries, so vehicleId and searchData later read
         * as null.
         */
        fun instance(vehicleId: Long?, searchData: SearchDataBundle?): VehiclePromptFragment {
            return VehiclePromptFragment().apply { arguments = bundleOf("extra_search_data_bundle" to searchData,
                    "vehicle_id" to vehicleId) }
        }
    }
}
