/*
 * Shows a monthly reservation's cancellation screen and exposes the user's actions as the events
 * stream of the view model it attaches to. The host context must implement
 * MonthlyCancellationListener: onAttach stores it and calls attachView, and onDetach calls detach.
 * After the view is created, the button is wired to send CancelButtonAction, and an InitialLoad
 * with the reservation id is sent. Incoming states set the title, subtitle and button texts, and
 * incoming CancelDialogAction events either tell the host that cancellation was confirmed or
 * finish the activity.
 */
package com.ixlelix.android.fragment

import app.actions.CancelButtonAction
import mvi.Action2
import app.actions.InitialLoad
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixlelix.android.viewmodel.ReservationViewModel
import app.res2.ResourceIds2
import app.binding2.ReservationCardBinding
import app.checkout.event.CancelDialogAction
import app.state.MonthlyConfirmCancellationState as MonthlyCancellationState
import mvi.EventBus
import mvi.EventHandler
import ui.UiEvent
import ui.UiState
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import subjects.ActionSubject

class MonthlyCancellationFragment :
    BaseFragment(),
    EventHandler {
    /**
     * Host callback set in onAttach; it stays null until then.
     */
    private var listener: MonthlyCancellationListener? = null
    @Inject
    public lateinit var viewModel: ReservationViewModel

    private var binding: ReservationCardBinding? = null

    /**
     * Actions go into this subject and leave only through actionStream, which hide() exposes as a
     * plain Observable.
     */
    private val actionSubject: ActionSubject<Action2> = ActionSubject.create()
    private val actionStream: Observable<Action2> = actionSubject.hide()

    /**
     * Valid only between onCreateView and onDestroyView; outside that span the !! throws.
     */
    private fun getBinding(): ReservationCardBinding {
        return binding!!
    }

    private fun requestReservation() {
        // Without arguments the id stays -1; if arguments exist but lack the key, getLong yields 0
        // instead.
        var reservationId = -1L
        val resource = arguments
        if (resource != null) {
            reservationId = resource.getLong("RESERVATION_ID")
        }

        EventBus.send(InitialLoad(reservationId), actionSubject)
    }

    private fun bindClickListeners() {
        getBinding().actionButton.setOnClickListener { onCancelClicked(it) }
    }

    private fun onCancelClicked(view: View) {
        EventBus.send(CancelButtonAction.INSTANCE, actionSubject)
    }

    public override val events: Observable<Action2>
        get() = actionStream

    /**
     * Every event is cast to CancelDialogAction, so any other UiEvent throws ClassCastException.
     */
    public override fun onEvent(event: UiEvent) {
        handleEvent(event as CancelDialogAction)
    }

    public override fun getToolbarTitleRes(): Int {
        return ResourceIds2.monthlyCancelTitle
    }

    /**
     * Other CancelDialogAction types are ignored, and both branches do nothing when the listener
     * or activity is gone.
     */
    public fun handleEvent(event: CancelDialogAction) {
        if (event is CancelDialogAction.CancelConfirmed) {
            val listener = this.listener
            if (listener != null) {
                listener.onCancellationStateChanged(event.recurring)
            }
        } else if (event is CancelDialogAction.CloseScreen) {
            val activity = this.activity
            if (activity != null) {
                activity.finish()
            }
        }
    }

    public fun bindState(state: MonthlyCancellationState) {
        // States that arrive after onDestroyView are dropped because the binding is null by then.
        val binding = this.binding ?: return
        binding.title.setText(state.cancelText.resolveText(binding.root.context))
        binding.subtitle.setText(state.refundText.resolveText(binding.root.context))
        binding.actionButton.setText(state.buttonText.resolveText(binding.root.context))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view model is attached only when the host passes this check; otherwise the
        // ClassCastException is thrown before anything is attached.
        if (context is MonthlyCancellationListener) {
            this.listener = context
            this.viewModel.attachView(this)
        } else {
            throw ClassCastException(
                "Context " + context + " must implement MonthlyCancellationListener"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val newBinding = ReservationCardBinding.inflate(inflater, container, false)
        this.binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the fragment outlives its view and must not keep the old view hierarchy.
        this.binding = null
    }

    override fun onDetach() {
        super.onDetach()
        this.viewModel.detach(this)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The click listener needs the binding set in onCreateView, which has already run at this
        // point.
        bindClickListeners()
        requestReservation()
    }

    /**
     * Every state must be a MonthlyConfirmCancellationState, or the cast throws.
     */
    public override fun onStateChanged(action: UiState) {
        bindState(action as MonthlyCancellationState)
    }

    companion object {
        /**
         * Stores the id under RESERVATION_ID, the key that requestReservation reads back.
         */
        public fun newInstance(reservationId: Long): MonthlyCancellationFragment {
            val fragment = MonthlyCancellationFragment()
            val args = Bundle()
            args.putLong("RESERVATION_ID", reservationId)
            fragment.arguments = args
            return fragment
        }
    }

    public interface MonthlyCancellationListener {
        fun onCancellationStateChanged(recurring: Boolean)
    }
}
