/*
 * Shows a bottom sheet that lists a booking's price breakdown and lets the user expand line items
 * or dismiss it. show() packs the fee, total, currency, oversize flag and vehicle name into the
 * arguments. onViewCreated reads them back, adds power-booking and date-count values from the
 * activity-scoped SpotSearchViewModel, and sends one OnInitialLoad action. The view model answers
 * with TotalPriceBreakdownState, which onStateChanged renders by rebuilding one row per line item,
 * and with DismissRequested events that close the sheet. Every user action travels through
 * eventSubject, exposed read-only as events.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.actions.PriceBreakdownAction
import app.binding2.DetailRowBinding
import app.binding2.RadioRowBinding
import app.checkout.event.DismissAction
import app.di2.DialogStyleProvider
import app.res2.BuildChecks
import res.R
import app.state.TotalPriceBreakdownState
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlelix.android.datamodel.PriceBreakdownFee
import com.ixlelix.android.viewmodel.PriceBreakdownViewModel2
import com.ixlelix.android.viewmodel.SpotSearchViewModel
import android.content.Context
import injection.FragmentInjector
import mvi.Action2
import ui.UiEvent
import ui.UiState
import javax.inject.Inject
import mvi.EventBus
import mvi.EventHandler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class PriceBreakdownBottomSheet :
    BottomSheetDialogFragment(),
    DialogStyleProvider,
    EventHandler {

    /**
     * Set by FragmentInjector in onAttach; the lazy viewModel delegate reads it on first access,
     * so that access must come after injection.
     */
    @Inject lateinit var factory: ViewModelProvider.Factory
    private var _binding: DetailRowBinding? = null
    private val binding get() = _binding!!
    private val viewModel: PriceBreakdownViewModel2 by viewModels { factory }
    /**
     * Scoped to the host activity rather than this sheet, so the same instance is shared with the
     * activity's other fragments that request it.
     */
    private val sharedViewModel: SpotSearchViewModel by activityViewModels()
    private val eventSubject = PublishSubject.create<Action2>()
    override val events: Observable<Action2> = eventSubject.hide()

    companion object {
        fun show(
            manager: FragmentManager,
            priceBreakdownFee: PriceBreakdownFee,
            currencyType: String?,
            hasOnSiteOversizeFee: Boolean,
            vehicleName: String,
        ) {
            // The sheet is added without a container or tag. commitAllowingStateLoss lets the
            // commit go through even after the activity has saved its state, at the cost of the
            // transaction being lost if that state is restored.
            manager.beginTransaction().apply {
                PriceBreakdownBottomSheet().apply {
                    arguments = Bundle().apply {
                        // The total is stored both on its own and inside the serialized fee.
                        putInt("price", priceBreakdownFee.totalPrice)
                        putSerializable("price_breakdown", priceBreakdownFee)
                        putString("currency_type", currencyType)
                        putBoolean("has_onsite_oversize_fee", hasOnSiteOversizeFee)
                        putString("vehicle_name", vehicleName)
                    }
                }.also { bottomSheet ->
                    add(bottomSheet, null)
                }
            }.commitAllowingStateLoss()
        }
    }

    fun getThemeResId(): Int = R.style.PriceBreakdownStyle

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the factory is ready before anything in the
        // lifecycle touches viewModel.
        FragmentInjector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) = BottomSheetDialog(requireContext(), getThemeResId())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout {
        val inflated = DetailRowBinding.inflate(inflater, container, false)
        // Runs before onViewCreated, which sends OnInitialLoad on a PublishSubject that replays
        // nothing to later subscribers.
        viewModel.bindEvent(this)
        _binding = inflated
        return inflated.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.detach(this)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.icon2.setOnClickListener {
            EventBus.send<Action2>(action = PriceBreakdownAction.ClearBreakdownAction, to = eventSubject)
        }
        val currencyType = arguments?.getString("currency_type")
        // With arguments present, a missing key reads as false here and as 0 in getInt below; only
        // missing arguments give null.
        val hasOnSiteOversizeFee = arguments?.getBoolean("has_onsite_oversize_fee")
        val isBooking = sharedViewModel.isPowerBookingOn
        // Only the count of selected dates is passed on, not the dates themselves.
        val dates = sharedViewModel.dates.size
        val priceBreakdown = arguments?.run {
            // Typed lookup where the platform supports it, otherwise a checked cast
            if (BuildChecks.isAtLeastTiramisu()) {
                getSerializable("price_breakdown", PriceBreakdownFee::class.java)
            } else {
                getSerializable("price_breakdown") as? PriceBreakdownFee
            }
        }
        val totalPrice = arguments?.getInt("price")
        val vehicleName = arguments?.getString("vehicle_name")
        EventBus.send<Action2>(
            action = PriceBreakdownAction.OnInitialLoad(
                currencyType,
                hasOnSiteOversizeFee,
                isBooking,
                dates,
                priceBreakdown,
                totalPrice,
                vehicleName,
            ),
            to = eventSubject,
        )
    }

    override fun onStateChanged(uiState: UiState) {
        val state = uiState as TotalPriceBreakdownState
        with(binding) {
            label4.text = state.totalPriceText?.resolve(root.context)
            label1.isVisible = state.isOversizeTextVisible
            label1.text = state.oversizeText?.resolve(root.context)
            label3.text = state.totalPriceLabelText?.resolve(root.context)
            // Rows are rebuilt from scratch on each state, so earlier line items never pile up.
            row.removeAllViews()
            state.lineItems?.forEach { lineItem ->
                RadioRowBinding.inflate(layoutInflater, row, true).run {
                    with(lineItem) {
                        bottomTextView.text = descriptionText?.resolve(root.context)
                        bottomTextView.isVisible = isDescriptionTextViewVisible
                        icon.isVisible = hasFullDescription
                        icon.setImageResource(dropdownIcon)
                        // The click sends only the line item's id back to the view model.
                        root.setOnClickListener {
                            EventBus.send<Action2>(
                                action = PriceBreakdownAction.OnBreakdownItemClick(id = id),
                                to = eventSubject,
                            )
                        }
                        sizeTextView.text = priceText?.resolve(root.context)
                        titleTextView.text = labelText?.resolve(root.context)
                    }
                }
            }
        }
    }

    override fun onEvent(event: UiEvent) {
        // Events other than DismissRequested are ignored.
        when (event) {
            is DismissAction.DismissRequested -> {
                dismiss()
            }
        }
    }
}
