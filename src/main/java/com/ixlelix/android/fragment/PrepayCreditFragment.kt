/*
 * Shows a bottom sheet about prepaid credit, with a title built from either a product description
 * or a formatted credit amount, and a button that opens the wallet screen. show() writes the
 * amount, entry point and description into the fragment's arguments through withArguments. Lazy
 * properties read those arguments the first time they are used, which is after they have been set.
 * titleText combines them and is first read in onViewCreated; at that point priceFormatter must
 * already be injected whenever the description is null. Three of the four click handlers only
 * dismiss the sheet.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.analytics.EventTracker
import app.binding2.ReservationDetailsBinding
import app.di2.DialogStyleProvider
import app.res2.BottomSheetThemes
import app.res2.BuildChecks
import app.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlelix.android.activity.WalletActivity
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.android.util.withArguments
import android.app.Dialog
import javax.inject.Inject

class PrepayCreditFragment : BottomSheetDialogFragment(), DialogStyleProvider {

    @Inject
    lateinit var priceFormatter: CurrencyFormatter
    /**
     * Nullable and cleared in onDestroyView; getBinding throws a NullPointerException outside the
     * view's lifetime.
     */
    private var binding: ReservationDetailsBinding? = null
    /**
     * Each lazy value is computed once per fragment instance, so a later change to arguments is
     * not seen.
     */
    private val prepayCreditAmount by lazy { readPrepayCreditAmount() }
    private val creditEntryPoint by lazy { readCreditEntryPoint() }
    private val productDescription by lazy { readProductDescription() }
    private val titleText by lazy { buildTitle() }

    private fun getBinding() = binding!!

    override fun getTheme() = BottomSheetThemes.bottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ReservationDetailsBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getBinding().apply {
            // The built title goes into subtitleView, while titleView serves as the close control.
            subtitleView.text = titleText
            titleView.setOnClickListener(::onCloseClicked)
            actionButton.setOnClickListener { onWalletClicked() }
            confirmButton.setOnClickListener(::onDismissClicked)
        }
    }

    private fun readPrepayCreditAmount(): Int {
        // Missing arguments and a missing key both give 0.
        return arguments?.getInt(EXTRA_PREPAY_CREDIT_AMOUNT, 0) ?: 0
    }

    private fun readCreditEntryPoint(): EventTracker.LinkSource? {
        val bundle = arguments ?: return null
        // The typed getSerializable overload is only available on newer platforms
        return if (BuildChecks.isAtLeastTiramisu()) {
            bundle.getSerializable(EXTRA_CREDIT_ENTRY_POINT, EventTracker.LinkSource::class.java)
        } else {
            bundle.getSerializable(EXTRA_CREDIT_ENTRY_POINT) as? EventTracker.LinkSource
        }
    }

    private fun readProductDescription(): String? {
        return arguments?.getString(PREPAY_PRODUCT_DESCRIPTION, null)
    }

    private fun buildTitle(): String {
        // The description wins when present: for show(500, manager, null, "Gift") the title is
        // formatted with "Gift" and the amount is ignored; with a null description, 500 goes
        // through formatAmount instead.
        return if (productDescription != null) {
            getString(R.string.believe_it_or_not_title, productDescription)
        } else {
            getString(R.string.believe_it_or_not_title, priceFormatter.formatAmount(prepayCreditAmount))
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onWalletClicked() {
        // If the fragment is detached, or createIntent returns null, no activity starts, but the
        // sheet is still dismissed.
        context?.let {
            WalletActivity
                .createIntent(it, creditEntryPoint)
                ?.also(::startActivity)
        }
        dismiss()
    }

    private fun onDismissClicked(view: View) {
        dismiss()
    }

    companion object {
        private const val EXTRA_PREPAY_CREDIT_AMOUNT = "extra_prepay_credit_amount"
        private const val EXTRA_CREDIT_ENTRY_POINT = "extra_credit_entry_point"
        private const val PREPAY_PRODUCT_DESCRIPTION = "prepay_product_description"

        private fun buildBundle(
            prepayCreditAmount: Int,
            creditEntryPoint: EventTracker.LinkSource?,
            productDescription: String?,
            bundle: Bundle
        ) {
            bundle.putInt(EXTRA_PREPAY_CREDIT_AMOUNT, prepayCreditAmount)
            // A null entry point is stored as null, and readCreditEntryPoint then returns null.
            bundle.putSerializable(EXTRA_CREDIT_ENTRY_POINT, creditEntryPoint)
            bundle.putString(PREPAY_PRODUCT_DESCRIPTION, productDescription)
        }

        fun show(
            prepayCreditAmount: Int,
            manager: FragmentManager,
            creditEntryPoint: EventTracker.LinkSource?,
            productDescription: String?
        ) {
            PrepayCreditFragment()
                .withArguments { buildBundle(prepayCreditAmount, creditEntryPoint, productDescription, this) }
                .show(manager, null)
        }
    }
}
