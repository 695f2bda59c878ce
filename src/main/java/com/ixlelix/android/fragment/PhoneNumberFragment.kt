/*
 * Collects a phone number and marketing consent and sends user input as PhoneNumberActions on an
 * action stream to SmsMarketingViewModel. It renders the ContactActionState that the view model
 * sends back. onAttach resolves and attaches the view model and onDetach detaches it, and the host
 * must implement PhoneNumberListener to receive the confirmed number. Typing, clearing and
 * submitting each push an action; renderState then toggles views, clears the field, shows a dialog
 * or passes the number to the host.
 */
package com.ixlelix.android.fragment

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.actions.PhoneNumberActions
import app.analytics.EventTracker.ScreenName.PHONE_NUMBER
import app.binding2.PhoneSignupBinding
import common.R
import dialogs.createAnalyticsFragmentDialogFromResource
import mvi.Action2
import mvi.EventHandler
import ui.UiState
import app.state.ContactActionState
import app.state.ContactActionState.CustomActions
import app.state.ContactActionState.HiddenActions
import app.state.ContactActionState.NoActions
import app.state.ContactActionState.PhoneCallAction
import io.reactivex.rxjava3.core.Observable
import subjects.ActionSubject
import app.textwatch.TextChangeWatcher
import app.ui2.setHtmlText
import com.ixlelix.android.util.toVisibility
import com.ixlelix.android.viewmodel.SmsMarketingViewModel
import com.ixlelix.android.viewmodel.ViewModelResolver
import javax.inject.Inject

