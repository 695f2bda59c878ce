/*
 * Asks the user for fine location permission through a view model that it is bound to for the
 * whole life of the activity. Button clicks and the permission result are posted as actions into
 * eventSubject, which the view model reads through stateObservable. The view model answers with
 * states, rendered by opening the permission dialog, and with events that either read the last
 * known location or go home. The launcher is created as a field so it is registered before the
 * activity starts, and onDestroy unregisters it and unbinds.
 */
package com.ixlelix.android.ixlelix

import Ea.LocationPermissionState
import Ie.EventSubject
import Ya.ActivityEventSink
import Ya.ContactEvent
import Ya.EventBus
import Ya.MviState
import Z9.ActivityLocationPermissionBinding
import P5.LocationProvider
import ab.LocationPermissionViewModel
import ab.bind
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import androidx.activity.viewModels
import g.PermissionRequestContract
import ie.EventStream
import qa.BaseActivity
import ra.LocationPermissionAction
import va.LocationPermissionEvent

class LocationPermissionActivity : BaseActivity(), ActivityEventSink {
    private val viewModel: LocationPermissionViewModel by viewModels()

    private val eventSubject: EventSubject<LocationPermissionAction> = EventSubject.create()

    override val stateObservable: EventStream<LocationPermissionAction> = eventSubject.hide()

    private val requestCode = -1
    override fun provideRequestCode(): Int? = requestCode

    private lateinit var binding: ActivityLocationPermissionBinding

    private val permissionLauncher = registerForActivityResult(
        PermissionRequestContract(),
        ::onPermissionResult,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityLocationPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.binding = binding
        setContentView(binding.root)

        viewModel.bind(this)

        binding.notNowButton.setOnClickListener { onNotNowClicked() }
        binding.enableLocationButton.setOnClickListener { onEnableLocationClicked() }
    }

    override fun onDestroy() {
        super.onDestroy()

        permissionLauncher.unregister()

        viewModel.unbind(this)
    }

    /**
     * Any state of another type fails the cast with a ClassCastException.
     */
    override fun render(state: MviState) =
        handleState(state as LocationPermissionState)

    /**
     * Each RequestPermission state opens the system dialog again, so a repeated state shows the
     * dialog again.
     */
    fun handleState(state: LocationPermissionState) = when (state) {
        is LocationPermissionState.RequestPermission -> {
            permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /**
     * As in render, only LocationPermissionEvent is accepted; any other event type fails the cast.
     */
    override fun onEvent(event: ContactEvent) {
        handleEvent(event as LocationPermissionEvent)
    }

    private fun onNotNowClicked() {
        EventBus.post(
            LocationPermissionAction.ButtonClicked(LocationPermissionAction.ButtonClicked.Button.NOT_NOW),
            eventSubject,
        )
    }

    private fun onEnableLocationClicked() {
        EventBus.post(
            LocationPermissionAction.ButtonClicked(LocationPermissionAction.ButtonClicked.Button.ENABLE_LOCATION),
            eventSubject,
        )
    }

    fun handleEvent(event: LocationPermissionEvent) = when (event) {
        is LocationPermissionEvent.NavigateHome -> navigateToHome()
        is LocationPermissionEvent.RequestLocation -> requestLocation()
    }

    private fun navigateToHome() {
        // These flags clear the whole task, so HomeActivity is left as its only activity and Back
        // cannot return here. The boolean extra marks that home was reached from this screen.
        startActivity(
            Intent(this, HomeActivity::class.java)
                .setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK,
                )
                .putExtra("from_location_permission", true),
        )

        finish()
    }

    @SuppressLint("MissingPermission")
    private fun requestLocation() {
        // Only success is handled, so a failed lookup does nothing.
        LocationProvider.from(this).lastLocation()
            .addOnSuccessListener(::onLocationReceived)
    }

    private fun onPermissionResult(permissionGranted: Boolean) {
        // The controller is refreshed first, so it already reflects the new grant state when the
        // view model handles the result.
        locationController.refresh(this@LocationPermissionActivity)
        EventBus.post(LocationPermissionAction.PermissionResult(permissionGranted), eventSubject)
    }

    private fun onLocationReceived(location: Location?) {
        // A null location, which means no last fix was available, is dropped silently.
        location?.apply {
            locationController.updateLocation(this)
        }
    }

    // --- Companion-----------------------------------------------------------

    companion object {
        /**
         * The intent carries no extras and no flags.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, LocationPermissionActivity::class.java)
    }
}
