/*
 * Shows a bottom sheet about a reservation's cancellation, with a link to the cancellation policy
 * and an offer to search again. CancelReservationLauncher.show packs the reservation id, the
 * source screen label and the finish flag into the arguments, and onCreate copies them into
 * fields. onViewCreated then looks the reservation up in the repository, logs analytics and wires
 * the three clicks. The policy and search paths finish the host activity, while the close path
 * dismisses the sheet and finishes the host only when finishOnCancel is set.
 */
package com.ixlelix.android.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.analytics.EventTracker
import app.binding2.ComponentActionBinding
import app.booking.util.deepLinkIntent
import app.booking.util.floorToHalfHour
import app.booking.util.isFuture
import app.booking.util.toCalendar
import app.di2.DialogStyleProvider
import app.res2.BottomSheetThemes
import res.Layouts
import res.Strings
import app.route.SearchLocalRoute
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlelix.android.activity.SelfServiceHelpActivity
import com.ixlelix.android.activity.SupportIssueType
import com.ixlelix.android.model.ReservationEntity
import com.ixlelix.repository.ReservationRepository
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CancelReservationDialog : BottomSheetDialogFragment(), DialogStyleProvider {
    @Inject lateinit var ixleLixAnalytics: EventTracker
    @Inject lateinit var reservationRepository: ReservationRepository

    /**
     * Stays 0 when the dialog was created without arguments.
     */
    private var reservationId: Long = 0
    private var fromScreen: String? = null
    private var finishOnCancel: Boolean = false

    override fun getTheme(): Int {
        return BottomSheetThemes.action
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            reservationId = getLong(EXTRA_RESERVATION_ID)
            fromScreen = getString(EXTRA_FROM_SCREEN)
            finishOnCancel = getBoolean(EXTRA_FINISH_ON_CANCEL)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(Layouts.component_action, container, false)
    }

    companion object CancelReservationLauncher {
        private const val EXTRA_RESERVATION_ID = "RESERVATION_ID"
        private const val EXTRA_FROM_SCREEN = "fromScreen"
        private const val EXTRA_FINISH_ON_CANCEL = "extra_finish_on_cancel"

        /**
         * finishOnCancel defaults to true, so closing the sheet also finishes the host activity
         * unless the caller passes false.
         */
        fun show(reservationId: Long, fromScreen: EventTracker.ScreenName, fragmentManager: FragmentManager, finishOnCancel: Boolean = true) {
            val dialog = CancelReservationDialog()
            Bundle().apply {
                putSerializable(EXTRA_RESERVATION_ID, reservationId)
                putString(EXTRA_FROM_SCREEN, fromScreen.label)
                putBoolean(EXTRA_FINISH_ON_CANCEL, finishOnCancel)
            }.run(dialog::setArguments)
            dialog.show(fragmentManager, null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = ComponentActionBinding.bind(view)
        // If no reservation matches the id, the method returns before any listener or analytics
        // call, so the inflated sheet has no click handling.
        val reservation = reservationRepository.getReservationByRentalId(reservationId) ?: return
        binding.titleView.setOnClickListener(this::onCloseClicked)
        val title = getString(Strings.what_about_cancellation_policy)
        // minutesToStart truncates toward zero: a start 90.5 minutes away gives 90, and a start
        // already past gives zero or a negative count.
        ixleLixAnalytics.trackCancelReservationView(
            context = title,
            from = fromScreen ?: EventTracker.ScreenName.CANCEL_RESERVATION.label,
            call = getCallSiteLocation(),
            reservationId = reservationId,
            minutesToStart = TimeUnit.MILLISECONDS.toMinutes(reservation.startTime.time - System.currentTimeMillis())
        )
        binding.primaryButton.setOnClickListener { onCancellationPolicyClicked() }
        binding.actionButton.setOnClickListener { onSearchAgainClicked(reservation, it) }
        ixleLixAnalytics.trackCheckoutCancelled()
    }

    private fun onCloseClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        dismiss()
        if (finishOnCancel) activity?.finish()
    }

    private fun onCancellationPolicyClicked() {
        val intent = Intent(activity, SelfServiceHelpActivity::class.java).apply {
            putExtra("selfServiceType", SupportIssueType.CANCELLATION_POLICY)
        }
        startActivity(intent)
        // Finishes the host regardless of finishOnCancel.
        activity?.finish()
    }

    private fun onSearchAgainClicked(reservation: ReservationEntity, @Suppress("UNUSED_PARAMETER") v: View) {
        // The next search ends at the reservation end only if that end is still in the future.
        // Otherwise the end is null.
        val nextStart = reservation.endTime.takeIf { it.isFuture() }?.toCalendar()
        // The search starts at the current time passed through floorToHalfHour and ends at
        // nextStart, which is null when the reservation has already ended; executeSearch,
        // isInternal and isRebookSuggestionMode are all set.
        val searchUri = SearchLocalRoute(
            startTime = Calendar.getInstance().floorToHalfHour(),
            endTime = nextStart,
            executeSearch = true,
            isInternal = true,
            isRebookSuggestionMode = true
        ).toUri()
        // The route URI travels as the search_deeplink extra of an intent built for the /search
        // path, and the host activity is finished after that intent starts.
        val searchIntent = requireContext().deepLinkIntent("/search")
            .putExtra("search_deeplink", searchUri)
        ixleLixAnalytics.trackHome()
        startActivity(searchIntent)
        activity?.finish()
    }

    /**
     * Returns "file:line" of the outermost stack frame whose file is this dialog's source file.
     */
    private fun getCallSiteLocation(): String? {
        // The file name is checked for null or blank before contains, so frames without source
        // info are skipped; if no frame matches, the result is null.
        return Thread.currentThread().stackTrace
            .findLast { !it.fileName.isNullOrBlank() && it.fileName.contains("CancelReservationDialog.kt") }
            ?.let { "${it.fileName}:${it.lineNumber}" }
    }
}
