/*
 * Displays a self-service help page chosen by the SupportIssueType argument and hands follow-up
 * actions to the host activity. onAttach requires the host to implement
 * SelfServiceDescriptionListener, and onCreateView picks one of two layouts. onViewCreated then
 * fills the texts and shows or hides the two buttons using the lookup functions below. Those
 * lookups map the type to string resources, except shouldShowEditTimeButton, which also reads a
 * reservation from the injected repository by the optional reservation id.
 */
package com.ixlelix.android.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import com.ixlelix.android.activity.SupportIssueType
import com.ixlelix.android.util.hide
import com.ixlelix.android.util.show
import com.ixlelix.repository.ReservationRepository
import core.R
import app.booking.util.isPast
import javax.inject.Inject

/**
 * Help screen whose layout, texts and buttons are all chosen from the SupportIssueType passed in
 * the arguments.
 */
class SelfServiceDescriptionFragment : BaseFragment() {

    /**
     * Implemented by the host activity; each callback receives the type this screen was opened
     * with.
     */
    interface SelfServiceDescriptionListener {
        fun onEditVehicleRequested(selfServiceType: SupportIssueType)
        fun onEditTimeRequested(selfServiceType: SupportIssueType)
    }

    @Inject
    lateinit var reservationRepository: ReservationRepository

    /**
     * Set in onAttach to the host; both button clicks go through it.
     */
    private var listener: SelfServiceDescriptionListener? = null

    /**
     * The cast throws if the argument is missing, so instances must come from newInstance or carry
     * the same key.
     */
    private val selfServiceType: SupportIssueType by lazy {
        arguments?.getSerializable("self_service_type") as SupportIssueType
    }

    /**
     * -1 stands for no reservation and is the value used when the key or the arguments are
     * missing.
     */
    private val reservationId: Long by lazy {
        arguments?.getLong("RESERVATION_ID", -1) ?: -1
    }

