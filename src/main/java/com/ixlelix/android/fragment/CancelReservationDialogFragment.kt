/*
 * Shows a bottom sheet that confirms a cancelled reservation and reports the cancellation back to
 * its host activity. newInstance packs the reservation id, refund amount and credit-refund flag
 * into arguments. onViewCreated reads them, loads the reservation, builds the refund message,
 * picks the secondary button's action and cancels the reservation's pending notifications. The
 * buttons start HomeActivity, with or without a search URI, or the self-service help screen. Any
 * dismissal sets RESULT_OK with isCancelled on the host and finishes it.
 */
package com.ixlelix.android.fragment

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import usecase.GetReservationUseCase
import app.analytics.EventTracker
import app.binding2.ActionButtonsBinding
import app.booking.util.floorToHalfHour
import app.booking.util.isFuture
import app.booking.util.toCalendar
import app.di2.DialogStyleProvider
import app.model2.ReservationModel
import app.model2.toReservationNotificationData
import app.reservation.notify.cancelAllNotifications
import app.res2.BottomSheetThemes
import app.res2.LayoutRes
import resources.ResourceIds
import app.route.SearchLocalRoute
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlelix.android.activity.HomeActivity
import com.ixlelix.android.activity.SelfServiceHelpActivity
import com.ixlelix.android.activity.SupportIssueType
import java.util.Calendar
import javax.inject.Inject

class CancelReservationDialogFragment : BottomSheetDialogFragment(), DialogStyleProvider {

    /**
     * Both fields are lateinit and must be injected before onViewCreated runs, or reading them
     * throws.
     */
    @Inject lateinit var getReservationUseCase: GetReservationUseCase
    @Inject lateinit var ixleLixAnalytics: EventTracker

    override fun getTheme(): Int = BottomSheetThemes.defaultTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), getTheme())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutRes.cancelReservationDialog, container, false)
    }

    /**
     * Runs on every dismissal, however it happens, so an attached host always gets isCancelled as
     * true and is closed; nothing is reported once the fragment has no activity.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val activity = this.activity ?: return
        // Report the cancellation to the hosting activity and close it
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("isCancelled", true))
        activity.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = ActionButtonsBinding.bind(view)

        // Fetch data from arguments
        val reservationId = arguments?.getLong("RESERVATION_ID")
            .takeUnless { it == -1L }
        // A missing key reads as 0 and is still looked up; only -1 or absent arguments leave
        // reservationId null, so no reservation is loaded.
        val reservation = reservationId?.let {
            getReservationUseCase.getReservation(it)
        }
        val creditRefund = arguments?.getBoolean("creditRefund", false) ?: false
        val resId = if (creditRefund) ResourceIds.creditRefundMessage else ResourceIds.refundMessage
        // The refund amount and the reservation's email are the two format arguments of either
        // refund string.
        val message = getString(resId, arguments?.getString("refundAmount"), reservation?.emailAddress)

        // Once the reservation has started, the secondary button opens the cancellation policy
        val secondaryAction: () -> Unit
        // A null reservation counts as not started and takes the else branch, where the message is
        // the title and the secondary button goes home.
        if (reservation?.hasStarted == true) {
            binding.run {
                messageView.setText(ResourceIds.startedReservationMessage)
                titleView.setText(ResourceIds.startedReservationTitle)
                titleView.append(message)
                secondaryButton.setText(ResourceIds.cancellationPolicyButton)
            }
            secondaryAction = { openCancellationPolicy() }
        } else {
            binding.titleView.text = message
            secondaryAction = { openHome() }
        }

        binding.secondaryButton.setOnClickListener { secondaryAction.invoke() }
        // The tap opens a search only when a reservation was loaded; otherwise it does nothing.
        binding.primaryButton.setOnClickListener { openReservationDetails(reservation) }

        view.performHapticFeedback(HapticFeedbackConstants.CONFIRM)

        // Cancel any pending notifications for the reservation
        reservation?.toReservationNotificationData()?.apply {
            cancelAllNotifications(requireContext())
        }
    }

    /**
     * Searches from the current time as floored by floorToHalfHour up to the reservation's end if
     * that is still ahead, else with no end, and restarts HomeActivity as a new task with the old
     * task cleared.
     */
    private fun openReservationDetails(reservation: ReservationModel?) {
        if (reservation == null) return

        val endCal = if (reservation.endTime.isFuture()) reservation.endTime.toCalendar() else null
        val searchUri = SearchLocalRoute(
            isInternal = true,
            executeSearch = true,
            startTime = Calendar.getInstance().floorToHalfHour(),
            endTime = endCal,
            fuzzySearchEnabled = true
        ).toUri()
        val intent = Intent(requireContext(), HomeActivity::class.java)
            .setData(searchUri)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        ixleLixAnalytics.trackHome()
        startActivity(intent)
    }

    private fun openCancellationPolicy() {
        startActivity(
            Intent(requireContext(), SelfServiceHelpActivity::class.java)
                .putExtra("selfServiceType", SupportIssueType.CANCELLATION_POLICY)
        )
    }

    private fun openHome() {
        val intent = Intent(requireContext(), HomeActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    companion object {
        /**
         * These keys must match the ones read in onViewCreated; passing -1 as reservationId skips
         * the reservation lookup.
         */
        fun newInstance(
            reservationId: Long,
            refundAmount: String?,
            creditRefund: Boolean
        ): CancelReservationDialogFragment {
            return CancelReservationDialogFragment().apply {
                arguments = Bundle().apply {
                    putLong("RESERVATION_ID", reservationId)
                    putString("refundAmount", refundAmount)
                    putBoolean("creditRefund", creditRefund)
                }
            }
        }
    }
}
