/*
 * Shows a reservation summary. onViewCreated reads the reservation id from the arguments built by
 * newInstance, loads the reservation through GetReservationUseCase and fills the email,
 * subscription and refund texts. One button opens a local search around the reservation's facility
 * in HomeActivity, and the other finishes the hosting activity.
 */
package com.ixlelix.android.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixlelix.android.activity.HomeActivity
import com.ixlelix.android.utility.CurrencyFormatter
import app.route.SearchLocalRoute
import app.deeplink.DeepLinkRoute.ParkingPass.ChangeReservationType
import java.util.Date
import app.binding2.GuidedFormBinding
import app.model2.ReservationModel
import app.res2.LayoutRes
import app.res2.ResourceIds2
import androidx.core.text.HtmlCompat
import usecase.GetReservationUseCase
import app.booking.util.toCalendar
import javax.inject.Inject

class ReservationDetailFragment : BaseFragment() {

    @Inject
    lateinit var getReservationUseCase: GetReservationUseCase

    @Inject
    lateinit var priceFormatter: CurrencyFormatter

    override fun getToolbarTitleRes(): Int {
        return ResourceIds2.reservationDetailTitle
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutRes.reservationDetail, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = GuidedFormBinding.bind(view);
        val arguments = arguments;
        if (arguments != null) {
            // Bundle.getLong returns 0 when the key is missing. A null reservation leaves every
            // text as inflated and the directions button unwired.
            val reservationId: Long = arguments.getLong("RESERVATION_ID");
            val reservation = getReservationUseCase.getReservation(reservationId)
            if (reservation != null) {
                // The subscription message replaces the second line only once a subscription
                // reservation has started.
                if (reservation.hasSubscription && reservation.hasStarted) {
                    binding.secondLineView.setText(ResourceIds2.subscriptionStartedMessage);
                }
                binding.titleView.text =
                    HtmlCompat.fromHtml(getString(ResourceIds2.emailSentMessage, reservation.emailAddress), 63);
                // The refund text is always filled with the net price formatted in the
                // reservation's currency, but it is shown only when isRefundIssued holds.
                binding.footerView.text = HtmlCompat.fromHtml(
                    getString(
                        ResourceIds2.refundIssuedMessage,
                        priceFormatter.formatAmount(
                            reservation.netPrice,
                            reservation.currencyType.type
                        )
                    ),
                    63
                );
                binding.footerView.setVisibility(
                    if (isRefundIssued(reservation)) View.VISIBLE else View.GONE
                );
                binding.closeButton.setOnClickListener { v -> openDirections(reservation, this, v) }
            }
        }
        // Wired outside the null checks, so the screen can be closed even when no reservation was
        // loaded.
        binding.confirmButton.setOnClickListener { v -> closeScreen(this, v) }
    }

    /**
     * Builds a search route from the start time and the facility's coordinates and address, which
     * are all null when there is no facility. It then starts HomeActivity with the route's URI as
     * its data.
     */
    private fun openDirections(
        reservation: ReservationModel,
        screenFragment: ReservationDetailFragment,
        v: View?
    ) {
        val facility = reservation.facility
        val search: SearchLocalRoute = SearchLocalRoute(
            false,
            true,
            reservation.startTime.toCalendar(),
            facility?.latitude,
            facility?.longitude,
            kind = SearchLocalRoute.SearchKind.Address,
            searchString = facility?.getFormattedAddress(false),
        )
        val uri = search.toUri()
        // CLEAR_TASK together with NEW_TASK and CLEAR_TOP starts HomeActivity in a fresh task, so this screen
        // is not left behind it.
        val intent = Intent(screenFragment.requireContext(), HomeActivity::class.java)
            .setData(uri)
            .setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                    .or(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .or(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        screenFragment.startActivity(intent)
    }

    /**
     * Finishes the hosting activity; with no activity attached nothing happens.
     */
    private fun closeScreen(screenFragment: ReservationDetailFragment, v: View?) =
        screenFragment.activity?.finish()

    /**
     * True when the reservation starts after the current time or is REFUNDED. Example: a
     * reservation starting tomorrow shows the refund footer even when its status is not REFUNDED.
     */
    private fun isRefundIssued(reservation: ReservationModel) =
        reservation.startTime.after(Date()) ||
                reservation.reservationStatus === ReservationModel.ReservationStatus.REFUNDED

    companion object {
        /**
         * Packs every value into the arguments under fixed keys. onViewCreated reads
         * RESERVATION_ID back under the same key, so the two must stay in step. userIdFromDeepLink
         * defaults to -1.
         */
        fun newInstance(
            reservationId: Long,
            userIdFromDeepLink: Long = -1L,
            accessKey: String? = null,
            fromScreen: String? = null,
            deepLinkUrl: String? = null,
            changeReservationFrom: ChangeReservationType? = null,
            showVideoDirections: Boolean = false,
            checkReservationStatus: Boolean = false
        ) = ReservationDetailFragment().apply {
            arguments = Bundle().apply {
                putLong("RESERVATION_ID", reservationId)
                putLong("USER_ID_FROM_DEEP_LINK", userIdFromDeepLink)
                putString("ACCESS_KEY", accessKey)
                putString("FROM_SCREEN", fromScreen)
                putString("DEEP_LINK_URL", deepLinkUrl)
                putSerializable("CHANGE_RESERVATION_FROM", changeReservationFrom)
                putBoolean("SHOW_VIDEO_DIRECTIONS", showVideoDirections)
                putBoolean("CHECK_RESERVATION_STATUS", checkReservationStatus)
            }
        }
    }
}
