/*
 * Shows a screen that asks the user to allow push notifications and passes the outcome back
 * through an event stream. Button taps and the system permission result are posted as
 * PushPermissionEvent values into actionSubject, which is exposed as eventSubject to the view
 * model bound in onCreate. The view model answers through onEvent with a PermissionState, which
 * starts the system permission request, or through onEffect with a PushEvent, which opens the
 * receipt screen and closes this one. Binding happens in onCreate and unbinding in onDestroy.
 */
package com.ixlelix.android.ixlelix

import actions.PushPermissionEvent
import android.Manifest
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import databinding.ActivityPushNotificationBinding
import javax.inject.Inject
import mvi.ActivityEventSink
import mvi.EventBus
import permission.PermissionState
import prefs.UserPreference
import push.PushEvent
import rx.EventSubject
import tracking.AnalyticsTracker.PermissionChoice
import ui.BaseActivity
import viewmodel.NotificationViewModel
import viewmodel.bind

class PushNotificationActivity : BaseActivity(), ActivityEventSink<PermissionState, PushEvent> {
    @Inject lateinit var userPreference: UserPreference

    private lateinit var binding: ActivityPushNotificationBinding
    private val viewModel: NotificationViewModel by viewModels()
    private val actionSubject = EventSubject.create()
    /**
     * Callers of the sink get the hidden view of actionSubject, so only this activity's own code
     * posts into it.
     */
    override val eventSubject = actionSubject.hide()
    override val defaultId = -1

    /**
     * The launcher is created as a property initializer, because ActivityResult launchers must be
     * registered before the activity is started; its callback first posts the result back into the
     * stream, then records the choice.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        EventBus.post(PushPermissionEvent.PermissionResult(granted), actionSubject)
        // For example, granted = true is tracked as ALLOW and false as DONT_ALLOW.
        val pushResult = if (granted) {
            PermissionChoice.ALLOW
        } else {
            PermissionChoice.DONT_ALLOW
        }

        preferences.hasDeniedPushPermission = true
        analyticsTracker.trackPushPermissionResult(pushResult)
    }

    private fun requestNotificationPermission() {
        permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Keeps the extras this activity was launched with and adds fromScreen = "notification", then
     * finishes so this screen is removed from the back stack.
     */
    private fun openReceipt() {
        val bundle = intent.extras ?: Bundle()
        val extra = "fromScreen"
        bundle.putString(extra, "notification")
        startActivity(intentOrDeepLink("/receipt").putExtras(bundle))
        finish()
    }

    override fun onEvent(state: PermissionState) {
        // The when is returned as a value, so it must cover every PermissionState case and a new
        // case fails to compile until handled here.
        return when (state) {
            is PermissionState.PermissionGranted -> requestNotificationPermission()
        }
    }

    override fun onEffect(event: PushEvent) {
        // Returned as a value like in onEvent, so every PushEvent case must have a branch.
        return when (event) {
            is PushEvent.ReceiptRequested -> openReceipt()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPushNotificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.binding = binding
        setContentView(binding.root)

        viewModel.bind(this)

        binding.noThanksButton.setOnClickListener { EventBus.post(PushPermissionEvent.ButtonClick(PushPermissionEvent.ButtonClick.Button.NOT_NOW), actionSubject) }
        binding.enablePushNotificationButton.setOnClickListener { EventBus.post(PushPermissionEvent.ButtonClick(PushPermissionEvent.ButtonClick.Button.ENABLE_PUSH_NOTIFICATION), actionSubject) }
        // Marks the permission screen as showing once the buttons are wired.
        userPreference.setShowingNotificationPermissionDialog(true)

        analyticsTracker.trackPushPermissionScreenViewed()
    }

    override fun onDestroy() {
        super.onDestroy()
        permissionLauncher.unregister()
        viewModel.unbind(this)
    }

    companion object
}
