package com.ixlelix.android.ixlelix

import analytics.Analytics.CancellationOption
import analytics.Analytics.ScreenSource
import analytics.AnalyticsTracker

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import com.ixlelix.android.ixlelix.reservation.ReceiptFragment
import com.ixlelix.android.ixlelix.reservation.ReservationCancelledDialog
import com.ixlelix.android.ixlelix.reservation.ReservationListFragment

import common.BaseActivity
import common.CancellationListener
import common.CancellationState
import common.DialogHelper
import common.DismissState
import common.ConfirmState
import common.OptionSelectedAction
import common.ReasonSubmittedAction
import common.ScreenLoadedAction
import common.ParkingState
import common.RefundDetailState
import common.LoadingState
import common.DialogState

import javax.inject.Inject

import mvi.ActivityEventSink
import mvi.EventBus
import mvi.MviState

import refund.RefundOptionsDialog

import repository.CancellationRepository

import viewmodel.CancellationViewModel
import viewmodel.attach

class ReservationCancellationBottomSheetActivity : BaseActivity(),
    CancellationListener, CancellationOptionsDialog.Listener, ActivityEventSink {
    override val eventSubject: Ie.b_2 = Ie.b_2.create()
    private val source: ScreenSource = ScreenSource.CANCEL_RESERVATION

    lateinit var analyticsTracker: AnalyticsTracker
    lateinit var reason: String
    lateinit var fromScreen: ScreenSource
    private var reservationId = -1L
    private var dialog: AlertDialog? = null

    @Inject
    lateinit var fragmentInjector: CancellationRepository

    @Inject
    lateinit var viewModel: CancellationViewModel

    override fun onBackPressed() {
        val refundConfirmationFragment = supportFragmentManager
            .findFragmentByTag("cancellation confirmation")

        // Back from the visible confirmation dialog means the cancellation already went through,
        // so the caller gets RESULT_OK with isCancelled true rather than a plain cancel.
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
        viewModel.attach(this)

        reservationId = intent.getLongExtra("RESERVATION_ID", -1)
        val sourcePage = intent.getStringExtra("fromScreen")
        // A missing fromScreen extra is sent as an empty string, and parseFromScreen maps it to
        // RESERVATIONS.
        EventBus.publish(ScreenLoadedAction(reservationId, sourcePage.orEmpty()), eventSubject)
        fromScreen = parseFromScreen(intent)
    }

    private fun parseFromScreen(intent: Intent) = when(intent.getStringExtra("fromScreen")) {
        ReceiptFragment::class.java.simpleName -> ScreenSource.PARKING_PASS
        ReservationListFragment::class.java.simpleName -> ScreenSource.RESERVATIONS
        else -> ScreenSource.RESERVATIONS
    }

    override fun onDestroy() {
        // Detach comes before super.onDestroy so no state is handled after the activity starts
        // tearing down.
        viewModel.detach(this)
        super.onDestroy()
    }

    override fun onCancelOptionSelected(option: CancellationOption) {
        // Uses the reason saved in onReasonSelected, which must have run first.
        EventBus.publish(OptionSelectedAction(reservationId, reason, option), eventSubject)
    }

    override fun onReasonSelected(reason: String) {
        this.reason = reason
        EventBus.publish(ReasonSubmittedAction(reservationId, reason), eventSubject)
    }
    override fun onEvent(event: MviState) {
        // Each state the view model emits maps to one screen step: reasons, refund choice, refund
        // detail, cancelled dialog, or the loading spinner.
        when(val state = event as CancellationState) {
            is ParkingState -> {
                val dialog = ReservationCancellationReasonsDialog.newInstance()
                dialog.show(
                    supportFragmentManager,
                    "ReservationCancellationReasonsDialog"
                )
            }
            is DialogState -> {
                val originalSource = state.refundOptions.originalSourceRefund
                val creditOnly = state.refundOptions.creditOnlyRefund
                // The user is asked to pick only when both refund routes are eligible; otherwise
                // the choice is made here and sent straight on.
                if (originalSource?.isEligible == true && creditOnly?.isEligible == true) {
                    val fragment = RefundOptionsDialog.newInstance(state.reservation)
                    fragment.show(
                        supportFragmentManager,
                        "ReservationCancellationReasonsDialog"
                    )
                } else {
                    // With neither route eligible this still falls back to IXLELIX_CREDIT, so one
                    // option is always sent.
                    val option = if (originalSource?.isEligible == true) {
                        CancellationOption.ORIGINAL_SOURCE
                    } else {
                        CancellationOption.IXLELIX_CREDIT
                    }
                    // Relies on reason having been set by onReasonSelected; reading it before that
                    // throws because it is lateinit.
                    EventBus.publish(OptionSelectedAction(reservationId, reason, option), eventSubject)
                }
            }
            is ConfirmState -> {
                ReservationCancelledDialog.show(
                    reservationId, fromScreen, supportFragmentManager
                )
            }
            is RefundDetailState -> {
                // This tag is the one onBackPressed looks for, so the two must stay the same.
                CancellationConfirmationDialog.newInstance(reservationId, state.refundOption, state.refundAmount)
                    .show(supportFragmentManager, "cancellation confirmation")
            }
            is LoadingState -> {
                // The dialog reference is replaced without dismissing the old one, so a second
                // LoadingState before DismissState leaves the first dialog unreachable.
                dialog = DialogHelper.createLoadingDialog(this)
                dialog?.show()
            }
            is DismissState -> {
                // Clearing the reference makes a repeated DismissState a no-op.
                dialog?.apply {
                    dismiss()
                    dialog = null
                }
            }
        }
    }
}
