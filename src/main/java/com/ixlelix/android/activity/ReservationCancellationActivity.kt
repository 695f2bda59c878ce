/*
 * Runs the multi-step reservation cancellation flow as a view of CancelReservationViewModel.
 * Choices made in fragments, such as a reason, a refund source or a monthly cancellation change,
 * go out as actions on a private ActionSubject exposed through events. Replies come back through
 * onStateChanged, and handleState maps each state to a fragment change or a dialog. onCreate
 * attaches the view model before sending the opening event with the reservation id and originating
 * screen, and onDestroy detaches it. The nested contract picks either this activity or a
 * bottom-sheet variant.
 */
package com.ixlelix.android.activity

import app.actions.CancelReservationAction2
import mvi.Action2
import app.actions.CancellationAction2
import app.actions.ReservationIdEvent
import app.analytics.EventTracker
import app.analytics.ExperimentFlags
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AlertDialog
import com.ixlelix.android.fragment.CancelReasonFragment
import com.ixlelix.android.fragment.MessageListener
import com.ixlelix.android.fragment.MonthlyCancellationFragment
import com.ixlelix.android.fragment.RefundFragment
import com.ixlelix.android.fragment.RefundOptionsFragment
import com.ixlelix.android.fragment.ReservationCancelFragment
import com.ixlelix.android.fragment.ReservationDetailFragment
import com.ixlelix.android.fragment.ReservationsFragment
import com.ixlelix.android.util.registerBackCallback
import com.ixlelix.android.viewmodel.CancelReservationViewModel
import com.ixlelix.repository.ReservationRepository
import dialogs.DialogHelper
import mvi.EventBus
import mvi.EventHandler
import ui.UiState
import javax.inject.Inject
import app.res2.LayoutRes
import res.StringResources
import app.state.BaseState
import app.state.CancelConfirmState
import app.state.CancelRefund
import app.state.DismissedState
import app.state.DurationState
import app.state.ErrorResponseState
import app.state.ExpirationState
import app.state.RefreshState
import app.state.ResumedState
import subjects.ActionSubject