    override fun getToolbarTitleRes(): Int = R.string.self_service_title

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Precondition: the host must implement the listener, otherwise attaching fails with
        // ClassCastException.
        if (context is SelfServiceDescriptionListener) {
            listener = context
        } else {
            throw ClassCastException(
                "Context $context must implement SelfServiceDescriptionListener"
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only CANCELLATION_POLICY uses the video layout; all other types share
        // fragment_self_service.
        val layoutRes = when (selfServiceType) {
            SupportIssueType.CANCELLATION_POLICY -> R.layout.fragment_inst_support_video
            else -> R.layout.fragment_self_service
        }
        // The checkout analytics event fires on each view creation for the video layout, so
        // recreating the view sends it again.
        if (layoutRes == R.layout.fragment_inst_support_video) {
            ixleLixAnalytics.trackCheckoutSubmitted()
        }
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null lookup leaves the layout's own primary text untouched.
        view.findViewById<TextView>(R.id.primary_text).apply {
            getPrimaryTextResId()?.let { setText(it) }
        }
        // Secondary text is shown only for PARKING_PASS and CODE_NOT_SCANNING and is hidden for
        // every other type.
        view.findViewById<TextView>(R.id.secondary_text).apply {
            val resId = getSecondaryTextResId()
            if (resId != null) {
                show()
                setText(resId)
            } else {
                this?.hide()
            }
        }
        view.findViewById<TextView>(R.id.subtitle).apply {
            getSubtitleResId()?.let { setText(it) }
        }
        // The label comes from getTitleResId and a click is forwarded as onEditTimeRequested. For
        // example, RESERVATION_EDIT_TIME with a monthly reservation found in the repository hides
        // this button.
        view.findViewById<Button>(R.id.edit_time_button).apply {
            if (shouldShowEditTimeButton()) {
                show()
                setText(getTitleResId())
                setOnClickListener { listener?.onEditTimeRequested(selfServiceType) }
            } else {
                hide()
            }
        }
        // Shown only for types that getPrimaryButtonTextResId maps, so its label is always
        // replaced when visible; a click is forwarded as onEditVehicleRequested.
        view.findViewById<Button>(R.id.secondary_button).apply {
            if (shouldShowSecondaryButton()) {
                show()
                getPrimaryButtonTextResId()?.let { setText(it) }
                setOnClickListener { listener?.onEditVehicleRequested(selfServiceType) }
            } else {
                this?.hide()
            }
        }
    }

    @StringRes
    private fun getTitleResId(): Int {
        return when (selfServiceType) {
            SupportIssueType.RESERVATION_EDIT_VEHICLE -> R.string.extend_parking
            SupportIssueType.RESERVATION_EDIT_TIME -> R.string.edit_time
            SupportIssueType.EVENT_PACKAGE -> R.string.discover
            SupportIssueType.RESERVATION_NOT_ACCEPTED_PARKED -> R.string.email_support
            SupportIssueType.CANCELLATION_POLICY -> R.string.cancel_anytime_push_title
            else -> R.string.ok
        }
    }

    @StringRes
    private fun getSubtitleResId(): Int? {
        return when (selfServiceType) {
            SupportIssueType.RESERVATION_EDIT_VEHICLE -> R.string.edit_vehicle
            SupportIssueType.RESERVATION_EDIT_TIME -> R.string.edit_time_message
            SupportIssueType.EVENT_PACKAGE -> R.string.explore_event
            SupportIssueType.RESERVATION_NOT_ACCEPTED_NOT_PARKED -> R.string.past_pending_reservation_message
            SupportIssueType.RESERVATION_NOT_ACCEPTED_PARKED -> R.string.past_pending_reservation_message_parked
            SupportIssueType.PARKING_PASS -> R.string.hidden_reservation_information_parking_pass
            SupportIssueType.CODE_NOT_SCANNING -> R.string.barcode_cant_be_scanned_description
            SupportIssueType.OTHER_ISSUES -> R.string.other_issues_help_description
            else -> null
        }
    }

    @StringRes
    private fun getPrimaryTextResId(): Int? {
        return when (selfServiceType) {
            SupportIssueType.PARKING_PASS -> R.string.mobile_pass_information
            SupportIssueType.CODE_NOT_SCANNING -> R.string.barcode_cant_be_scanned_title
            SupportIssueType.RESERVATION_EDIT_VEHICLE -> R.string.car_details
            SupportIssueType.RESERVATION_EDIT_TIME -> R.string.reservation_time
            SupportIssueType.RESERVATION_NOT_ACCEPTED_NOT_PARKED,
            SupportIssueType.RESERVATION_NOT_ACCEPTED_PARKED -> R.string.pending_reservation_title
            SupportIssueType.EVENT_PACKAGE -> R.string.package_title
            SupportIssueType.OTHER_ISSUES -> R.string.other_issues_help_title
            SupportIssueType.CANCELLATION_POLICY -> R.string.cancellation_policy_eligible_title
            else -> null
        }
    }

    @StringRes
    private fun getPrimaryButtonTextResId(): Int? {
        // Label for the secondary button.
        return when (selfServiceType) {
            SupportIssueType.PARKING_PASS -> R.string.done
            SupportIssueType.EVENT_PACKAGE -> R.string.ok
            SupportIssueType.OTHER_ISSUES -> R.string.email_support
            else -> null
        }
    }

    @StringRes
    private fun getSecondaryTextResId(): Int? {
        // Null hides the secondary text view.
        return when (selfServiceType) {
            SupportIssueType.PARKING_PASS -> R.string.push_notifications
            SupportIssueType.CODE_NOT_SCANNING -> R.string.barcode_cant_be_scanned_subtitle
            else -> null
        }
    }

    /**
     * The repository lookup runs for every type, and types other than the two listed always show
     * the button. For example, RESERVATION_EDIT_VEHICLE with id -1 shows it, and an id whose
     * reservation is not found hides it. A found reservation shows it only if the facility has an
     * oversize fee or requires a plate, and the reservation is neither cancelled nor refunded and
     * has not ended.
     */
    private fun shouldShowEditTimeButton(): Boolean {
        val reservation = reservationRepository.getReservationByRentalId(reservationId)
        return when (selfServiceType) {
            SupportIssueType.RESERVATION_EDIT_VEHICLE -> reservationId == -1L ||
                    (reservation != null &&
                            (reservation.facility.target?.hasOversizeFee == true ||
                                    reservation.facility.target?.isLicensePlateRequired == true) &&
                            !reservation.isCancelledOrRefunded() &&
                            !isPast(reservation.endTime))
            // A reservation that is not found counts as not monthly, so the button shows.
            SupportIssueType.RESERVATION_EDIT_TIME -> reservation == null || !reservation.isMonthly()
            else -> true
        }
    }

    /**
     * Reads the current view, so it returns false before a view exists or when the layout lacks
     * the button; onViewCreated calls it after the view is set.
     */
    private fun shouldShowSecondaryButton(): Boolean {
        val primaryButton = view?.findViewById<Button>(R.id.secondary_button)
        return primaryButton != null && when (selfServiceType) {
            SupportIssueType.OTHER_ISSUES, SupportIssueType.EVENT_PACKAGE -> true
            // PARKING_PASS needs a real reservation id.
            SupportIssueType.PARKING_PASS -> reservationId != -1L
            else -> false
        }
    }

    companion object {
        /**
         * Omitting reservationId passes -1, which shows the vehicle edit button unconditionally
         * and hides the parking pass secondary button.
         */
        fun newInstance(
            selfServiceType: SupportIssueType,
            reservationId: Long = -1
        ): SelfServiceDescriptionFragment {
            return SelfServiceDescriptionFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("self_service_type", selfServiceType)
                    putLong("RESERVATION_ID", reservationId)
                }
            }
        }
    }
}
