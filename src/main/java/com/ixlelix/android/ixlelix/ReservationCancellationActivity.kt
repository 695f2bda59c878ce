/*
 * Runs the reservation cancellation flow as a series of fragments driven by CancellationViewModel.
 * Screen load and the fragment callbacks for a chosen reason, a toggled policy and a picked option
 * are posted into eventSubject as actions carrying reservationId. The view model replies through
 * onEvent with CancellationState values, which replace or stack fragments, show a final feedback
 * dialog, or show and hide one loading dialog. The reservation id and origin screen come from the
 * extras written by CancellationContract, and leaving the refund or completion screens with back
 * returns isCancelled = true to the caller.
 */
package com.ixlelix.android.ixlelix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AlertDialog
import com.ixlelix.android.R
import com.ixlelix.android.ixlelix.reservation.ReceiptFragment
import com.ixlelix.android.ixlelix.reservation.ReservationsFragment
import data.CancellationRepository
import javax.inject.Inject
import mvi.ActivityEventSink
import mvi.ContactEvent
import mvi.EventBus
import refund.RefundDetailsFragment
import rx.EventSubject
import tracking.AnalyticsManager
import tracking.AnalyticsTracker.CancellationOption
import tracking.AnalyticsTracker.ScreenSource
import ui.BaseActivity
import ui.CancellationInput
import ui.CancellationState
import ui.CancellationView
import ui.ConfirmState
import ui.DialogHelper
import ui.DialogState
import ui.DismissState
import ui.ErrorState
import ui.LoadingState
import ui.OptionSelectedAction
import ui.ParkingState
import ui.PolicyToggledAction
import ui.ReasonSubmittedAction
import ui.RefundDetailState
import ui.ReservationDetailState
import ui.ScreenLoadedAction
import viewmodel.CancellationViewModel
import viewmodel.bind

/**
 * Activity for handling cancellation of a reservation.
 */
