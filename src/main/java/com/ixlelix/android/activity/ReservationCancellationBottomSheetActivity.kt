/*
 * Runs the reservation cancellation flow by sending the user's choices as actions into
 * eventSubject through EventBus and reacting to each UiState passed to onStateChanged with the
 * matching sheet or dialog. The view model is attached in onCreate and detached in onDestroy.
 * After a ResumedState shows the reason sheet, onMessage stores the reason and sends
 * CancelReservationAction2. A CancelRefund state then either asks for a refund route or sends
 * CancellationAction2 at once, and onRefundSourceSelected sends the same action with the stored
 * reason. The confirmation fragment's tag links CancelConfirmState to onBackPressed, and the
 * dialog field carries the loading dialog from RefreshState to DismissedState.
 */
package com.ixlelix.android.activity

import app.actions.CancelReservationAction2
import app.actions.CancellationAction2
import app.analytics.EventTracker.CreditSource
import app.analytics.EventTracker.ScreenName as ScreenSource
import app.analytics.ExperimentFlags

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import com.ixlelix.android.fragment.CancelReasonBottomSheet
import com.ixlelix.android.fragment.CancelReservationDialog
import com.ixlelix.android.fragment.CancelReservationDialogFragment
import com.ixlelix.android.fragment.MessageListener
import com.ixlelix.android.fragment.RefundOptionsFragment
import com.ixlelix.android.fragment.RefundSourcesDialogFragment
import com.ixlelix.android.fragment.ReservationsFragment

import app.state.BaseState
import app.state.CancelConfirmState
import app.state.CancelRefund
import app.state.DismissedState
import app.state.ErrorResponseState
import app.state.RefreshState
import app.state.ResumedState
import com.ixlelix.android.viewmodel.CancelReservationViewModel
import com.ixlelix.repository.ReservationRepository
import dialogs.DialogHelper

import javax.inject.Inject

import mvi.Action2
import mvi.EventBus
import mvi.EventHandler
import subjects.ActionSubject
import ui.UiState

class ReservationCancellationBottomSheetActivity : BaseActivity(),
    MessageListener, RefundOptionsFragment.RefundSourcesSelectedListener, EventHandler {
    /**
     * Every action from this screen goes into this subject, and events exposes the same instance
     * to EventHandler.
     */
    private val eventSubject: ActionSubject<Action2> = ActionSubject.create()
    override val events: ActionSubject<Action2> get() = eventSubject
    private val source: ScreenSource = ScreenSource.CANCEL_RESERVATION

    @Inject
    lateinit var reasonSource: ExperimentFlags
    lateinit var reason: String
    lateinit var fromScreen: ScreenSource
    /**
     * -1 marks a missing id, and onCreate uses the same default when the extra is absent.
     */
    private var reservationId = -1L
    /**
     * Holds the loading dialog shown on RefreshState so a later RefreshState or DismissedState can
     * dismiss it.
     */
    private var dialog: AlertDialog? = null

    @Inject
    lateinit var repository: ReservationRepository

    @Inject
    lateinit var viewModel: CancelReservationViewModel

    override fun onBackPressed() {
        // This tag must match the one used when CancelConfirmState shows the confirmation
        // fragment.
        val refundConfirmationFragment = supportFragmentManager
            .findFragmentByTag("cancellation confirmation")

        // Once the confirmation is on screen, Back finishes with RESULT_OK and isCancelled true
        // instead of the default back handling.
        if (refundConfirmationFragment?.isVisible == true) {
            val result = Intent()
            result.putExtra("isCancelled", true)
            setResult(Activity.RESULT_OK, result)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is attached before any action is sent on eventSubject below.
        viewModel.attachView(this)

        reservationId = intent.getLongExtra("RESERVATION_ID", -1)
        val sourcePage = intent.getStringExtra("fromScreen")
        // A missing fromScreen extra is sent as an empty string rather than null.
        EventBus.send(FromScreenEvent(reservationId, sourcePage.orEmpty()), to = eventSubject)
        fromScreen = parseFromScreen(intent)
    }

    /**
     * For example, "ParkingPassFragment" maps to PARKING_PASS, while the ReservationsFragment
     * class name, a missing extra or any other value maps to RESERVATIONS.
     */
    private fun parseFromScreen(intent: Intent) = when(intent.getStringExtra("fromScreen")) {
        "ParkingPassFragment" -> ScreenSource.PARKING_PASS
        ReservationsFragment::class.java.simpleName -> ScreenSource.RESERVATIONS
        else -> ScreenSource.RESERVATIONS
    }

    override fun onDestroy() {
        viewModel.detach(this)
        super.onDestroy()
    }

    override fun onRefundSourceSelected(option: CreditSource) {
        // Uses the reason saved in onMessage, which must have run first.
        EventBus.send(CancellationAction2(reservationId, reason, option), to = eventSubject)
    }

    override fun onMessage(reason: String) {
        // Stored because onRefundSourceSelected and the CancelRefund branch resend it with the
        // chosen refund option.
        this.reason = reason
        EventBus.send(CancelReservationAction2(reservationId, reason), to = eventSubject)
    }
    override fun onStateChanged(event: UiState) {
        when(val state = event as BaseState) {
            is ResumedState -> {
                val dialog = CancelReasonBottomSheet.newInstance()
                dialog.show(
                    supportFragmentManager,
                    "ReservationCancellationReasonsDialog"
                )
            }
            is CancelRefund -> {
                val originalSource = state.cancelEligibility.originalSourceRefund
                val creditOnly = state.cancelEligibility.creditOnlyRefund
                // The user is asked only when both routes are eligible; for example, an eligible
                // original source with an ineligible credit-only route sends ORIGINAL_SOURCE
                // without a dialog.
                if (originalSource?.isEligible == true && creditOnly?.isEligible == true) {
                    // The refund price is passed in so the dialog can show it, and the reason
                    // sheet's tag is reused here.
                    val fragment = RefundSourcesDialogFragment.newInstance(state.refundPrice)
                    fragment.show(
                        supportFragmentManager,
                        "ReservationCancellationReasonsDialog"
                    )
                } else {
                    // With neither route eligible this still falls back to IXLELIX_CREDIT, so one
                    // option is always sent.
                    val option = if (originalSource?.isEligible == true) {
                        CreditSource.ORIGINAL_SOURCE
                    } else {
                        CreditSource.IXLELIX_CREDIT
                    }
                    // Relies on reason having been set by onMessage; reading it before that
                    // throws because it is lateinit.
                    EventBus.send(CancellationAction2(reservationId, reason, option), to = eventSubject)
                }
            }
            is ErrorResponseState -> {
                // On an error response the cancel dialog is shown with the screen the user came
                // from.
                CancelReservationDialog.show(
                    reservationId, fromScreen, supportFragmentManager
                )
            }
            is CancelConfirmState -> {
                // Shown under the tag that onBackPressed checks.
                CancelReservationDialogFragment.newInstance(reservationId, state.refundAmount, state.isCredited)
                    .show(supportFragmentManager, "cancellation confirmation")
            }
            is RefreshState -> {
                // Any earlier dialog is dismissed before the reference is replaced, so a second
                // RefreshState before DismissedState leaves no dialog unreachable.
                dialog?.dismiss()
                dialog = DialogHelper.createLoadingDialog(this)
                dialog?.show()
            }
            is DismissedState -> {
                // Clearing the reference makes a repeated DismissedState a no-op.
                dialog?.apply {
                    dismiss()
                    dialog = null
                }
            }
        }
    }
}
