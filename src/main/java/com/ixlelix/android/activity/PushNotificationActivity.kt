/*
 * Shows a two-button panel that asks the user to allow push notifications, and sends each user
 * action to PushPermissionViewModel through a shared action subject. The view model is bound in
 * onCreate and detached in onDestroy. It calls back into renderState and handleEvent. An Empty
 * state opens the system permission dialog. The dialog's answer goes back to the view model, is
 * saved in preferences and is tracked. A ShowParkingPassScreen event replaces this screen with the
 * receipt deep link.
 */
package com.ixlelix.android.activity

import app.actions.PushPermissionAction
import mvi.Action2
import app.analytics.EventTracker
import android.Manifest
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.android.viewmodel.PushPermissionViewModel
import app.binding2.ButtonPanelBinding2
import app.checkout.event.ParkingPassEvent
import javax.inject.Inject
import mvi.EventBus
import mvi.StateEventHandler
import app.booking.util.deepLinkIntent
import app.state.CheckoutEvent
import io.reactivex.rxjava3.core.Observable
import subjects.ActionSubject

/**
 * Activity used to request the push notification permission.
 */
class PushNotificationActivity : BaseActivity(), StateEventHandler<Action2, CheckoutEvent, ParkingPassEvent> {
    private val viewModel: PushPermissionViewModel by viewModels()
    private lateinit var binding: ButtonPanelBinding2

    @Inject
    lateinit var userPreference: AppPreferences

    /**
     * Relay for every action this screen produces: button taps and the permission result.
     */
    private val actionSubject = ActionSubject.create<PushPermissionAction>()
    /**
     * The view model reads this stream. Each PushPermissionAction is upcast to Action2 without
     * being changed.
     */
    override val events: Observable<Action2> = actionSubject.map<Action2> { it }

    val statusBarColor: Int = -1

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED. The callback gets true or false and passes it to
     * handlePermissionResult.
     */
    private val permissionLauncher = registerForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { granted ->
        handlePermissionResult(granted)
    }

    private fun requestNotificationPermission() {
        permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Reports the dialog result to the view model first, then records it locally. A grant and a
     * denial are handled the same way apart from the tracked choice.
     */
    private fun handlePermissionResult(granted: Boolean) {
        EventBus.send(
            action = PushPermissionAction.PushPermissionResultAction(
                granted = granted
            ),
            to = actionSubject
        )

        val choice = when (granted) {
            true -> EventTracker.PermissionChoice.ALLOW
            false -> EventTracker.PermissionChoice.DONT_ALLOW
        }
        // Set on both outcomes. It records that the user answered, not that they allowed
        // notifications.
        userPreference.userIndicatedPushNotificationPreferences = true
        eventTracker.trackPermissionChoice(permissionChoice = choice)
    }

    override fun onDestroy() {
        super.onDestroy()
        permissionLauncher.unregister()
        viewModel.detach(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ButtonPanelBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        setContentView(binding.root)

        // Must run before the click listeners can emit, so the view model is subscribed to events.
        // It is undone by detach in onDestroy.
        viewModel.bindEvent(this)

        binding.secondaryButton.setOnClickListener {
            EventBus.send(
                action = PushPermissionAction.OnViewClick(
                    viewType = PushPermissionAction.OnViewClick.PushViewType.NOT_NOW
                ),
                to = actionSubject
            )
        }

        binding.primaryButton.setOnClickListener {
            EventBus.send(
                action = PushPermissionAction.OnViewClick(
                    viewType =
                    PushPermissionAction.OnViewClick.PushViewType.ENABLE_PUSH_NOTIFICATION
                ),
                to = actionSubject
            )
        }

        // Written on every onCreate, including recreation after rotation, as soon as the panel is
        // shown.
        userPreference.shownPushNotificationPromptModal = true
        eventTracker.trackNotificationTapped()
    }

    override fun handleEvent(event: ParkingPassEvent) {
        when (event) {
            is ParkingPassEvent.ShowParkingPassScreen -> openReceipt()
        }
    }

    /**
     * The permission request is driven by state, not by the button directly. Only
     * CheckoutEvent.Empty launches the system dialog.
     */
    override fun renderState(state: CheckoutEvent) {
        when (state) {
            is CheckoutEvent.Empty -> requestNotificationPermission()
        }
    }

    private fun openReceipt() {
        // Reuses the extras this activity was started with, or an empty bundle. It tags them with
        // fromScreen "notification" so the receipt knows its origin. finish() removes this prompt
        // from the back stack.
        val bundle = this.intent.extras ?: Bundle()
        bundle.putString("fromScreen", "notification")
        val intent = deepLinkIntent("/receipt").putExtras(bundle)
        startActivity(intent)
        finish()
    }
}
