/*
 * Shows the checkout's parking-type row from the activity-scoped CheckoutViewModel and lets the
 * user change the rate. On each resume it re-observes the view model's state, and every
 * AddOnViewState both sets the row's visibility and sets its text. Tapping the row opens the
 * rate-selection activity for the currently selected spot. The returned rate id is then passed
 * back through `selectRate`.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.ixlelix.android.ui.search.SelectRateActivityContract
import com.ixlelix.android.ui.search.SelectRateInput
import com.ixlelix.android.util.setClickListener
import com.ixlelix.android.util.setVisibleIf
import com.ixlelix.android.viewmodel.CheckoutViewModel
import com.ixlelix.android.viewmodel.CheckoutViewModel.AddOnViewState
import app.binding2.TwoTextRelativeBinding
import javax.inject.Inject

class CheckoutItemParkingTypeFragment : BaseFragment() {
  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  private var _binding: TwoTextRelativeBinding? = null
  /**
   * Only valid between onCreateView and onDestroyView; reading it outside that window throws a
   * NullPointerException.
   */
  private val binding: TwoTextRelativeBinding get() = _binding!!
  private val viewModel: CheckoutViewModel by activityViewModels(
    factoryProducer = { viewModelFactory },
  )

  /**
   * Registered while the fragment is being constructed, because `registerForActivityResult` must
   * be called before the fragment reaches STARTED. The Int produced by the contract goes straight
   * to `onRateSelected`.
   */
  private val rateLauncher: ActivityResultLauncher<SelectRateInput> = registerForActivityResult(
    SelectRateActivityContract(),
  ) { result -> onRateSelected(rateId = result) }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View =
    TwoTextRelativeBinding.inflate(inflater, container, false).apply {
      _binding = this
    }
      .root

  override fun onDestroyView() {
    // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
    _binding = null
    super.onDestroyView()
  }

  private fun onRateSelected(rateId: Int) {
    viewModel.selectRate(rateId)
  }

  override fun onResume() {
    super.onResume()
    // Observers owned by the fragment are cleared before observing, so each resume leaves a
    // single observer.
    viewModel.getViewState().removeObservers(this)
    viewModel.getViewState().observe(this, ::handleState)
  }

  private fun handleState(state: AddOnViewState?) {
    // Asserts the emitted state is non-null, so a null LiveData value throws here.
    renderState(state!!)
  }

  private fun renderState(data: AddOnViewState) {
    binding.root.setVisibleIf(isVisible = data.isParkingTypeVisible)
    // The same `isParkingTypeVisible` flag that sets the row's visibility is passed to the click
    // setup.
    binding.root.setClickListener(data.isParkingTypeVisible, ::onSelectRateClicked)
    binding.firstText.setText(data.parkingTypeDetailText)
  }

  private fun onSelectRateClicked(unused: View) {
    launchSelectRate()
  }

  private fun launchSelectRate() {
    val spot = viewModel.selectedSpot()
    val rateId = viewModel.selectedRateId()
    // With no selected spot, a tap launches nothing; the current rate id is passed as-is alongside
    // the spot.
    if (spot != null) {
      rateLauncher.launch(SelectRateInput(spot, rateId))
    }
  }
}
