/*
 * Lets the user choose where a reservation cancellation refund goes, using a view-model-driven
 * flow. On attach the fragment checks the host listener and attaches itself to the view model.
 * onViewCreated then sends an InitialLoad action, carrying the reservation ID and cancel
 * eligibility read from arguments, onto eventSubject, which is exposed as events. States come back
 * through onStateChanged into render, which shows the description, the unavailability note, the
 * option list and whether the confirm button is enabled. One-shot UI events arrive in onEvent,
 * where ProceedWithRefund is passed to the host. Option taps and confirm clicks go back out as
 * actions, and the nested adapter draws the options with a radio button that follows one selected
 * position.
 */
package com.ixlelix.android.fragment

import app.actions.RefundAction
import app.actions.RefundAction.ConfirmButtonClicked
import app.actions.RefundAction.InitialLoad
import app.actions.RefundAction.RefundOptionSelected
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import javax.inject.Inject
import com.ixlelix.android.viewmodel.RefundOptionsViewModel
import com.ixlelix.android.viewmodel.MapViewModelFactory as ViewModelFactory
import com.ixlelix.model.dto.CancelEligibilityDTO
import com.ixlelix.model.dto.RefundInformationDTO
import app.binding2.ListScreenBinding
import app.analytics.EventTracker.CreditSource
import app.checkout.event.RefundEvent
import app.checkout.event.RefundEvent.ProceedWithRefund
import mvi.EventHandler
import mvi.EventBus
import app.res2.LayoutRes
import app.res2.ResourceIds
import res.Strings
import app.res2.BuildChecks
import mvi.Action2
import subjects.ActionSubject
import ui.UiEvent
import ui.UiState
import app.state.ReservationCancellationRefundState
import app.state.ReservationCancellationRefundState.RenderedRefundItem

