/*
 * Shows the refund or cancellation result card for one reservation and routes its buttons through
 * ReservationViewModel3. In onViewCreated the fragment wires its two buttons and then sends
 * ReservationFlowAction.InitialLoad built from its arguments. The view model, attached in
 * onAttach, answers with ReservationCancellationState values that render writes into the card. It
 * also sends ReservationState events that handleEvent turns into activity launches. Actions leave
 * through EventBus together with eventSubject, whose hidden stream is exposed as events.
 */
package com.ixlelix.android.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import app.actions.ReservationFlowAction
import app.binding2.ActionCardBinding
import app.booking.util.floorToHalfHour
import app.booking.util.isFuture
import app.booking.util.toCalendar
import app.checkout.event.ReservationState
import mvi.Action2
import mvi.EventBus
import mvi.EventHandler
import ui.UiEvent
import ui.UiState
import app.reservation.notify.cancelAllNotifications
import app.res2.ResourceIds2
import app.route.SearchLocalRoute
import app.state.ReservationCancellationState
import com.ixlelix.android.activity.HomeActivity
import com.ixlelix.android.activity.SelfServiceHelpActivity
import com.ixlelix.android.activity.SupportIssueType
import com.ixlelix.android.viewmodel.ReservationViewModel3
import java.util.Calendar
import javax.inject.Inject
import subjects.ActionSubject

/**
 * Fragment to display a message with title resource, message resource and button resource
 *
 */
class RefundFragment : BaseFragment(), EventHandler {

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws NullPointerException
     * outside that window.
     */
    private var bindingOrNull: ActionCardBinding? = null
    private val binding get() = bindingOrNull!!

    override fun getToolbarTitleRes(): Int = ResourceIds2.refundTitle

    /**
     * Underlying ViewModel.
     */
    @Inject
    lateinit var viewModel: ReservationViewModel3

    private val eventSubject: ActionSubject<Action2> = ActionSubject.create()
    override val events = eventSubject.hide()

    private fun readArguments(){

        // getLong yields 0 for a missing key, so -1 appears only when there are no arguments;
        // refundAmount may be null.
        val reservationId = arguments?.getLong("RESERVATION_ID") ?: -1L
        val refundAmount = arguments?.getString("refundAmount")
        val isCredit = arguments?.getBoolean("creditRefund", false) ?: false

        // Sent only after the buttons are wired in onViewCreated; since it runs on every view
        // creation, a recreated view sends InitialLoad again.
        EventBus.send(ReservationFlowAction.InitialLoad(reservationId, refundAmount, isCredit), eventSubject)
    }

    private fun bindClickListeners() {
        // secondButton sends DoneButtonClicked and firstButton sends BookNewSpotClicked, each
        // after a CONFIRM haptic.
        binding.secondButton.setOnClickListener { viewButton ->
            dispatchPolicyClick(viewButton)
        }

        binding.firstButton.setOnClickListener { viewButton ->
            dispatchHomeClick(viewButton)
        }
    }

    private fun dispatchPolicyClick(viewButton: View) {
        viewButton.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
        EventBus.send(ReservationFlowAction.DoneButtonClicked, eventSubject)
    }

    private fun dispatchHomeClick(view: View) {
        view.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
        EventBus.send(ReservationFlowAction.BookNewSpotClicked, eventSubject)
    }

    override fun onEvent(event: UiEvent) {
        // Any event that is not a ReservationState throws ClassCastException.
        handleEvent(event as ReservationState)
    }

    @VisibleForTesting
    fun handleEvent(event: ReservationState) {
        when (event) {
            is ReservationState.OpenPolicy -> {
                // Opens the help screen with the cancellation policy type in the selfServiceType
                // extra.
                val intent = Intent(requireContext(), SelfServiceHelpActivity::class.java)
                    .putExtra("selfServiceType", SupportIssueType.CANCELLATION_POLICY)
                startActivity(intent)
            }

            is ReservationState.OpenHome -> {
                val intent = Intent(requireContext(), HomeActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }

            is ReservationState.OpenHomeOnDate -> {
                // A date that is not in the future leaves endTime null; startTime is the current
                // time passed through floorToHalfHour.
                val endTime = if (event.date.isFuture()) event.date.toCalendar() else null
                val startTime = Calendar.getInstance().floorToHalfHour()
                val nearby = SearchLocalRoute(isInternal = true, executeSearch = true, startTime = startTime, endTime = endTime, fuzzySearchEnabled = true)
                // The search route travels as the intent's data URI, so HomeActivity receives the
                // times and search flags with the launch.
                val intent = Intent(requireContext(), HomeActivity::class.java)
                    .setData(nearby.toUri())
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }

    @VisibleForTesting
    fun render(state: ReservationCancellationState) {
        val binding = binding
        val context = binding.root.context

        // Each field updates its view only when non-null, so text from an earlier state stays
        // otherwise; title goes to subtitleText and message to titleText.
        state.title?.let { binding.subtitleText.text = it.resolveText(context) }
        state.message?.let { binding.titleText.text = it.resolveText(context) }
        state.doneButtonText?.let { binding.secondButton.text = it.resolveText(context) }
        // When notification data is present, cancelAllNotifications runs each time such a state is
        // rendered.
        state.notificationData?.cancelAllNotifications(context)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel.attachView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ActionCardBinding.inflate(inflater, container, false).also { bindingOrNull = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        bindingOrNull = null
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.detach(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        readArguments()
    }

    companion object {
        fun newInstance(reservationId: Long, refundAmount: String?, creditRefund: Boolean): RefundFragment {
            val fragment = RefundFragment()
            val bundle = Bundle()
            bundle.putLong("RESERVATION_ID", reservationId)
            bundle.putString("refundAmount", refundAmount)
            bundle.putBoolean("creditRefund", creditRefund)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Casting fails with ClassCastException for any other UiState type.
     */
    override fun onStateChanged(state: UiState) = render(state as ReservationCancellationState)

}
