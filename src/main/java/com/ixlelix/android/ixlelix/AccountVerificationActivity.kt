/*
 * Shows the email-verification options for the address passed in the intent and sends every user
 * action to AccountVerificationViewModel as an event. bindViewModel joins the view model to this
 * activity as an ActivityEventSink. Clicks are posted through EventBus into the subject from
 * events(), and VerificationState values come back through render. viewModel is lateinit and must
 * be assigned before onCreate reaches bindViewModel.
 */
package com.ixlelix.android.ixlelix

import H9.R
import Ie.ActivityEventSubject
import Oa.VerificationState
import Xa.Analytics.ScreenSource
import Ya.ActivityEventSink
import Ya.EventBus
import Z9.VerificationBinding
import ab.AccountVerificationViewModel
import ab.bindViewModel
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ixlelix.android.util.ViewUtils
import qa.BaseActivity
import qa.ChangeEmail
import qa.CheckSpamFilter
import qa.CheckoutV2ClickedVerifyYourEmail
import qa.ContactSupport
import qa.DialogHelper
import qa.ExitVerification

class AccountVerificationActivity : BaseActivity(), ActivityEventSink<VerificationState> {

    /**
     * One subject per activity instance; every event posted from this screen goes through it.
     */
    private val eventSubject: ActivityEventSubject = ActivityEventSubject.create()

    private lateinit var binding: VerificationBinding

    lateinit var viewModel: AccountVerificationViewModel

    override val resultCode: Int
        get() = Activity.RESULT_OK

    /**
     * Read once on first use. If the extra is missing it is null, and the formatted text shows
     * "null" in its place.
     */
    val emailExtra: String? by lazy {
        intent.getStringExtra("com.ixlelix.android.ixlelix.CheckoutEmailActivity.Email_KEY")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bindViewModel(viewModel, this)

        // Sign-in verification shows the incorrect-email body, and any other entry shows the
        // generic header; both are formatted with the email.
        val isSignInVerification = intent.getBooleanExtra("signin_verification", false)

        binding.optionOne.text =
            if (isSignInVerification) {
                getString(R.string.verify_incorrect_email_body, emailExtra)
            } else {
                getString(R.string.verification_header, emailExtra)
            }

        // This link posts ExitVerification with no argument, while a back press posts
        // ExitVerification(true).
        binding.resendVerificationLink.setOnClickListener {
            EventBus.post(ExitVerification(), events())
        }

        binding.optionTwo.setOnClickListener {
            EventBus.post(CheckSpamFilter(), events())
        }

        binding.optionThree.setOnClickListener {
            EventBus.post(ChangeEmail(), events())
        }

        binding.optionFour.setOnClickListener {
            EventBus.post(ContactSupport(), events())
        }

        // Posted on every onCreate, so a recreated activity reports this event again.
        EventBus.post(CheckoutV2ClickedVerifyYourEmail(), events())
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Posted after super.onBackPressed, so the activity may already be finishing when the
        // event is handled.
        EventBus.post(ExitVerification(true), events())
    }

    override fun render(state: VerificationState) {
        when (state) {
            is VerificationState.Error -> {
                // Null or blank messages fall back to the generic error string.
                val message = state.message.takeUnless(CharSequence?::isNullOrBlank)
                    ?: getString(R.string.one_click_one_click_error)
                DialogHelper.showErrorDialog(analyticTracker, ScreenSource.ACCOUNT_VERIFICATION, this, message)
            }
            is VerificationState.VerificationSent -> {
                val intent = Intent(this, VerificationSentActivity::class.java).apply {
                    putExtra("com.ixlelix.android.ixlelix.CheckoutEmailActivity.Email_KEY", emailExtra)
                }
                startActivity(intent)
            }
            is VerificationState.Verified -> {
                // finish is called first, yet startActivity still launches the home screen from
                // this finishing activity.
                finish()
                startActivity(Intent(this, HomeActivity::class.java))
            }
            is VerificationState.PrivacyPolicyClicked ->
                ViewUtils.openUrl(this, "https://www.parkingapp.example/privacy-policy")
            is VerificationState.TermsOfUseClicked ->
                ViewUtils.openUrl(this, "https://www.parkingapp.example/terms-of-use")
        }
    }

    override fun events(): ActivityEventSubject = eventSubject
}
