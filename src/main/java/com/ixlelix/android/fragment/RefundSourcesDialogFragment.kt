/*
 * Bottom sheet that shows a refund amount and lets the user pick one of two
 * EventTracker.CreditSource values, IXLELIX_CREDIT or ORIGINAL_SOURCE. The host context must
 * implement RefundSourcesSelectedListener, or onAttach throws. dismissAction decides what closing
 * the sheet does. By default it finishes the host activity, but picking an option replaces it with
 * a call that reports the option, so the listener hears the choice only after the sheet has
 * closed.
 */
package com.ixlelix.android.fragment

import android.content.Context
import android.content.DialogInterface
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.EventTracker
import app.binding2.ComponentRowBinding
import app.res2.BottomSheetThemes
import app.res2.LayoutRes
import app.res2.ResourceIds2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class RefundSourcesDialogFragment : BottomSheetDialogFragment() {

    private var listener: RefundOptionsFragment.RefundSourcesSelectedListener? = null

    // Runs when the sheet is dismissed; finishes the host activity unless an option was picked.
    private var dismissAction: (() -> Unit) = { activity?.finish() }

    override fun getTheme(): Int {
        return BottomSheetThemes.bottomSheetDialog
    }

    /**
     * Builds the dialog with the theme returned by getTheme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? RefundOptionsFragment.RefundSourcesSelectedListener
            ?: throw ClassCastException("Context $context must implement RefundSourcesSelectedListener")
    }

    private var price = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Stays empty when the arguments or the EXTRA_PRICE key are missing, though
            // newInstance always sets the key.
            price = it.getString("EXTRA_PRICE", "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.refundSources, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the sheet closes by any route, whether a swipe, a back press or selectOption.
        dismissAction()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        ComponentRowBinding.bind(view).apply {
            labelView.text = getString(ResourceIds2.refundAmount, price)

            actionButton.setOnClickListener {
                selectOption(EventTracker.CreditSource.IXLELIX_CREDIT)
            }
            componentButton.setOnClickListener {
                selectOption(EventTracker.CreditSource.ORIGINAL_SOURCE)
            }
        }
    }

    private fun selectOption(option: EventTracker.CreditSource) {
        // Replaced before dismiss() so that onDismiss reports the option instead of finishing the
        // activity; listener!! relies on onAttach having set it.
        dismissAction = {
            listener!!.onRefundSourceSelected(option)
        }
        dismiss()
    }

    companion object Factory {
        fun newInstance(price: String) =
            RefundSourcesDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("EXTRA_PRICE", price)
                }
            }
    }
}
