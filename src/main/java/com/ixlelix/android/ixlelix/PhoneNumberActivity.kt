/*
 * Hosts the phone-number input screen and returns the saved number to whoever launched it through
 * PhoneNumberContract. The contract packs its Input into intent extras. On first creation onCreate
 * reads those extras back and hands them to PhoneNumberInputFactory to build the fragment; after
 * recreation the existing fragment is restored instead. The fragment calls back into
 * submitPhoneNumber, which sends the number to UserRepository. On success it sets RESULT_OK with
 * the stored number and finishes, so parseResult can pass that number to the caller. The same
 * extra key carries the number both into the screen and back out.
 */
package com.ixlelix.android.ixlelix

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import core.R
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import repository.UserRepository
import timber.log.Timber

class PhoneNumberActivity : BaseActivity(), PhoneNumberInputFactory.PhoneNumberListener {

    companion object {
        private const val EXTRA_KEY_CURRENT_PHONE_NUMBER = "extra_phone_number"

        private const val EXTRA_KEY_CURRENT_SCREEN = "extra_from_screen"

        private const val EXTRA_KEY_SHOW_HELPER_TEXT = "extra_show_helper_text"

        private const val EXTRA_KEY_OPERATOR_NAME = "extra_operator_name"

        private const val EXTRA_KEY_TERMS_URL = "extra_terms_url"

        private const val EXTRA_KEY_PRIVACY_POLICY_URL = "extra_privacy_policy_url"

        private const val EXTRA_OPERATOR_SEND_SMS_MESSAGE = "extra_operator_send_sms_message"
    }

    class PhoneNumberContract : ActivityResultContract<PhoneNumberContract.Input, String?>() {
        override fun createIntent(context: Context, input: Input): Intent {
            val intent = Intent(context, PhoneNumberActivity::class.java)
            intent.putExtra(EXTRA_KEY_CURRENT_PHONE_NUMBER, input.phoneNumber)
            // Only the screen name string is put in the intent, not the ScreenSource value itself,
            // so onCreate reads it back as a plain string.
            intent.putExtra(EXTRA_KEY_CURRENT_SCREEN, input.currentScreen.screenName)
            intent.putExtra(EXTRA_KEY_SHOW_HELPER_TEXT, input.showHelperText)
            intent.putExtra(EXTRA_KEY_OPERATOR_NAME, input.operatorName)
            intent.putExtra(EXTRA_OPERATOR_SEND_SMS_MESSAGE, input.operatorSendSmsMessage)
            intent.putExtra(EXTRA_KEY_TERMS_URL, input.termsUrl)
            intent.putExtra(EXTRA_KEY_PRIVACY_POLICY_URL, input.privacyPolicyUrl)
            return intent
        }

        /**
         * Any result code other than RESULT_OK, such as a cancel from pressing back, yields null.
         * RESULT_OK can still yield null when the saved user has no phone number, because the
         * result extra is then null.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): String? {
            return when (resultCode) {
                Activity.RESULT_OK -> intent?.getStringExtra(EXTRA_KEY_CURRENT_PHONE_NUMBER)
                else -> null
            }
        }

        /**
         * The optional fields default to null or false, so callers only set the operator-specific
         * values they need.
         */
        data class Input(val phoneNumber: String?, val currentScreen: AnalyticsTracker.ScreenSource, val showHelperText: Boolean, val operatorName: String? = null, val operatorSendSmsMessage: Boolean = false, val termsUrl: String? = null, val privacyPolicyUrl: String? = null)
    }

    @Inject
    lateinit var userRepository: UserRepository

    /**
     * The input fragment calls this. Each value the update flow emits sets the result and finishes
     * the screen. A failure is logged and shown as an error message, and the screen stays open so
     * the user can try again.
     */
    override fun submitPhoneNumber(phoneNumber: String) {
        lifecycleScope.launch {
            userRepository.updatePhoneNumber(phoneNumber)
                .catch { error: Throwable ->
                    Timber.k(error)
                    showError(getString(R.string.error_update_phone_number))
                }
                .collect { resultUser ->
                    val resultIntent = Intent().apply {
                        putExtra(EXTRA_KEY_CURRENT_PHONE_NUMBER, resultUser?.phoneNumber)
                    }
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        setupToolbar(R.id.toolbar_phone_number)

        // Extras are read only on first creation. After recreation, restoreFragment is used
        // instead of building a new fragment from the extras.
        if (savedInstanceState == null) {
            val currentPhoneNumber = intent.getStringExtra(EXTRA_KEY_CURRENT_PHONE_NUMBER)
            val currentScreen = intent.getStringExtra(EXTRA_KEY_CURRENT_SCREEN)
            // Both boolean extras default to false when the caller did not set them.
            val showHelperText = intent.getBooleanExtra(EXTRA_KEY_SHOW_HELPER_TEXT, false)
            val operatorName = intent.getStringExtra(EXTRA_KEY_OPERATOR_NAME)
            val termsUrl = intent.getStringExtra(EXTRA_KEY_TERMS_URL)
            val privacyPolicyUrl = intent.getStringExtra(EXTRA_KEY_PRIVACY_POLICY_URL)
            val operatorSendSmsMessage = intent.getBooleanExtra(EXTRA_OPERATOR_SEND_SMS_MESSAGE, false)

            showFragment(
                PhoneNumberInputFactory.create(
                    currentPhoneNumber,
                    currentScreen,
                    showHelperText,
                    operatorName,
                    operatorSendSmsMessage,
                    termsUrl,
                    privacyPolicyUrl,
                )
            )
        } else {
            restoreFragment()
        }
    }

    /**
     * Home (up) is handled here and reported as consumed; every other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                androidx.core.app.h_2.e(this)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}
