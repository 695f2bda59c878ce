/*
 * Bottom sheet that lets the user choose between a regular card and an FSA card, reports the
 * choice to the hosting activity through CardChoiceListener, then dismisses itself. Both card
 * options are wired in onCreateView. The extra cancel button and its divider are shown on each
 * resume only when the repository reports an active experiment, no PayPal card is stored and the
 * sheet was opened from checkout.
 */
package com.ixlelix.android.fragment.creditcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlelix.android.R
import com.ixlelix.repository.CreditCardRepository
import app.di2.DialogStyleProvider
import injection.Injectable
import javax.inject.Inject

class CreditCardChoiceSheet : BottomSheetDialogFragment(), DialogStyleProvider, Injectable {

    @Inject
    lateinit var creditCardRepository: CreditCardRepository

    private fun onFirstOptionClicked(v: View) { notifySelected(isFsa = false) }

    private fun onSecondOptionClicked(v: View) { notifySelected(isFsa = true) }

    private fun onCancelClicked(v: View) { notifyCancelled() }

    /**
     * With no activity attached only dismiss runs; an attached activity must implement
     * CardChoiceListener or the cast throws.
     */
    private fun notifyCancelled() {
        (activity as CardChoiceListener?)?.onCancelled()
        dismiss()
    }

    /**
     * Same rule as notifyCancelled: isFsa is true only for the second option.
     */
    private fun notifySelected(isFsa: Boolean) {
        (activity as CardChoiceListener?)?.onSelected(isFsa)
        dismiss()
    }

    private fun shouldShowOption(): Boolean {
        // Missing arguments count as opened from checkout, so with an active experiment, no PayPal
        // card and no arguments the button is shown.
        return creditCardRepository.isExperimentActive() && !creditCardRepository.hasPayPalCard() &&
                arguments?.getBoolean(ARGUMENT_IS_FROM_CHECKOUT, false) ?: true
    }

    companion object Factory {
        private const val ARGUMENT_IS_FROM_CHECKOUT = "is_from_checkout"
        private const val ARGUMENT_CURRENCY_TYPE = "currency_type"
        /**
         * Both values go into arguments so they survive re-creation of the fragment.
         */
        fun newInstance(isFromCheckout: Boolean, currencyType: String) = CreditCardChoiceSheet().apply {
            arguments = Bundle().apply {
                putBoolean(ARGUMENT_IS_FROM_CHECKOUT, isFromCheckout)
                putString(ARGUMENT_CURRENCY_TYPE, currencyType)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the bottom sheet style before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.box_bottom_sheet)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_card_choice, container, false).apply {
            findViewById<ConstraintLayout>(R.id.card).setOnClickListener(::onFirstOptionClicked)
            findViewById<ConstraintLayout>(R.id.fsaCard).setOnClickListener(::onSecondOptionClicked)
        }
    }

    override fun onResume() {
        super.onResume()

        if (shouldShowOption()) {
            // The button is only ever made visible here and never hidden again by this class.
            view?.findViewById<ConstraintLayout>(R.id.removePayPalButton)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.horizontalDivider)?.visibility = View.VISIBLE

            view?.findViewById<ConstraintLayout>(R.id.removePayPalButton)?.setOnClickListener(::onCancelClicked)
        }
    }

    interface CardChoiceListener {
        fun onCancelled()
        fun onSelected(isFsa: Boolean)
    }
}
