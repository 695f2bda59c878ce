/*
 * Runs business-profile onboarding as a sequence of fragments: a card step, a business email step,
 * then a profile save or a zero-rate payment, after which ExpenseProviderFragment opens. On first
 * launch it sends the user to AddCreditCardActivity when no cards are stored, or shows
 * CreditCardFragment directly. The chosen card and the entered email live in fields that are saved
 * across recreation. Fragment callbacks drive the navigation, and onProgress animates the shared
 * progress bar. Leaving through finishWithExitFlow opens the success screen and returns a
 * cancelled result flagged with "exit_flow" to the caller.
 */
package com.ixlelix.android.ixlelix.businessprofileonboarding

import H9.R
import Wa.CrashReporter
import Wa.Preconditions
import Xa.Analytics
import Z9.BusinessProfileOnboardingBinding
import android.app.Activity
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.ixlelix.android.model.CreditCardEntity
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.ixlelix.creditcard.AddCreditCardActivity
import com.ixlelix.android.ixlelix.creditcard.CreditCardFragment
import com.ixlelix.android.ixlelix.creditcard.CreditCardPicker
import com.ixlelix.android.ixlelix.home.ExpenseProviderFragment
import com.ixlelix.android.ixlelix.home.ExpenseReportsFrequencyFragment
import com.ixlelix.android.util.ViewUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import qa.BaseActivity
import qa.showErrorDialog
import qa.showLoadingDialog
import sa.OnboardingListener
import tb.CreditCardRepository
import tb.UserRepository
import timber.log.Timber
import javax.inject.Inject

