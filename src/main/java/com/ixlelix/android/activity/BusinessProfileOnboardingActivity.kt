/*
 * Runs business-profile onboarding as the view side of a view model. Fragment callbacks and user
 * input become CreditCardAction values pushed into eventSubject. The view model is attached in
 * onCreate and answers through renderState, which switches screens, and handleEvent, which drives
 * the loader, errors, dialogs and tracking. Choosing a card opens the email fragment, and the
 * submitted email is sent together with the chosen card. The result of the card-entry activity is
 * forwarded as a success action, or as a back press when the entry is cancelled.
 */
package com.ixlelix.android.activity

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.analytics.EventTracker
import app.actions.CreditCardAction
import app.binding2.ProgressLayoutBinding
import event.BusinessProfileEvent
import dialogs.Dialogs.createAnalyticsDialog
import dialogs.createLoadingDialog
import mvi.Action2
import mvi.StateEventHandler as EventHandler
import mvi.EventBus
import app.res2.StringRes
import app.state.CreditCardEffect
import com.ixlelix.android.fragment.AccountVerifiedDialog
import com.ixlelix.android.fragment.BusinessProfileOnboardingEmailFragment
import com.ixlelix.android.fragment.CreditCardsFragment
import com.ixlelix.android.fragment.ExpenseManagerFragment
import com.ixlelix.android.fragment.ExpenseSummaryFragment
import com.ixlelix.android.fragment.creditcard.CreditCardChoiceSheet
import com.ixlelix.android.model.CreditCardEntity
import com.ixlelix.android.util.applyWindowTransition
import com.ixlelix.android.util.hideKeyboard
import com.ixlelix.android.viewmodel.BusinessProfileViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