class RefundOptionsFragment :
    BaseFragment(),
    EventHandler {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private val viewModel: RefundOptionsViewModel by viewModels { viewModelFactory }

    private var listener: RefundSourcesSelectedListener? = null
    private var binding: ListScreenBinding? = null
    private val requireBinding get() = binding!!
    /**
     * Every action from this screen is sent here with EventBus.send, and observers only see it
     * through events.
     */
    private val eventSubject: ActionSubject<Action2> = ActionSubject.create()
    /**
     * Kept because the item click listener is set only once, and it must resolve positions against
     * the current options rather than the ones present when it was created.
     */
    private var latestState: ReservationCancellationRefundState? = null
    override val events: io.reactivex.rxjava3.core.Observable<Action2> = eventSubject.hide()

    /**
     * Read from arguments on first access, and the value is then fixed for the fragment's
     * lifetime.
     */
    private val reservationId: Long by lazy { readReservationId() }
    private val cancelEligibility: CancelEligibilityDTO by lazy { readCancelEligibility() }

    override fun getToolbarTitleRes(): Int = Strings.refund_options_title

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is RefundSourcesSelectedListener) {
            listener = context
        } else {
            throw ClassCastException("Context $context must implement RefundSourcesSelectedListener")
        }

        // Paired with detach in onDetach, so the view model's link to this fragment lasts from
        // attach to detach.
        viewModel.attachView(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ListScreenBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        binding = null

        super.onDestroyView()
    }

    override fun onDetach() {
        viewModel.detach(this)

        super.onDetach()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()
        // Sent each time a view is created, so a view rebuilt from the back stack loads again.
        EventBus.send(InitialLoad(reservationId, cancelEligibility), eventSubject)
    }

    override fun onStateChanged(state: UiState) {
        // Any state that is not a ReservationCancellationRefundState makes this cast throw.
        render(state as ReservationCancellationRefundState)
    }

    /**
     * Bundle.getLong returns 0 for a missing key, so -1 appears only when there is no arguments
     * bundle at all.
     */
    private fun readReservationId(): Long = arguments?.getLong("RESERVATION_ID") ?: -1L

    private fun readCancelEligibility(): CancelEligibilityDTO {
        var eligibility: CancelEligibilityDTO? = null
        arguments?.apply {
            // API 33 and later use the typed overload, while older versions use the untyped call
            // with a safe cast, so a value of the wrong type becomes null.
            eligibility =
                if (BuildChecks.isAtLeastTiramisu()) {
                    getSerializable("cancellationEligibility", CancelEligibilityDTO::class.java)
                } else {
                    getSerializable("cancellationEligibility") as? CancelEligibilityDTO
                }
        }

        // With no readable eligibility, both refund informations are built with false.
        return eligibility ?: CancelEligibilityDTO(
            RefundInformationDTO(false),
            RefundInformationDTO(false),
        )
    }

    private fun setupListeners() {
        requireBinding.retryButton.setOnClickListener {
            // The retry button acts as the confirm button, and its enabled state comes from the
            // state in render.
            EventBus.send(ConfirmButtonClicked, eventSubject)
        }
    }

    override fun onEvent(event: UiEvent) {
        when (event) {
            is ProceedWithRefund -> listener?.onRefundSourceSelected(event.refundOption)
        }
    }

    private fun render(state: ReservationCancellationRefundState) {
        latestState = state
        requireBinding.sourceRefundUnavailTextView.isVisible = state.isSourceRefundUnavailableVisible
        requireBinding.descriptionTextView.isVisible = state.descriptionText != null
        state.descriptionText?.let { requireBinding.descriptionTextView.text = it.resolve(requireContext()) }

        val rendered = state.refundOptions.map { it.render(requireContext()) }
        var refundSourceAdapter = requireBinding.listView.adapter as? RefundSourceAdapter
        // The adapter is created the first time the state has options, and later states with
        // options update it in place. While the state has no options, the list is left unchanged.
        if (refundSourceAdapter == null && rendered.isNotEmpty()) {
            refundSourceAdapter =
                RefundSourceAdapter(
                    context = requireContext(),
                    data = rendered,
                    selectedSource = state.selectedRefundOption,
                )
            requireBinding.listView.adapter = refundSourceAdapter

            // The click lambda reads the latest rendered state's refundOptions, so positions map
            // onto that list. The adapter is updated right away, so the radio button moves before
            // the next state arrives.
            requireBinding.listView.setOnItemClickListener { _, _, position, _ ->
                latestState?.refundOptions
                    ?.getOrNull(position)
                    ?.option
                    ?.also { option ->
                        EventBus.send(RefundOptionSelected(option, position), eventSubject)
                        (requireBinding.listView.adapter as? RefundSourceAdapter)?.setSelectedPosition(position)
                    }
            }
        } else if (refundSourceAdapter != null && rendered.isNotEmpty()) {
            // Data is replaced before the selection, so setSelectedSource looks up the option in
            // the new list.
            refundSourceAdapter.setData(rendered)
            refundSourceAdapter.setSelectedSource(state.selectedRefundOption)
        }

        requireBinding.retryButton.isEnabled = state.isCancelRefundButtonEnabled
    }

    companion object {
        fun newInstance(
            reservationId: Long,
            cancelEligibility: CancelEligibilityDTO,
        ) = RefundOptionsFragment().apply {
            // These keys must match the ones read in readReservationId and readCancelEligibility.
            arguments =
                bundleOf(
                    "RESERVATION_ID" to reservationId,
                    "cancellationEligibility" to cancelEligibility,
                )
        }
    }

    interface RefundSourcesSelectedListener {
        fun onRefundSourceSelected(source: CreditSource)
    }

    /**
     * Backs the option list and tracks one checked row by position. The position is set from a
     * source when the adapter is created or updated from state, and set directly when a row is
     * tapped.
     */
    class RefundSourceAdapter(
        context: Context,
        private var data: List<RenderedRefundItem>,
        private var selectedSource: CreditSource?,
    ) : BaseAdapter() {
        private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        /**
         * A source that is null or not in the list gives -1 from indexOfFirst, and the coercion
         * turns that into 0, so the first row starts checked.
         */
        private var selectedPosition = data.indexOfFirst { it.option == selectedSource }.coerceAtLeast(0)

        fun setData(newData: List<RenderedRefundItem>) {
            data = newData
            notifyDataSetChanged()
        }

        /**
         * Only the position changes here, and selectedSource keeps its previous value.
         */
        fun setSelectedPosition(position: Int) {
            selectedPosition = position
            notifyDataSetChanged()
        }

        fun setSelectedSource(source: CreditSource?) {
            selectedSource = source
            // If the source is not in data, the previous position is kept and the adapter still
            // redraws.
            val index = data.indexOfFirst { it.option == source }
            if (index >= 0) {
                selectedPosition = index
            }
            notifyDataSetChanged()
        }

        override fun getCount() = data.size

        override fun getItem(position: Int) = data[position]

        /**
         * Row IDs are just positions, so they are not stable across data changes.
         */
        override fun getItemId(position: Int) = position.toLong()

        override fun getView(
            position: Int,
            convertView: View?,
            viewGroup: ViewGroup?,
        ): View {
            // Recycled views are reused, and new ones are inflated without a parent.
            val view = convertView ?: inflater.inflate(LayoutRes.refund_source_list_item, null)
            val item = data[position]

            view.findViewById<TextView>(ResourceIds.header_text).text = item.header

            // A lone option is always shown as selected
            if (data.size == 1) {
                selectedPosition = position
            }

            // Each branch sets the visibility of both texts because a recycled view may still
            // carry the other branch's state. For example, an original-source row shows its
            // subtitle in credit_text only when the subtitle is not null.
            when (item.option) {
                CreditSource.IXLELIX_CREDIT -> {
                    view.findViewById<TextView>(ResourceIds.credit_text).apply {
                        isVisible = true
                        text = item.title
                    }
                    view.findViewById<TextView>(ResourceIds.original_source_text).apply {
                        isVisible = false
                    }
                }

                CreditSource.ORIGINAL_SOURCE -> {
                    view.findViewById<TextView>(ResourceIds.original_source_text).apply {
                        isVisible = true
                        text = item.title
                    }
                    view.findViewById<TextView>(ResourceIds.credit_text).apply {
                        isVisible = item.subtitle != null
                        text = item.subtitle
                    }
                }
            }

            view.findViewById<RadioButton>(ResourceIds.radio_button).apply {
                // Only the row at selectedPosition is checked, so at most one radio button is on.
                isChecked = selectedPosition == position
            }

            return view
        }
    }
}