class PhoneNumberFragment : BaseFragment(),
  EventHandler {

  @Inject
  lateinit var viewModelFactory: ViewModelResolver

  lateinit var viewModel: SmsMarketingViewModel

  private lateinit var listener: PhoneNumberListener

  private lateinit var binding: PhoneSignupBinding

  override fun getToolbarTitleRes(): Int = R.string.screen_phone_number

  /**
   * Exposes the same stream as actionSubject, widened from PhoneNumberActions to Action2 to match
   * the EventHandler property.
   */
  override val events: Observable<Action2>

  private val actionSubject = ActionSubject.create<PhoneNumberActions>()

  init {
    events = actionSubject.map { it }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)

    listener = context as PhoneNumberListener
    // viewModelFactory must already be injected here, or reading the lateinit property throws. The
    // source screen argument selects which view model is resolved.
    viewModel =
      viewModelFactory.resolve(arguments?.getString("extra_from_screen")).apply { attachView(this@PhoneNumberFragment) }
  }

  override fun onDetach() {
    super.onDetach()

    // Pairs with attachView in onAttach so the view model stops delivering state to this fragment.
    viewModel.detach(this)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    // The text watcher is added only further down, so this setText fires no update and the
    // prefilled number has to be sent explicitly.
    arguments?.getCharSequence("extra_phone_number")?.let {
      binding.phoneInput.setText(it)
      actionSubject.accept(PhoneNumberActions.UpdatePhoneNumber(it.toString()))
    }

    binding.apply {
      phoneInput.setOnEditorActionListener { v, actionId, event -> onEditorAction(v, actionId, event) }
      phoneInput.addTextChangedListener(
        TextChangeWatcher(onTextListener = { text, start, before, count ->
          onTextChanged(text, start, before, count)
        })
      )

      val termsUrl = arguments?.getString("extra_terms_url")
      val privacyPolicyUrl = arguments?.getString("extra_privacy_policy_url")
      val operatorName = arguments?.getString("extra_operator_name")
      val operatorSendSmsMessage = arguments?.getBoolean("extra_operator_send_sms_message")
      // An operator name together with a true send flag gives the operator-specific message; for
      // example, name "X" with true formats that string with "X". A missing name or a false flag
      // gives the generic SMS message.
      sixthText.text = when {
        operatorName != null -> when {
          operatorSendSmsMessage == true -> getString(R.string.phone_number_operator_sms_message, operatorName)
          else -> null
        } ?: getString(R.string.phone_number_sms_message)
        else -> getString(R.string.phone_number_sms_message)
      }

      // Missing URLs fall back to fixed defaults before they are formatted into the legal HTML.
      tvLegal.setHtmlText(
        getString(
          R.string.phone_number_legal_text,
          termsUrl ?: "https://company.example/legal/terms-of-use",
          privacyPolicyUrl ?: "https://company.example/legal/privacy-policy"
        )
      )

      phoneLayout.setEndIconOnClickListener { onClearClicked(it) }
      fourthText.setOnClickListener { onCheckboxToggled(it) }
      continueButton.setOnClickListener { onSubmitClicked() }

      // The helper text stays cleared unless the flag is true.
      val helperText: String? = if (arguments?.getBoolean("extra_show_helper_text") == true) {
        getString(R.string.phone_number_helper_text)
      } else {
        null
      }

      phoneLayout.setHelperText(helperText)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): ConstraintLayout {
    binding = PhoneSignupBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onStateChanged(action: UiState) {
    // Throws ClassCastException for any UiState that is not a ContactActionState.
    renderState(action as ContactActionState)
  }

  private fun submitForm() {
    val input = binding.phoneInput.text?.toString()
    val checked = binding.checkBox.isChecked
    // input is null when the field has no Editable. The checkbox value is read at submit time.
    actionSubject.accept(PhoneNumberActions.SubmitPhoneNumber(input, checked))
  }

  private fun launchPhoneNumberFlow() {
    createAnalyticsFragmentDialogFromResource(
      analytics = ixleLixAnalytics,
      screenName = PHONE_NUMBER,
      fragment = this,
      titleRes = R.string.phone_number_dialog_message
    )
  }

  fun renderState(state: ContactActionState) {
    when (state) {
      is HiddenActions, is CustomActions -> applyState(state).also {
        if (state is HiddenActions) {
          binding.phoneInput.text?.clear()
        }
      }
      is NoActions -> launchPhoneNumberFlow()
      is PhoneCallAction -> listener.onPhoneNumberConfirmed(state.phoneNumber)
    }
  }

  private fun applyState(state: ContactActionState) {
    // Each ContactActionState flag drives exactly one view, through toVisibility or isVisible;
    // canText only enables the continue button.
    binding.apply {
      groupCall.visibility = state.canCall.toVisibility()
      tvSmsTitle.isVisible = state.canCancel
      groupShare.visibility = state.canShare.toVisibility()
      groupReport.visibility = state.canReport.toVisibility()
      tvLegal.visibility = state.canEmail.toVisibility()
      tvOptout.isVisible = state.canDirections
      continueButton.isEnabled = state.canText
    }
  }

  private fun onEditorAction(
    view: TextView,
    actionId: Int,
    event: KeyEvent?
  ): Boolean {
    return when {
      // The IME Go action or a hardware Enter key-down submits and consumes the event. Enter
      // key-up and other actions return false, so default handling runs.
      actionId == EditorInfo.IME_ACTION_GO ||
        (event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) -> {
        submitForm()
        true
      }
      else -> false
    }
  }

  private fun onTextChanged(
    text: CharSequence?,
    start: Int,
    before: Int,
    count: Int
  ) {
    actionSubject.accept(PhoneNumberActions.UpdatePhoneNumber(text.toString()))
  }

  private fun onClearClicked(view: View) {
    // The field is not cleared here; any clearing comes from a later HiddenActions state.
    actionSubject.accept(PhoneNumberActions.Reset)
  }

  private fun onCheckboxToggled(view: View) {
    // Lets a tap on the label text flip the checkbox.
    binding.checkBox.isChecked = !binding.checkBox.isChecked
  }

  private fun onSubmitClicked() {
    submitForm()
  }

  companion object {

    /**
     * termsUrl and privacyPolicyUrl have no defaults, so callers must pass them, though null is
     * allowed.
     */
    fun newInstance(
      phoneNumber: String? = null,
      fromScreen: String? = null,
      showHelperText: Boolean = false,
      operatorName: String? = null,
      operatorSendSmsMessage: Boolean = false,
      termsUrl: String?,
      privacyPolicyUrl: String?
    ): PhoneNumberFragment {
      val fragment = PhoneNumberFragment()
      val bundle = Bundle()

      bundle.apply {
        putString("extra_phone_number", phoneNumber)
        putBoolean("extra_show_helper_text", showHelperText)
        putString("extra_from_screen", fromScreen)
        putString("extra_operator_name", operatorName)
        putString("extra_terms_url", termsUrl)
        putString("extra_privacy_policy_url", privacyPolicyUrl)
        putBoolean("extra_operator_send_sms_message", operatorSendSmsMessage)
      }
      fragment.arguments = bundle
      return fragment
    }
  }

  interface PhoneNumberListener {

    fun onPhoneNumberConfirmed(phoneNumber: String)
  }
}