class BusinessProfileOnboardingActivity : BaseActivity(), CreditCardCallbacks, CreditCardChoiceSheet.CardChoiceListener,
    EventHandler<CreditCardAction, CreditCardEffect, BusinessProfileEvent> {

  private var pendingEmail: String? = null
  /**
   * Only the card id is saved, so after recreation this is a CreditCardEntity built from cardId
   * alone.
   */
  private var selectedCard: CreditCardEntity? = null
  private var fromScreen: String? = null

  /**
   * Read lazily from the intent on first use. It is null when the activity was started without
   * "action_token".
   */
  private val actionToken: String? by lazy { intent.getStringExtra("action_token") }

  private val viewModel: BusinessProfileViewModel by viewModels { factory }
  @Inject
  lateinit var factory: ViewModelProvider.Factory

  private lateinit var binding: ProgressLayoutBinding
  private val progressDialog by lazy { createProgressDialog() }

  /**
   * A PublishSubject delivers only to observers subscribed at the time of sending. Actions sent
   * before any subscription are not replayed.
   */
  private val eventSubject: PublishSubject<CreditCardAction> = PublishSubject.create()

  /**
   * Widens each action to Action2 so the handler exposes the generic stream type.
   */
  override val events: Observable<Action2> = eventSubject.map<Action2> { it }

  /**
   * Registered as a property initializer because the Activity Result API requires registration
   * before the activity is started. Results arrive in handleCreditCardResult.
   */
  private val startActivityLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      handleCreditCardResult(result)
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    applyWindowTransition(Slide(Gravity.END))
    binding = ProgressLayoutBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // Paired with detach in onDestroy, so the view model talks to this view only while the
    // activity exists.
    viewModel.attachView(this)
    setupToolbar()
    fromScreen = intent.getStringExtra("fromScreen")

    // The email and the selected card survive recreation.
    savedInstanceState?.let {
      pendingEmail = it.getString("email")
      selectedCard = it.getString("selected_card")?.let { cardId -> CreditCardEntity(cardId = cardId) }
    }

    // Sent after attachView so the view model is attached before the first action. The reply comes
    // back through renderState.
    EventBus.send(CreditCardAction.InitialAction(fromScreen, actionToken), eventSubject)
  }

  override fun onDestroy() {
    viewModel.detach(this)
    super.onDestroy()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putString("email", pendingEmail)
    outState.putString("selected_card", selectedCard?.cardId)
  }

  override fun onCancel() {
    finishFlowWithExit()
  }

  override fun onCardSelected(card: CreditCardEntity) {
    selectedCard = card
    replaceFragment(BusinessProfileOnboardingEmailFragment.newInstance())
  }

  override fun onAddCardClicked() {
    // Adding a card from the choice sheet leaves the whole flow, the same as onCancel.
    finishFlowWithExit()
  }

  override fun onMessage(email: String) {
    pendingEmail = email
    hideKeyboard()
    // selectedCard is null if the email was submitted without onCardSelected having run first.
    EventBus.send(CreditCardAction.EmailSubmittedAction(email, selectedCard, actionToken), eventSubject)
  }

  override fun renderState(state: CreditCardEffect) {
    when (state) {

      is CreditCardEffect.LaunchCreditCardFlowState -> launchAddCreditCard()
      is CreditCardEffect.ShowCreditCardsState -> addFragment(
          CreditCardsFragment.newOnboardingInstance(state.fromScreen),
          false
      )
      CreditCardEffect.ContinueToExpenseProviderState -> showPrimaryFragment()
    }
  }

  override fun handleEvent(event: BusinessProfileEvent) {
    when (event) {
      BusinessProfileEvent.ShowLoader -> progressDialog.show()
      BusinessProfileEvent.HideLoader -> progressDialog.dismiss()
      is BusinessProfileEvent.ShowError -> createAnalyticsDialog(
          eventTracker = eventTracker,
          entryPoint = EventTracker.ScreenName.BUSINESS_PROFILE_SUMMARY,
          context = this,
          message = getString(event.message)
      )
      is BusinessProfileEvent.SetFromScreen -> AccountVerifiedDialog.show(supportFragmentManager, event.verified)
      is BusinessProfileEvent.ButtonTapEvent -> {
        eventTracker.trackButtonTapped(event.label)
      }
    }
  }

  override fun onCodeReceived(progress: Int) {
    // Scaling max and target by 100 gives the bar 10,000 steps, so the 500 ms animation moves
    // smoothly. For example, progress 40 animates from the current value to 4000 of 10000, which
    // is 40%.
    binding.progressBar.max = 100 * 100
    val animation = ValueAnimator.ofInt(binding.progressBar.progress, progress * 100)
    animation.addUpdateListener { progressAnimation -> updateProgressAnimation(progressAnimation) }
    animation.duration = 500
    animation.start()
  }

  override fun onSelected(isFsa: Boolean) {
    (getCurrentFragment() as CreditCardsFragment?)?.launchAddCard(isFsa)
  }

  override fun onRetry() {
    replaceFragment(ExpenseSummaryFragment.createInstance())
  }

  override fun onCancelled() {
    (getCurrentFragment() as CreditCardsFragment?)?.launchPayPal()
  }

  private fun handleCreditCardResult(result: ActivityResult) {
    if (result.resultCode == Activity.RESULT_OK) {
      // The view model is told first, then the current fragment, if it is a CreditCardsFragment,
      // gets the returned data.
      EventBus.send(CreditCardAction.AddCreditCardSuccessAction, eventSubject)
      // If we are in CreditCards, we process the intent data
      (getCurrentFragment() as? CreditCardsFragment)?.onNewCardIntent(result.data)
    } else {
      // User cancelled credit card entry, go back
      onBackPressedDispatcher.onBackPressed()
    }
  }

  private fun finishFlowWithExit() {
    // Opens the success screen and finishes with RESULT_CANCELED plus an exit_flow flag. The exit
    // is reported the same way whether the user cancelled or chose to add a card.
    startActivity(Intent(this, BusinessProfileOnboardingSuccessActivity::class.java))
    setResult(Activity.RESULT_CANCELED, Intent().apply {
      putExtra("exit_flow", true)
    })
    finish()
  }

  private fun updateProgressAnimation(progressAnimation: ValueAnimator) {
    binding.progressBar.progress = progressAnimation.animatedValue as Int
  }

  private fun launchAddCreditCard() {
    // Requests non-FSA card entry with the make-default option hidden. The outcome returns through
    // startActivityLauncher.
    val intent = Intent(this, AddCreditCardActivity::class.java)
        .putExtra("is_fsa", false)
        .putExtra("account_type", 2)
        .putExtra("hide_make_default", true)
    startActivityLauncher.launch(intent)
  }

  private fun showPrimaryFragment() {
    replaceFragment(ExpenseManagerFragment.newInstance())
  }

  /**
   * Built lazily on the first loader event and then reused, so ShowLoader and HideLoader act on
   * the same dialog.
   */
  private fun createProgressDialog() = createLoadingDialog(
    this,
    StringRes.progressDialogMessage
  )

  companion object {
    fun createIntent(context: Context, token: String): Intent {
      return Intent(context, BusinessProfileOnboardingActivity::class.java)
          .putExtra("action_token", token)
    }
  }
}
