/*
 * Shows a full-height bottom sheet that breaks a booking's total price into labelled rows. The
 * companion's show packs the fee object, currency, oversize flag and vehicle name into the
 * fragment arguments. onViewCreated unpacks them, adds two values read from the activity-scoped
 * billing view model, and posts one Loaded event on the event subject. States arriving through
 * onStateChanged are drawn by renderState, and events arriving through onEvent reach handleEvent.
 * Row taps leave on the same event stream as ItemClicked events.
 */
package com.ixlelix.android.ui.search

import Ea.PriceBreakdownState
import H9.BuildVersion
import H9.DialogRes
import Ie.EventSubject
import Ya.ActivityEventSink
import Ya.ContactEvent
import Ya.MviState
import Ya.post
import Z9.PriceBreakdownItemBinding
import Z9.TotalPriceBreakdownBinding
import ab.BillingViewModel
import ab.TotalPriceBreakdownViewModel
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
import ba.MviFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlelix.android.datamodel.PriceBreakdownFee
import javax.inject.Inject
import ra.PriceBreakdownEvent
import va.ViewEvent

class TotalPriceBreakdownFragment : BottomSheetDialogFragment(), MviFragment, ActivityEventSink {
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    /**
     * Holds a value only between onCreateView and onDestroyView, so the fragment keeps no
     * reference to a destroyed view hierarchy.
     */
    private var _binding: TotalPriceBreakdownBinding? = null

    private val breakdownViewModel: TotalPriceBreakdownViewModel by viewModels { factory }

    private val sharedViewModel: BillingViewModel by activityViewModels()

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Every event this screen emits goes through this subject: the initial Loaded event and each
     * row click.
     */
    private val eventSubject = EventSubject.create<ContactEvent>()
    override val eventStream = eventSubject.hide()

    override fun getTheme() = DialogRes.FullHeightBottomSheetDialog

    /**
     * Passes the theme from getTheme so the dialog uses the full-height bottom sheet style.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog =
        BottomSheetDialog(requireContext(), theme)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout {
        // The view model is bound once for each created view, and onDestroyView unbinds it.
        _binding = TotalPriceBreakdownBinding.inflate(inflater, container, false)
            .also { breakdownViewModel.bind(this) }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.closeButton.setOnClickListener { dismiss() }

        val currencyType = arguments?.getString(KEY_CURRENCY_TYPE)
        // Missing arguments give null, while a Bundle without this key gives false.
        val isOnsiteOversize = arguments?.getBoolean(KEY_HAS_ONSITE_OVERSIZE_FEE)
        // isNewPrice comes from the billing view model's oversize setting, not from the arguments.
        val isNewPrice = sharedViewModel.isOnsiteOversizeEnabled()
        val amenitiesCount = sharedViewModel.getAmenities().size
        // getSerializable(String, Class) is only available from API 33 on
        val priceBreakdownFee = if (BuildVersion.isAtLeastTiramisu()) {
            arguments?.getSerializable(KEY_PRICE_BREAKDOWN, PriceBreakdownFee::class.java)
        } else {
            arguments?.getSerializable(KEY_PRICE_BREAKDOWN) as? PriceBreakdownFee
        }
        // getInt yields 0 when the key is absent. show always stores the fee's totalPrice here.
        val amount = arguments?.getInt(KEY_PRICE)
        val vehicleName = arguments?.getString(KEY_VEHICLE_NAME)
        post(
            PriceBreakdownEvent.Loaded(
                currency = currencyType,
                hasOnsiteOversizeFee = isOnsiteOversize,
                isNewPrice = isNewPrice,
                amenitiesCount = amenitiesCount,
                priceBreakdownFee = priceBreakdownFee,
                totalPrice = amount,
                vehicleName = vehicleName
            ),
            eventSubject
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinds before the binding is cleared, matching the bind in onCreateView.
        breakdownViewModel.unbind(this)
        _binding = null
    }

    /**
     * The cast throws ClassCastException for any state that is not a PriceBreakdownState.
     */
    override fun onStateChanged(state: MviState) = renderState(state as PriceBreakdownState)

    override fun onEvent(event: ContactEvent) = handleEvent(event as ViewEvent)

    fun renderState(state: PriceBreakdownState) {
        with(binding) {
            title.text = state.title?.resolve(root.context)
            oversizeTextView.isVisible = state.isOversizeVisible
            oversizeTextView.text = state.oversizeText?.resolve(root.context)
            totalAmount.text = state.totalText?.resolve(root.context)

            // Clears the old rows first so each state replaces the list instead of adding to it.
            // For example, two states with 3 items each leave 3 rows, not 6.
            itemContainer.removeAllViews()
            state.items?.forEach {
                // attachToParent is true, so each inflated row is added to itemContainer in item
                // order.
                val itemBinding = PriceBreakdownItemBinding.inflate(
                    layoutInflater, itemContainer, true
                )
                itemBinding.bindBreakdownItem(it)
            }
        }
    }

    fun handleEvent(event: ViewEvent) {
        when (event) {
            ViewEvent.Dismiss -> dismiss()
        }
    }

    private fun PriceBreakdownItemBinding.bindBreakdownItem(item: PriceBreakdownState.Item) {
        descriptionTextView.text = item.label?.resolve(root.context)
        descriptionTextView.isVisible = item.isLabelVisible
        dropdownButton.isVisible = item.isDropdownVisible
        // The icon is set even when the button is hidden.
        dropdownButton.setImageResource(item.dropdownIcon)
        // The listener captures this item's id, so a tap reports which row was clicked.
        root.setOnClickListener { post(PriceBreakdownEvent.ItemClicked(item.id), eventSubject) }
        amount.text = item.amount?.resolve(root.context)
        subtitle.text = item.subtitle?.resolve(root.context)
    }

    companion object {
        private const val KEY_PRICE_BREAKDOWN = "price_breakdown"
        private const val KEY_CURRENCY_TYPE = "currency_type"
        private const val KEY_HAS_ONSITE_OVERSIZE_FEE = "has_onsite_oversize_fee"
        private const val KEY_PRICE = "price"
        private const val KEY_VEHICLE_NAME = "vehicle_name"

        /**
         * Adds a new sheet each time it is called, so two calls stack two sheets.
         */
        fun show(
            manager: FragmentManager,
            priceBreakdownFee: PriceBreakdownFee,
            currencyType: String?,
            hasOnsiteOversizeFee: Boolean,
            vehicleName: String,
        ) {
            manager.beginTransaction().run {
                // A null tag and no container id are passed, so the fragment is added without a
                // tag and shows only through its dialog.
                add(
                    TotalPriceBreakdownFragment().apply {
                        arguments = Bundle().apply {
                            putInt(KEY_PRICE, priceBreakdownFee.totalPrice)
                            putSerializable(KEY_PRICE_BREAKDOWN, priceBreakdownFee)
                            putString(KEY_CURRENCY_TYPE, currencyType)
                            putBoolean(KEY_HAS_ONSITE_OVERSIZE_FEE, hasOnsiteOversizeFee)
                            putString(KEY_VEHICLE_NAME, vehicleName)
                        }
                    },
                    null
                )
                commit()
            }
        }
    }
}
