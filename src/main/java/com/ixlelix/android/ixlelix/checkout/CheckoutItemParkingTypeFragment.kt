/*
 * Renders a checkout row from the activity-scoped CheckoutViewModel's warning state and, when the
 * row is tapped, opens a rate-selection screen for the view model's spot. The chosen result goes
 * straight back to the view model through onRateSelected, so the row holds no booking data of its
 * own.
 */
package com.ixlelix.android.ixlelix.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.ixlelix.android.ixlelix.BaseFragment
import com.ixlelix.android.ui.search.SelectRateActivityContract
import com.ixlelix.android.ui.search.SelectRateInput
import com.ixlelix.android.util.ViewUtils
import databinding.FragmentCheckoutItemParkingTypeBinding
import viewmodel.CheckoutViewModel
import viewmodel.CheckoutViewModel.CheckoutWarningState

class CheckoutItemParkingTypeFragment : BaseFragment() {

    /**
     * Must be set before viewModel is first read, because the activityViewModels delegate asks
     * this factory lazily.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var _binding: FragmentCheckoutItemParkingTypeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window _binding is null and
     * this throws.
     */
    private val binding get() = _binding!!

    private val viewModel: CheckoutViewModel by activityViewModels { viewModelFactory }

    /**
     * Registered as a property initializer, so it exists before the fragment is created, as the
     * Activity Result API requires.
     */
    private val selectRateLauncher =
        registerForActivityResult(SelectRateActivityContract()) { result ->
            viewModel.onRateSelected(result)
        }

    private fun onBookingOptionsClick() {
        // Launch only if the spot data is available
        val spot = viewModel.spot
        val selectedRateId = viewModel.selectedRateId()
        // With a null spot the click does nothing.
        if (spot != null) {
            selectRateLauncher.launch(
                SelectRateInput(
                    spot = spot,
                    selectedRateId = selectedRateId,
                ),
            )
        }
    }

    private fun renderWarning(state: CheckoutWarningState) {
        ViewUtils.setEnabled(binding.root, state.isEnabled)
        // Receives the same isEnabled flag as setEnabled, so click handling and enabled look come
        // from one value.
        ViewUtils.setOnClickListener(
            view = binding.root,
            isEnabled = state.isEnabled,
        ) { onBookingOptionsClick() }
        binding.button.text = state.label
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentCheckoutItemParkingTypeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to the foreground; clearing observers first keeps one
        // observer on this owner instead of adding another each time.
        viewModel.warningState.removeObservers(this)
        viewModel.warningState.observe(this) { renderWarning(it!!) }
    }
}
