/*
 * Shows a two-button screen that asks for the fine location permission and passes the user's
 * choices on as actions, emitted on a publish subject that is exposed as `events`. The view model
 * is attached in onCreate and detached in onDestroy. While attached, it sends states through
 * onStateChanged and events through onEvent. An Idle state opens the system permission prompt, and
 * the grant result goes back out as a PermissionResultAction. A TrackLocation event hands the last
 * known location to the event tracker, while ShowHomeScreen replaces the whole task with the home
 * screen.
 */
package com.ixlelix.android.activity

import android.Manifest
import mvi.Action2
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.actions.LocationPermissionAction.OnViewClick as LocationViewClickAction
import app.actions.LocationPermissionAction.PermissionResultAction
import app.binding2.ButtonPairBinding
import app.checkout.event.HomeEvent
import app.state.ScreenState
import com.ixlelix.android.viewmodel.LocationPermissionViewModel
import mvi.EventBus
import mvi.EventHandler
import ui.UiEvent
import ui.UiState
import com.google.android.gms.location.LocationServices
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Screen that asks the user for the location permission.
 */
class LocationPermissionActivity : BaseActivity(), EventHandler {

    // Basics
    override val titleResId: Int = -1

    // UI
    private lateinit var binding: ButtonPairBinding

    // Event Handling
    private val viewModel by viewModels<LocationPermissionViewModel>()
    /**
     * The click and permission callbacks push actions here, but only the hidden Observable is
     * exposed, so outside code can subscribe to it but cannot emit.
     */
    private val eventSubject = PublishSubject.create<Action2>()
    override val events = eventSubject.hide()
    /**
     * The cast throws a ClassCastException if any UiEvent other than a HomeEvent is delivered.
     */
    override fun onEvent(event: UiEvent) = handleEvent(event as HomeEvent)

    /**
     * This is registered as a field initializer because result launchers must be registered before
     * the activity is started. The callback gets true only when the user granted the permission.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isPermissionGranted ->
            onPermissionResult(isPermissionGranted)
        }

    /**
     * Receives state changes from the view model.
     */
    override fun onStateChanged(state: UiState) = renderState(state as ScreenState)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ButtonPairBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setContentView(binding.root)
        // Attaching lets the view model push states and events to this screen until onDestroy
        // detaches it.
        viewModel.attachView(this)
        binding.run {
            // The right button sends NOT_NOW and the left one sends ENABLE_LOCATION, and what each
            // choice leads to is decided from the emitted action.
            rightButton.setOnClickListener { onNotNowClicked() }
            leftButton.setOnClickListener { onEnableLocationClicked() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        permissionLauncher.unregister()
        viewModel.detach(this)
    }

    /**
     * Navigates to the home screen and closes this one.
     */
    private fun navigateToHome() {
        // CLEAR_TASK together with NEW_TASK removes every activity in the current task before
        // HomeActivity starts, so Back cannot return here.
        startActivity(
            Intent(this, HomeActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("from_location_permission", true)

        )
        finish()
    }

    /**
     * Handle the click on the "not now" button.
     */
    private fun onNotNowClicked() {
        EventBus.send(LocationViewClickAction(LocationViewClickAction.LocationViewType.NOT_NOW), eventSubject)
    }

    /**
     * Handle the click on the action button
     */
    private fun onEnableLocationClicked() {
        EventBus.send(LocationViewClickAction(LocationViewClickAction.LocationViewType.ENABLE_LOCATION), eventSubject)
    }

    private fun onPermissionResult(isPermissionGranted: Boolean) {
        // The tracker is initialized with this activity on every result, whether granted or
        // denied, before the result action is emitted.
        eventTracker.initialize(this)
        EventBus.send(PermissionResultAction(isPermissionGranted), eventSubject)
    }

    /**
     * Fetches the last known location and passes it to analytics.
     */
    private fun requestLocation() {
        // lastLocation can succeed with null when no fix is cached. Such results are ignored, and
        // a failure has no listener.
        LocationServices.getFusedLocationProviderClient(this)
            .lastLocation.addOnSuccessListener { location: Location? ->
                if (location != null) {
                    eventTracker.updateLocation(location)
                }
            }
    }

    /**
     * Requests the location permission when the screen is idle.
     */
    fun renderState(state: ScreenState) {
        // Only Idle opens the prompt and every other state is ignored, so each Idle state that is
        // delivered launches the request again.
        when (state) {
            is ScreenState.Idle -> permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /**
     * Handles the [HomeEvent]s sent by the view model.
     */
    fun handleEvent(event: HomeEvent) {
        when (event) {
            is HomeEvent.ShowHomeScreen -> {
                navigateToHome()
            }
            is HomeEvent.TrackLocation -> requestLocation()
        }
    }

    companion object {

        /**
         * Creates [Intent] for [LocationPermissionActivity]
         */
        fun createIntent(context: Context): Intent {
            // The returned Intent carries no extras.
            return Intent(context, LocationPermissionActivity::class.java)
        }
    }
}
