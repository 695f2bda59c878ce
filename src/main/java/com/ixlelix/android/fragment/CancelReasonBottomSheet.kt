/*
 * Shows a modal sheet that loads cancellation reasons from the configuration repository, lets the
 * user pick one and reports the pick to the host activity. onAttach takes the host as the
 * MessageListener. onViewCreated collects the reasons flow into ReasonsCollector, which fills the
 * list and wires the action button. A row tap stores its position in selectedIndex. The action
 * button replaces dismissCallback before dismissing, and onDismiss runs that callback. Any other
 * way of closing keeps the default callback, which finishes the host activity.
 */
package com.ixlelix.android.fragment

import app.dialogs.ReasonAdapter
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.binding2.ListScreenBinding3
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlelix.android.util.setBottomSheetHeight
import com.ixlelix.repository.ConfigurationRepository
import decoration.SpaceItemDecoration
import app.di2.DialogStyleProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.res2.BottomSheetThemes
import res.Dimens
import app.res2.LayoutRes

/**
 * Creates a Modal Bottom Sheet showing a list of cancellation reasons allowing the user to select one.
 */
class CancelReasonBottomSheet : BottomSheetDialogFragment(), DialogStyleProvider {

    /**
     * Must be injected before onViewCreated reads it; reading a lateinit property before it is set
     * throws.
     */
    @Inject
    lateinit var configurationRepository: ConfigurationRepository

    private var listener: MessageListener? = null
    /**
     * Runs on every dismissal. By default it finishes the host activity, so closing the sheet
     * without confirming ends the activity. The action button swaps it for a callback that reports
     * the reason instead.
     */
    private var dismissCallback: () -> Unit = { finishActivity() }
    /**
     * Holds -1 while nothing is chosen. Otherwise it is a position in the most recently emitted
     * reasons list.
     */
    private var selectedIndex = -1

    companion object {
        fun newInstance(): CancelReasonBottomSheet {
            return CancelReasonBottomSheet()
        }
    }

    override fun getTheme(): Int {
        return BottomSheetThemes.bottomSheet
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds the dialog with the sheet theme from getTheme so the sheet styling applies.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MessageListener) {
            listener = context
        } else {
            // The host must implement MessageListener; attaching to any other context fails
            // at once.
            throw ClassCastException(
                "Context $context must implement MessageListener"
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutRes.cancelReasonBottomSheet, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the host here makes a later notifyListener call do nothing instead of reaching
        // a detached activity.
        listener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework's own dismissal handling, so the host is finished or notified
        // only once the sheet is gone.
        dismissCallback.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = ListScreenBinding3.bind(view)
        // Collection runs in the fragment's lifecycle scope. Each emission builds a new adapter
        // and button handler for the new list.
        lifecycleScope.launch {
            configurationRepository.observeCancellationReasons().collect(ReasonsCollector(binding))
        }
        val spacing = resources.getDimensionPixelSize(Dimens.listItemSpacing)
        binding.itemList.addItemDecoration(SpaceItemDecoration(requireContext(), bottomSpace = spacing, includeLastItem = false))

        val actionPaddingBottom = resources.getDimensionPixelSize(Dimens.actionPaddingBottom)
        val actionHeight = resources.getDimensionPixelSize(Dimens.actionHeight)
        // The sheet height is the action's bottom padding plus the action height. For example, 24
        // px of padding and 48 px of height give a 72 px sheet.
        val bottomSheetHeight = actionPaddingBottom + actionHeight
        setBottomSheetHeight(bottomSheetHeight)
    }

    private fun finishActivity() {
        activity?.finish()
    }

    // Passes the selected reason to the listener once the sheet has been dismissed.
    private fun notifyListener(items: List<String>) {
        // Reads the reason at the stored position from the list that was current when the button
        // was pressed.
        listener?.onMessage(items[selectedIndex])
    }

    /**
     * Binds each emitted list of reason strings to the list view and the action button.
     */
    private inner class ReasonsCollector(
        private val binding: ListScreenBinding3
    ) : FlowCollector<List<String>> {
        override suspend fun emit(value: List<String>) {
            binding.itemList.adapter = ReasonAdapter(value) { index ->
                selectedIndex = index
                // The action button is enabled only once a real position has been chosen, not -1.
                binding.actionButton.isEnabled = selectedIndex != -1
            }
            binding.actionButton.setOnClickListener {
                // Captures this emission's list, so the index is resolved against the same list
                // the user saw when onDismiss runs.
                dismissCallback = { notifyListener(value) }
                dismiss()
            }
        }
    }
}
