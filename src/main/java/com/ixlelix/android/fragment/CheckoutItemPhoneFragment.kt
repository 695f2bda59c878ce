/*
 * Shows the checkout's phone-number row and lets the user edit it. Each AddOnViewState sets the
 * optional SMS callout and the number or a placeholder. It also sets the title colour from
 * `isPhoneNumberValid`. The row's click opens PhoneNumberActivity with fields from that same
 * state. A returned number is shown at once and sent to `updatePhoneNumber`. State arrives through
 * `onStateChanged` and through the LiveData observed from onResume. The launcher is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.ixlelix.android.fragment

import app.analytics.EventTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import callout.CalloutType
import androidx.core.content.ContextCompat
import com.ixlelix.android.activity.PhoneNumberActivity
import com.ixlelix.android.activity.PhoneNumberActivityInput
import com.ixlelix.android.datamodel.paymentmethods.GooglePayPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.viewmodel.CheckoutViewModel
import com.ixlelix.android.viewmodel.CheckoutViewModel.AddOnViewState
import app.binding2.CalloutSectionBinding
import mvi.Action2
import app.state.SmsMessage
import resources.R
import io.reactivex.rxjava3.core.Observable
import mvi.EventHandler
import ui.UiEvent
import ui.UiState
import javax.inject.Inject

class CheckoutItemPhoneFragment :
  BaseFragment(),
  EventHandler {

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  /**
   * Assigned in onCreate, so launching before onCreate throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var phoneNumberActivityRequestLauncher: ActivityResultLauncher<PhoneNumberActivityInput>

  private var _binding: CalloutSectionBinding? = null
  private val binding: CalloutSectionBinding get() = _binding!!
  private val viewModel: CheckoutViewModel by activityViewModels(
    factoryProducer = { viewModelFactory },
  )

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View =
    CalloutSectionBinding.inflate(inflater, container, false).apply {
      _binding = this
    }.root

  override fun onDestroyView() {
    _binding = null
    super.onDestroyView()
  }

  override fun onDestroy() {
    // The guard skips `unregister` when the launcher was never assigned, avoiding an
    // uninitialized-property exception.
    if (::phoneNumberActivityRequestLauncher.isInitialized) {
      phoneNumberActivityRequestLauncher.unregister()
    }
    super.onDestroy()
  }

  /**
   * Emits nothing and never completes, so this handler sends no actions upstream.
   */
  override val events: Observable<Action2> = Observable.never()

  override fun onStateChanged(state: UiState) {
    // Any UiState that is not an AddOnViewState throws ClassCastException here.
    renderState(state as AddOnViewState)
  }

  override fun onEvent(event: UiEvent) {
    super.onEvent(event)
  }

  fun renderState(state: AddOnViewState) {
    // The listener is replaced on every render, so a tap always launches with the most recently
    // rendered state.
    binding.root.setOnClickListener { onEditClicked(state, it) }
    showCallout(state.phoneNumberCallout)
    showPhoneNumber(phoneNumber = state.phoneNumberDetailText, paymentMethod = state.paymentMethod)

    // An invalid number switches the title to the highlight colour; otherwise it uses the default
    // text colour.
    val textColor = ContextCompat.getColor(
      requireActivity(),
      if (!state.isPhoneNumberValid) R.color.highlight_text else R.color.default_text,
    )
    binding.titleText.setTextColor(textColor)
  }

  fun onEditClicked(
    data: AddOnViewState,
    view: View,
  ) {
    launchPhoneNumberActivity(
      phoneNumber = data.phoneNumberDetailText,
      showHelperText = data.showPhoneNumberHelperText,
      operatorName = data.operatorName,
      operatorSendSmsMessage = data.operatorSendSmsMessage,
      termsUrl = data.termsUrl,
      privacyPolicyUrl = data.privacyPolicyUrl,
    )
  }

  /**
   * Inside `with(binding)`, `this.callout` is the callout view, not the parameter. A message shows
   * the callout and hides the divider; null does the reverse.
   */
  fun showCallout(callout: SmsMessage?) = with(binding) {
    callout?.let {
      binding.callout.visibility = View.VISIBLE
      binding.divider.visibility = View.GONE
      binding.callout.setType(CalloutType.NEUTRAL)
      binding.callout.setStartIconVisibility(false)
      binding.callout.setSubtitle(it.getMessage(binding.root.context))
    } ?: run {
      this.callout.visibility = View.GONE
      this.divider.visibility = View.VISIBLE
    }
  }

  private fun showPhoneNumber(phoneNumber: String?, paymentMethod: PaymentMethod? = null) =
    with(binding) {
      // The branches are checked in order, so a non-blank number always wins. For example, a null
      // number with a GooglePayPaymentMethod shows the "optional" string, while a blank number
      // with any other method shows "enter phone".
      titleText.text = when {
        !phoneNumber.isNullOrBlank() -> phoneNumber
        paymentMethod is GooglePayPaymentMethod -> getString(R.string.optional)
        phoneNumber.isNullOrBlank() -> getString(R.string.enter_phone)
        else -> phoneNumber
      }
    }

  private fun submitPhoneNumber(phoneNumber: String?) {
    if (phoneNumber != null) {
      // The payment method is not passed here, so it defaults to null. A blank returned number
      // therefore shows the "enter phone" text even under Google Pay, until the next render.
      showPhoneNumber(phoneNumber)
      viewModel.updatePhoneNumber(phoneNumber)
    }
  }

  fun launchPhoneNumberActivity(
    phoneNumber: String?,
    showHelperText: Boolean,
    operatorName: String?,
    operatorSendSmsMessage: Boolean,
    termsUrl: String?,
    privacyPolicyUrl: String?,
  ) {
    phoneNumberActivityRequestLauncher.launch(
      PhoneNumberActivityInput(
        phoneNumber = phoneNumber,
        currentScreen = EventTracker.ScreenName.CHECKOUT,
        showHelperText = showHelperText,
        operatorName = operatorName,
        operatorSendSmsMessage = operatorSendSmsMessage,
        termsUrl = termsUrl,
        privacyPolicyUrl = privacyPolicyUrl,
      ),
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registered in onCreate, before the fragment is started as the Activity Result API requires.
    // A null result (nothing entered) is ignored.
    phoneNumberActivityRequestLauncher =
      registerForActivityResult(PhoneNumberActivity.PhoneNumberActivityResultContract()) { phoneNumber ->
        if (phoneNumber != null) {
          submitPhoneNumber(phoneNumber)
        }
      }
  }

  override fun onResume() {
    super.onResume()
    // Clearing the fragment's own observers first leaves exactly one observer after repeated
    // resumes.
    viewModel.getViewState().removeObservers(this)
    viewModel.getViewState().observe(this, ::handleState)
  }

  private fun handleState(state: AddOnViewState?) {
    // Null emissions are skipped rather than rendered.
    state?.let { renderState(it) }
  }
}
