/*
 * Lets the user enter a phone number, saves it through UserRepository and returns the stored
 * number to the caller. Callers launch it through PhoneNumberActivityResultContract, whose
 * createIntent writes the extras that onCreate passes into PhoneNumberFragment. When the fragment
 * confirms a number, onPhoneNumberConfirmed collects the repository flow, puts the emitted number
 * into the result and finishes. parseResult then reads that number back, or yields null.
 */
package com.ixlelix.android.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.NavUtils
import androidx.lifecycle.lifecycleScope
import com.ixlelix.android.fragment.PhoneNumberFragment
import com.ixlelix.repository.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import res.R
import timber.log.Timber

class PhoneNumberActivity : BaseActivity(), PhoneNumberFragment.PhoneNumberListener {

    /**
     * Must be injected before onPhoneNumberConfirmed runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userRepository: UserRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_fragment)
        initToolbar(R.string.mobile_number)
        // Extras are read only on first creation. After recreation the fragment manager restores
        // the fragment, so adding another would duplicate it.
        if (savedInstanceState == null) {
            val phoneNumber = intent.getStringExtra("extra_phone_number")
            val fromScreen = intent.getStringExtra("extra_from_screen")
            val showHelperText = intent.getBooleanExtra("extra_show_helper_text", false)
            val operatorName = intent.getStringExtra("extra_operator_name")
            val termsUrl = intent.getStringExtra("extra_terms_url")
            val privacyPolicyUrl = intent.getStringExtra("extra_privacy_policy_url")
            val isOperatorSendSMSMessage = intent.getBooleanExtra("extra_operator_send_sms_message", false)

            addFragment(
                PhoneNumberFragment.newInstance(
                    phoneNumber,
                    fromScreen,
                    showHelperText,
                    operatorName,
                    isOperatorSendSMSMessage,
                    termsUrl,
                    privacyPolicyUrl,
                )
            )
        } else {
            refreshToolbarTitle()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPhoneNumberConfirmed(phoneNumber: String) {
        // Runs in lifecycleScope, so the collection is cancelled if the activity is destroyed
        // before the repository emits.
        lifecycleScope.launch {
            userRepository.observeUserPhone(phoneNumber)
                .catch {
                    // On failure the screen stays open, shows a snackbar and sets no result.
                    Timber.e(it)
                    showSnackbar(getString(R.string.error_update_phone_number))
                }
                .collect { userPhone ->
                    val result = Intent()
                        .putExtra("extra_phone_number", userPhone?.phoneNumber)

                    setResult(Activity.RESULT_OK, result)
                    finish()
                }
        }
    }

    companion object

    /**
     * Extra keys here must match those read in onCreate and onPhoneNumberConfirmed, or values
     * arrive as null or false.
     */
    class PhoneNumberActivityResultContract : ActivityResultContract<PhoneNumberActivityInput, String?>() {

        override fun createIntent(context: Context, input: PhoneNumberActivityInput): Intent {
            // phoneNumber is read through input explicitly, while the other fields resolve on
            // input through with. currentScreen is passed as its label string.
            return with(input) {
                Intent(context, PhoneNumberActivity::class.java)
                    .putExtra("extra_phone_number", input.phoneNumber)
                    .putExtra("extra_from_screen", currentScreen.label)
                    .putExtra("extra_show_helper_text", showHelperText)
                    .putExtra("extra_operator_name", operatorName)
                    .putExtra("extra_operator_send_sms_message", operatorSendSmsMessage)
                    .putExtra("extra_terms_url", termsUrl)
                    .putExtra("extra_privacy_policy_url", privacyPolicyUrl)
            }
        }

        /**
         * Any code other than RESULT_OK maps to null, including the default cancel from Up or
         * Back. An OK result with no extra also gives null, so the caller cannot tell these cases
         * apart.
         */
        override fun parseResult(resultCode: Int, intent: Intent?) =
            if (resultCode != Activity.RESULT_OK) {
                null
            } else {
                intent?.getStringExtra("extra_phone_number")
            }
    }
}