class ReservationCancellationActivity : BaseActivity(), CancellationView,
    CancelReasonFragment.ReasonListener, CancelOptionsFragment.CancelOptionListener,
    ActivityEventSink<CancellationState, ContactEvent> {
    @Inject lateinit var cancellationRepository: CancellationRepository
    @Inject lateinit var analyticsManager: AnalyticsManager
    @Inject lateinit var viewModel: CancellationViewModel

    private var dialog: AlertDialog? = null
    private val screenSource = ScreenSource.CANCEL_RESERVATION
    /**
     * Actions from onCreate and the fragment callbacks all go into this subject.
     */
    override val eventSubject = EventSubject.create()

    /**
     * Stays -1 if the intent has no RESERVATION_ID extra, and that value is then sent with every
     * action.
     */
    private var reservationId: Long = -1
    lateinit var fromScreen: ScreenSource
    /**
     * Set only in onReasonSelected; onCancelOptionSelected reads it, so a reason must be selected
     * before an option.
     */
    lateinit var reason: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reservation_cancellation)

        setUpToolbar()
        // Binding comes before the ScreenLoadedAction post below, so the view model is bound by
        // the time the first action is posted.
        viewModel.bind(this)

        reservationId = intent.getLongExtra("RESERVATION_ID", -1)
        // A missing extra is posted as an empty string, while parseFromScreen below maps a missing
        // value to RESERVATIONS.
        val fromScreenExtra = intent.getStringExtra("fromScreen") ?: ""
        EventBus.post(ScreenLoadedAction(reservationId, fromScreenExtra), eventSubject)
        fromScreen = intent.parseFromScreen()
    }

    /**
     * Matches the extra against fragment simple names: "ReceiptFragment" gives PARKING_PASS, and
     * any other value, including null, gives RESERVATIONS.
     */
    private fun Intent.parseFromScreen(): ScreenSource = when (this.getStringExtra("fromScreen")) {
        ReceiptFragment::class.java.simpleName -> ScreenSource.PARKING_PASS
        ReservationsFragment::class.java.simpleName -> ScreenSource.RESERVATIONS
        else -> ScreenSource.RESERVATIONS
    }

    override fun onEvent(state: CancellationState) {
        // ParkingState and ReservationDetailState replace the shown fragment; the remaining
        // fragment states add one on top.
        when (state) {
            is ParkingState -> {
                replaceFragment(CancellationStartFragment.newInstance())
            }
            is ReservationDetailState -> {
                replaceFragment(CancelOptionsFragment.newInstance(state.refundRequest))
            }
            is ErrorState -> {
                addFragment(CancellationCompleteFragment.newInstance(state.reason))
            }
            is LoadingState -> {
                addFragment(CancelReasonFragment.newInstance(reservationId, state.reason), true)
            }
            is ConfirmState -> {
                // Once cancelled, a non-cancelable feedback dialog closes the activity when
                // dismissed; otherwise the confirm step for this reservation is shown.
                if (state.cancelled) {
                    DialogHelper.showMessageDialog(
                            this,
                            analyticsTracker,
                            screenSource,
                            title = getString(R.string.thanks_for_reply),
                            message = getString(R.string.cancellation_feedback_message),
                            buttonText = getString(R.string.cancellation_feedback_button),
                            dismissListener = { finish() },
                            negativeListener = null,
                            isCancelable = false,
                            showCloseButton = true)
                            .show()
                } else {
                    addFragment(CancellationConfirmFragment.newInstance(reservationId))
                }
            }
            is RefundDetailState -> {
                addFragment(RefundDetailsFragment.newInstance(state.customerServiceFee, state.refundAmount, state.estimatedToPass))
            }
            is DialogState -> {
                // Each DialogState dismisses an earlier dialog still showing before it overwrites the
                // field, so DismissState reaches the only one.
                dialog?.dismiss()
                dialog = DialogHelper.createLoadingDialog(this)
                (dialog as AlertDialog).show()
            }
            is DismissState -> {
                // Clearing the field makes a repeated DismissState do nothing.
                if (dialog != null) {
                    (dialog as AlertDialog).dismiss()
                    dialog = null
                }
            }
        }
    }

    /**
     * The reason is kept because OptionSelectedAction later needs it alongside the chosen option.
     */
    override fun onReasonSelected(reason: String) {
        this.reason = reason
        EventBus.post(ReasonSubmittedAction(reservationId, reason), eventSubject)
    }

    override fun onPolicyToggled(checked: Boolean) {
        // The checked value is not sent; the action carries only the reservation id.
        EventBus.post(PolicyToggledAction(reservationId), eventSubject)
    }

    override fun onBackPressed() {
        // Backing out of the refund details or completion screen counts as a finished
        // cancellation, so the caller receives RESULT_OK with isCancelled = true.
        if (currentFragment() is RefundDetailsFragment || currentFragment() is CancellationCompleteFragment) {
            val resultIntent = Intent()
            resultIntent.putExtra("isCancelled", true)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The view model is unbound before the base class tears down.
        viewModel.unbind(this)
        super.onDestroy()
    }

    override fun onCancelOptionSelected(option: CancellationOption) {
        EventBus.post(OptionSelectedAction(reservationId, reason, option), eventSubject)
    }

    class CancellationContract : ActivityResultContract<CancellationInput, Boolean>() {
        override fun createIntent(context: Context, input: CancellationInput): Intent {
            // For example, wantsSeamlessCancellation = false and isFromPreReservation = false open
            // ReservationCancellationBottomSheetActivity, while either flag being true opens this
            // activity.
            val className = if (input.wantsSeamlessCancellation || input.isFromPreReservation) {
                ReservationCancellationActivity::class.java
            } else {
                ReservationCancellationBottomSheetActivity::class.java
            }
            return Intent(context, className)
                .putExtra("RESERVATION_ID", input.reservationId)
                .putExtra("fromScreen", input.fromScreen)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            // Only RESULT_OK with isCancelled = true yields true; any other result or a missing
            // extra yields false.
            if (resultCode != Activity.RESULT_OK) return false
            return intent?.getBooleanExtra("isCancelled", false) ?: false
        }
    }

    companion object
}