class BusinessProfileOnboardingActivity :
    BaseActivity(),
    OnboardingListener, CreditCardPicker.CreditCardListener {

    /**
     * Read from the launching intent and passed to every CreditCardFragment this activity creates.
     */
    private var fromScreen: String? = null

    /**
     * Set by onCardSelected, or rebuilt from the saved id after recreation; if it is still null at
     * the email step without a full profile, the activity finishes without paying.
     */
    private var creditCard: CreditCardEntity? = null
    private var email: String? = null

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var creditCardRepository: CreditCardRepository

    /**
     * Assigned in onCreate; onProgress and updateProgressBar depend on it, so they must not run
     * before then.
     */
    private lateinit var binding: BusinessProfileOnboardingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ViewUtils.setEnterTransition(this, Slide(Gravity.END))

        binding = BusinessProfileOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setHomeAsUpEnabled()

        fromScreen = intent.getStringExtra("fromScreen")
        // Only the first launch starts the card step; after recreation the fragment stack is
        // already restored and only the email and chosen card have to be read back.
        if (savedInstanceState == null) {
            startAddCardOrPayment()
        } else {
            email = savedInstanceState.getString("email")
            // The rebuilt entity carries only the saved card id.
            creditCard = savedInstanceState.getString("card_id")?.let { CreditCardEntity(cardId = it) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The card is saved by its id, the only field the payment reads, so both survive
        // recreation.
        outState.putString("email", email)
        outState.putString("card_id", creditCard?.cardId)
    }

    override fun onCloseRequested() {
        // Forwards the close request to the card fragment; nothing happens when no fragment is
        // current.
        val fragment = currentFragment as CreditCardFragment?
        fragment?.onBackPressed()
    }

    override fun onProgress(progress: Int) {
        // With a max of 10,000, progress 45 animates from the current value to 4,500, which is 45%
        // of the bar.
        binding.progressBar.max = 10_000
        // Progress is scaled by 100 so the animation runs smoothly
        val animation = ValueAnimator.ofInt(
            binding.progressBar.progress,
            progress * 100
        )
        animation.addUpdateListener { updateProgressBar(it) }
        animation.duration = 500
        animation.start()
    }

    /**
     * Runs on each animation frame and copies the animated Int straight into the bar.
     */
    private fun updateProgressBar(it: ValueAnimator) = it.run {
        val value = animatedValue as Int
        binding.progressBar.progress = value
    }

    override fun onFinishRequested() {
        finishWithExitFlow()
    }

    override fun openHomeFragment() {
        navigateToFragment(ExpenseReportsFrequencyFragment.newInstance())
    }

    override fun setLoading(loading: Boolean) {
        (currentFragment as CreditCardFragment?)?.setLoading(loading)
    }

    override fun onCardSelected(creditCard: CreditCardEntity) {
        // Stored before moving to the email step so that onBusinessEmailEntered can pay with it.
        this.creditCard = creditCard
        navigateToFragment(BusinessEmailFragment.newInstance())
    }

    override fun onExitFlow() {
        finishWithExitFlow()
    }

    override fun onBusinessEmailEntered(email: String) {
        this.email = email
        ViewUtils.hideKeyboard(this)
        // A stored user is required here; its id is used by both the save and the payment paths.
        val user = Preconditions.checkNotNull(userRepository.user, "user") as UserEntity
        // A user who already has a full profile only gets the business profile saved with the
        // email, and no card is charged; otherwise a zero-rate payment is made with the chosen
        // card.
        if (userRepository.hasFullProfile()) {
            saveUserProfile(user, email)
        } else {
            creditCard?.let {
                submitPayment(user, it, email)
            } ?: run {
                Timber.d("Should be impossible to get to BusinessProfileOnboardingActivity.onBusinessEmail without a card")
                finish()
            }
        }
    }

    private fun saveUserProfile(user: UserEntity, email: String) {
        // Collected in lifecycleScope, so the work is cancelled with the activity; an error is
        // logged and shown in a dialog, and home opens only when a value is emitted.
        lifecycleScope.launch {
            userRepository.createBusinessProfile(user.userId, email)
                .catch { e ->
                    CrashReporter.log(e)
                    analytics.showErrorDialog(
                        Analytics.Screen.BUSINESS_PROFILE_SUMMARY,
                        this@BusinessProfileOnboardingActivity,
                        R.string.credit_card_save_error
                    )
                }
                .collect {
                    openHome()
                }
        }
    }

    private fun submitPayment(
        user: UserEntity,
        creditCard: CreditCardEntity,
        email: String
    ) {
        // Shown before the launch and dismissed in onCompletion, which runs on success, on error
        // and on cancellation alike.
        val loadingDialog = showLoadingDialog(R.string.please_wait)
        lifecycleScope.launch {
            userRepository.submitZeroRatePayment(user.userId, creditCard.cardId, email)
                .catch { e ->
                    CrashReporter.log(e)
                    analytics.showErrorDialog(
                        Analytics.Screen.BUSINESS_PROFILE_SUMMARY,
                        this@BusinessProfileOnboardingActivity,
                        R.string.credit_card_save_error
                    )
                }
                .onCompletion {
                    loadingDialog.dismiss()
                }
                .collect {
                    openHome()
                    // Tracked only after a successful emission, never when the payment fails.
                    analytics.trackBusinessProfileCreated(email)
                }
        }
    }

    private fun startAddCardOrPayment() {
        // With no stored cards, the user must add one on a separate screen before the picker can
        // be shown.
        if (creditCardRepository.getCards().isEmpty()) {
            val intent = Intent(this, AddCreditCardActivity::class.java).apply {
                putExtra("is_fsa", false)
                putExtra("account_type", 2)
                putExtra("hide_make_default", true)
            }

            addCardLauncher.launch(intent)
        } else {
            replaceFragment(CreditCardFragment.newInstance(fromScreen))
        }
    }

    /**
     * Registered as a property initializer so the registration exists before the activity starts.
     * A non-OK result, such as the user backing out of adding a card, leaves the flow through
     * onBackPressed.
     */
    private val addCardLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // addNewCard is called only if the current fragment is a CreditCardFragment after this
            // call, and it receives the new card from the result data.
            showFragment(CreditCardFragment.newInstance(fromScreen), false)
            val fragment = currentFragment
            if (fragment is CreditCardFragment) {
                fragment.addNewCard(result.data)
            }
        } else onBackPressed()
    }

    private fun openHome() {
        navigateToFragment(ExpenseProviderFragment.newInstance())
    }

    /**
     * The success screen is started before finishing. The cancelled result carries exit_flow=true,
     * which the intro activity checks to close itself too.
     */
    private fun finishWithExitFlow() {
        startActivity(Intent(this, BusinessProfileOnboardingSuccessActivity::class.java))
        val exitIntent = Intent().apply {
            putExtra("exit_flow", true)
        }
        setResult(Activity.RESULT_CANCELED, exitIntent)
        finish()
    }

    companion object
}
