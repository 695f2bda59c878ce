/*
 * Shows the checkout phone-number row, rendered from the view model's warning state both through
 * LiveData observation and through the MVI render entry point. Each render rewires the row's click
 * to open the phone-number screen with that state's values, swaps the operator callout against the
 * default content, and colours the number by the error flag. A phone number returned from that
 * screen is shown at once and passed to the view model through updatePhoneNumber.
 */
package com.ixlelix.android.ixlelix.checkout

import analytics.AnalyticsTracker2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import callout.CalloutType
import com.ixlelix.android.datamodel.paymentmethods.GooglePayPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.ixlelix.BaseFragment
import com.ixlelix.android.ixlelix.PhoneNumberActivity.PhoneNumberContract
import databinding.FragmentCheckoutItemPhoneBinding
import extensions.requireValue
import extensions.resolveValue
import ie.l_2
import mvi.MviState
import operators.OperatorInfo
import resources.ColorRes
import resources.StringRes
import viewmodel.CheckoutViewModel
import viewmodel.CheckoutViewModel.CheckoutWarningState

class CheckoutItemPhoneFragment : BaseFragment(), MviView {

    /**
     * Assigned in onCreate; onDestroy checks isInitialized before unregistering it.
     */
    private lateinit var phoneNumberActivityRequestLauncher: ActivityResultLauncher<PhoneNumberContract.Input>

    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var _binding: FragmentCheckoutItemPhoneBinding? = null
    private val binding get() = _binding!!

    private val viewModel: CheckoutViewModel by activityViewModels { viewModelFactory }

    /**
     * Reassigns the click listener on each call, so the launched screen gets the values of the
     * latest state, not those captured at the first render.
     */
    fun renderState(state: CheckoutWarningState) {
        binding.root.setOnClickListener {
            openPhoneNumberScreen(
                phoneNumberForDisplay = state.phoneNumber,
                showHelperText = state.showHelperText,
                operatorName = state.operatorName,
                operatorSendSmsMessage = state.operatorSendSmsMessage,
                termsUrl = state.termsUrl,
                privacyPolicyUrl = state.privacyPolicyUrl,
            )
        }

        renderOperatorInfo(operatorInfo = state.operatorInfo)
        updatePhoneText(phone = state.phoneNumber, paymentMethod = state.paymentMethod)
        // hasError selects the error text colour; otherwise the default colour is used.
        binding.phoneNumberText.setTextColor(
            if (state.hasError) {
                resolveValue(ContextCompat.getColor(requireValue(activity), ColorRes.text_error))
            } else {
                resolveValue(ContextCompat.getColor(requireValue(activity), ColorRes.text_default))
            },
        )
    }

    fun renderOperatorInfo(operatorInfo: OperatorInfo?) {
        with(binding) {
            // The callout and the default content are never visible together: an operator replaces
            // the default content with a neutral callout that has no start icon.
            if (operatorInfo != null) {
                operatorCallout.isVisible = true
                defaultContent.isVisible = false
                operatorCallout.type = CalloutType.NEUTRAL
                operatorCallout.setStartIconVisibility(false)
                operatorCallout.subtitle = operatorInfo.subtitle(root.context)
            } else {
                operatorCallout.isVisible = false
                defaultContent.isVisible = true
            }
        }
    }

    private fun updatePhoneText(phone: String?, paymentMethod: PaymentMethod? = null) {
        // Branches are checked in order, and a non-blank phone always wins. A blank phone with
        // Google Pay gives the optional text, while a blank phone with any other payment method,
        // or none, asks to add a number.
        binding.phoneNumberText.text = when {
            !phone.isNullOrBlank() -> phone
            paymentMethod is GooglePayPaymentMethod -> getString(StringRes.checkout_summary_phone_optional)
            else -> getString(StringRes.checkout_summary_add_phone_number)
        }
    }

    fun openPhoneNumberScreen(
        phoneNumberForDisplay: String?,
        showHelperText: Boolean,
        operatorName: String?,
        operatorSendSmsMessage: Boolean,
        termsUrl: String?,
        privacyPolicyUrl: String?,
    ) {
        phoneNumberActivityRequestLauncher.launch(
            PhoneNumberContract.Input(
                phoneNumber = phoneNumberForDisplay,
                screenSource = AnalyticsTracker2.ScreenSource.CHECKOUT,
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
        // Registered in onCreate, before the fragment is started, as the Activity Result API
        // requires.
        phoneNumberActivityRequestLauncher =
            registerForActivityResult(PhoneNumberContract()) { phone ->
                phone?.let {
                    // paymentMethod is not passed here, so a blank returned phone shows the
                    // add-number prompt even when Google Pay is the payment method.
                    updatePhoneText(phone = it)
                    viewModel.updatePhoneNumber(phone = it)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentCheckoutItemPhoneBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // Guards the case where onCreate never assigned the launcher, since reading an unset
        // lateinit throws.
        if (::phoneNumberActivityRequestLauncher.isInitialized) {
            phoneNumberActivityRequestLauncher.unregister()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Same re-subscription on each resume, so only one observer stays attached to this owner;
        // null states are skipped.
        viewModel.warningState.removeObservers(this)
        viewModel.warningState.observe(this) { it?.let { renderState(it) } }
    }

    override fun intents() = l_2.G()
    override fun render(state: MviState) {
        // The cast throws for any MviState that is not a CheckoutWarningState.
        renderState(state as CheckoutWarningState)
    }
}