class ReservationCancellationActivity : BaseActivity(), MessageListener,
    RefundOptionsFragment.RefundSourcesSelectedListener, MonthlyCancellationFragment.MonthlyCancellationListener, EventHandler {

    /**
     * Loading dialog created on RefreshState and released on DismissedState.
     */
    private var dialog: AlertDialog? = null

    @Inject
    lateinit var repository: ReservationRepository

    @Inject
    lateinit var tracker: ExperimentFlags

    lateinit var source: EventTracker.ScreenName

    /**
     * Assigned in onMessage and read in onRefundSourceSelected, so a refund source must not arrive
     * before a reason or the lateinit read throws.
     */
    lateinit var reason: String

    @Inject
    lateinit var viewModel: CancelReservationViewModel

    private val screen = EventTracker.ScreenName.CANCEL_RESERVATION

    private val eventBus: ActionSubject<Action2> = ActionSubject.create()

    /**
     * Stays -1 until onCreate reads the extra, and remains -1 if the extra is missing.
     */
    private var reservationId: Long = -1

    /**
     * "ParkingPassFragment" maps to PARKING_PASS; every other value, including a missing extra,
     * maps to RESERVATIONS.
     */
    private fun resolveSource(intent: Intent) =
        when (intent.getStringExtra("fromScreen")) {
            "ParkingPassFragment" -> EventTracker.ScreenName.PARKING_PASS
            ReservationsFragment::class.java.simpleName -> EventTracker.ScreenName.RESERVATIONS
            else -> EventTracker.ScreenName.RESERVATIONS
        }

    /**
     * Refund and detail screens end the flow: back returns RESULT_OK with isCancelled = true,
     * which parseResult reads as true. Every other fragment gets the default back behaviour.
     */
    private fun handleBackPressed() {
        when (currentFragment) {
            is RefundFragment, is ReservationDetailFragment -> {
                val intent = Intent().apply { putExtra("isCancelled", true) }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            else -> onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * The recurring flag is ignored; the same ReservationIdEvent is sent either way.
     */
    override fun onCancellationStateChanged(recurring: Boolean) {
        EventBus.send(ReservationIdEvent(reservationId), to = eventBus)
    }

    override val events: ActionSubject<Action2> get() = eventBus

    /**
     * Only CancelRefund passes addToBackStack = true; the other fragment states use the helpers'
     * defaults.
     */
    fun handleState(state: BaseState) {
        when (state) {
            is ResumedState -> showFragment(
                fragment = CancelReasonFragment.newInstance()
            )
            is DurationState -> showFragment(
                fragment = MonthlyCancellationFragment.newInstance(state.millis)
            )
            is ExpirationState -> pushFragment(
                fragment = ReservationDetailFragment.newInstance(state.expiresAt)
            )
            is CancelRefund -> pushFragment(
                fragment = RefundOptionsFragment.newInstance(reservationId, state.cancelEligibility),
                addToBackStack = true
            )
            is ErrorResponseState -> {
                // A retryable error shows a non-cancelable dialog whose only button closes the
                // screen, while a non-retryable one moves on to ReservationCancelFragment.
                if (state.retryable) {
                    DialogHelper.createConfirmationDialog(
                        activity = this,
                        tracker = eventTracker,
                        screen = screen,
                        title = getString(StringResources.cancellationErrorTitle),
                        description = getString(StringResources.cancellationErrorMessage),
                        primaryButton = getString(StringResources.cancellationErrorAction),
                        onPrimaryButtonClick = { finish() },
                        onSecondaryButtonClick = null,
                        isCancelable = false,
                        isStacked = true
                    ).show()
                } else {
                    pushFragment(
                        fragment = ReservationCancelFragment.newInstance(reservationId)
                    )
                }
            }
            is CancelConfirmState -> pushFragment(
                fragment = RefundFragment.newInstance(
                    state.reservationId,
                    state.refundAmount,
                    state.isCredited
                )
            )
            is RefreshState -> {
                // Dismisses any dialog already held before replacing it; DismissedState only
                // closes the one stored last.
                dialog?.dismiss()
                dialog = DialogHelper.createDefaultDialog(this)
                dialog?.show()
            }
            is DismissedState -> dialog?.apply {
                dismiss()
                dialog = null
            }
        }
    }

    /**
     * The reason is kept for the later refund-source step, which sends it again in
     * CancellationAction2.
     */
    override fun onMessage(reason: String) {
        this.reason = reason
        EventBus.send(CancelReservationAction2(reservationId, reason), to = eventBus)
    }

    override fun onRefundSourceSelected(option: EventTracker.CreditSource) {
        EventBus.send(CancellationAction2(reservationId, reason, option), to = eventBus)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBackCallback(::handleBackPressed)
        setContentView(LayoutRes.activity_empty)
        initToolbar()

        // The view model is attached before the first event is sent. A missing fromScreen extra is
        // sent as an empty string.
        viewModel.attachView(this)
        reservationId = intent.getLongExtra("RESERVATION_ID", -1)
        EventBus.send(
            FromScreenEvent(reservationId, intent.getStringExtra("fromScreen") ?: ""),
            to = eventBus
        )
        source = resolveSource(intent)
    }

    override fun onDestroy() {
        viewModel.detach(this)
        super.onDestroy()
    }

    override fun onStateChanged(state: UiState) {
        // Assumes every UiState reaching this view is a BaseState; any other type throws
        // ClassCastException.
        handleState(state as BaseState)
    }

    class CancellationActivityResultContract :
        ActivityResultContract<InputForCancelFlow, Boolean>() {
        override fun createIntent(context: Context, input: InputForCancelFlow) =
            buildIntent(context, input)

        /**
         * For example, isMonthly = false with fromSelfService = false opens the bottom-sheet
         * activity, and any other combination opens this one. Both targets receive the same two
         * extras.
         */
        fun buildIntent(context: Context, input: InputForCancelFlow): Intent {
            // Non-monthly cancellations outside self-service use the bottom-sheet flow
            val cls = if (!input.isMonthly && !input.fromSelfService) {
                ReservationCancellationBottomSheetActivity::class.java
            } else {
                ReservationCancellationActivity::class.java
            }

            return Intent(context, cls)
                .putExtra("RESERVATION_ID", input.rentalID)
                .putExtra("fromScreen", input.screenName)
        }

        /**
         * Gives true only for RESULT_OK with isCancelled set to true; a missing intent or extra
         * gives false.
         */
        override fun parseResult(resultCode: Int, intent: Intent?) =
            when (resultCode) {
                Activity.RESULT_OK -> intent?.getBooleanExtra("isCancelled", false) ?: false
                else -> false
            }
    }

    companion object
}
