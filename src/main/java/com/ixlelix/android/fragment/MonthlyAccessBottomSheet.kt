/*
 * Shows a bottom sheet with monthly access details for one reservation and lets the user confirm
 * that access was received. onCreateView attaches the sheet to MonthlyAccessViewModel, and
 * onDestroyView detaches it. onViewCreated reads the reservation id from the arguments and sends
 * an initial load action into eventSubject, which is exposed as events. State comes back through
 * onStateChanged to render, and UI events come through onEvent to handleEvent, which shows or
 * hides the loader or dismisses the sheet and posts a fragment result. The companion show builds
 * the sheet, shows it and registers the result callback.
 */
package com.ixlelix.android.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.actions.AccessAction
import mvi.Action2
import mvi.EventHandler
import ui.UiEvent
import ui.UiState
import mvi.EventBus
import app.binding2.ActionCardBinding3 as ActionCardBinding
import app.binding2.TextLabelBinding
import dialogs.createFragmentDialog
import app.checkout.event.AccessEvent
import app.res2.BottomSheetThemes
import app.state.MonthlyAccessState
import app.di2.DialogStyleProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlelix.android.viewmodel.MonthlyAccessViewModel
import javax.inject.Inject
import io.reactivex.rxjava3.subjects.PublishSubject

class MonthlyAccessBottomSheet : BottomSheetDialogFragment(), EventHandler, DialogStyleProvider {

    private var _binding: ActionCardBinding? = null
    /**
     * This throws if read while _binding is null, that is before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var factory: ViewModelProvider.Factory
    /**
     * The factory must be injected before the first read of viewModel, which happens in
     * onCreateView.
     */
    private val viewModel: MonthlyAccessViewModel by viewModels { factory }

    /**
     * The loader dialog is created only when it is first shown.
     */
    private val loaderDialog by lazy { createFragmentDialog(this) }

    /**
     * Holds the step labels added by the last render so the next render can remove them before
     * adding new ones; without this, labels would pile up on every state change.
     */
    private val stepViews = mutableListOf<View>()

    private val eventSubject = PublishSubject.create<Action2>()
    /**
     * hide() exposes the subject as an Observable, so callers can subscribe but cannot push
     * actions into it.
     */
    override val events = eventSubject.hide()

    /**
     * Any UiEvent that is not an AccessEvent throws ClassCastException here.
     */
    override fun onEvent(event: UiEvent) = handleEvent(event as AccessEvent)

    fun handleEvent(event: AccessEvent) {
        when (event) {
            AccessEvent.ShowAccessLoader.INSTANCE -> loaderDialog.show()

            AccessEvent.HideAccessLoader.INSTANCE -> loaderDialog.hide()

            AccessEvent.AccessReceived.INSTANCE -> {
                dismiss()
                // Posts true under TAG, which reaches the callback registered in show.
                setFragmentResult(TAG, bundleOf(KEY_ACCESS_RECEIVED to true))
            }
        }
    }

    fun render(state: MonthlyAccessState) {
        binding.apply {
            subtitleText.text = state.finePrint

            val showReceive = state.isReceiveAccessVisible
            secondaryButton.isVisible = showReceive

            stepViews.forEach { binding.buttonRow.removeView(it) }
            stepViews.clear()
            state.steps.forEach {
                // Passing true attaches each label to buttonRow; for example, a state with three
                // steps ends with exactly three labels after the old ones are removed.
                stepViews += TextLabelBinding.inflate(layoutInflater, binding.buttonRow, true).root.apply { text = it }
            }

            iconImage.setOnClickListener { dismiss() }
            primaryButton.setOnClickListener { dismiss() }
            // The listener is replaced on every render, so it sends the reservationId from the
            // latest state.
            secondaryButton.setOnClickListener {
                EventBus.send(AccessAction.ReceivedAccessAction(state.reservationId), eventSubject)
            }
        }
    }

    override fun onStateChanged(state: UiState) {
        render(state as MonthlyAccessState)
    }

    companion object {
        fun show(
            manager: FragmentManager,
            reservationId: Long,
            onAccessReceived: (Boolean) -> Unit = {},
        ): MonthlyAccessBottomSheet {

            return MonthlyAccessBottomSheet().apply {
                // Arguments are set before showing so onViewCreated can read the reservation id.
                arguments = bundleOf(KEY_RESERVATION_ID to reservationId)
                show(manager, TAG)
            }.also {
                it.setFragmentResultListener(TAG) { _, bundle ->
                    onAccessReceived.invoke(bundle.getBoolean(KEY_ACCESS_RECEIVED))
                }
            }
        }

        private const val TAG = "MonthlyAccessBottomSheet"
        private const val KEY_ACCESS_RECEIVED = "MonthlyAccess"
        private const val KEY_RESERVATION_ID = "reservation_id"
    }

    override fun getTheme() = BottomSheetThemes.bottomSheetTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), theme)

    override fun onDestroyView() {
        // Detaching before clearing the binding keeps render from running against a null binding.
        viewModel.detach(this)
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            // getLong returns 0 when the key is absent.
            val reservationId = it.getLong(KEY_RESERVATION_ID)
            EventBus.send(AccessAction.InitialLoadAction(reservationId), eventSubject)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout {
        _binding = ActionCardBinding.inflate(inflater, container, false)
        viewModel.attachView(this)
        return binding.root
    }
}
