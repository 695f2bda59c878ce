/*
 * Shows an email address for a business-profile onboarding step and lets the user either confirm
 * it or replace it through EditBusinessEmailActivity. Both confirming and returning a new address
 * pass through markEmailVerified, which checks the radio button, enables submit and reports
 * progress. The host is told the displayed address through onMessage when the user continues or
 * right after a new address comes back. The email field outlives the view, so a recreated view
 * shows the last returned address instead of the stored user address.
 */
package com.ixlelix.android.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.ixlelix.android.activity.CreditCardCallbacks
import com.ixlelix.android.activity.EditBusinessEmailActivity
import com.ixlelix.repository.UserRepository
import app.booking.util.NullChecks
import app.binding2.ButtonGroupBinding
import javax.inject.Inject
import app.res2.ResourceIds2
import timber.log.Timber

class BusinessProfileOnboardingEmailFragment : BaseAmenitiesFragment() {

    companion object {
        fun newInstance(): BusinessProfileOnboardingEmailFragment {
            return BusinessProfileOnboardingEmailFragment()
        }
    }

    private var _binding: ButtonGroupBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, since _binding is null outside
     * that window.
     */
    private val binding get() = requireNotNull(_binding)

    @Inject
    lateinit var userRepository: UserRepository

    private var email: String? = null

    /**
     * Registered in a field initializer so the launcher exists before the fragment is created, as
     * the Activity Result API requires.
     */
    private val emailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleEmailResult(it)
    }

    private fun handleEmailResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK with an "onboarding_email" extra changes state; a cancelled result
            // leaves the screen as it was.
            val newEmail = result.data?.getStringExtra("onboarding_email")
            if (newEmail != null) {
                email = newEmail
                binding.detailText.text = newEmail
                markEmailVerified()
                // Runs straight after marking verified, so the host gets the new address without
                // the user pressing submit.
                notifyStepListener()
            } else {
                Timber.e("User added email, but email is not available in BusinessProfileOnboardingEmailFragment")
            }
        }
    }

    private fun notifyStepListener() {
        (NullChecks.requireObject(host, "businessProfileOnboardingStepListener") as CreditCardCallbacks)
            .onMessage(binding.detailText.text.toString())
    }

    private fun launchEditEmail() {
        val intent = Intent(activity, EditBusinessEmailActivity::class.java)
            .putExtra("up_is_back", true)
            .putExtra("in_onboarding", true)
        emailLauncher.launch(intent)
    }

    private fun onUseEmailClick() {
        markEmailVerified()
    }

    private fun onContinueClick() {
        notifyStepListener()
    }

    private fun markEmailVerified() {
        binding.radioButton.isChecked = true
        binding.submitButton.isEnabled = true
        updateProgress()
    }

    private fun updateProgress() {
        // A checked radio button reports 50, an unchecked one 40.
        notifyProgress(if (binding.radioButton.isChecked) 50 else 40)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = ButtonGroupBinding.inflate(inflater, container, false)
        _binding = root
        return root.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        updateProgress()
        // Re-derives progress and submit state from the radio button, which keeps them in step
        // after returning from another screen.
        binding.submitButton.isEnabled = binding.radioButton.isChecked
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to the current user's stored address until an edited address has been
        // returned.
        binding.detailText.text = email ?: userRepository.currentUser.emailAddress
        binding.titleText.text = getString(ResourceIds2.font_format_two_strings, getString(ResourceIds2.email_link_text))
        binding.titleText.setOnClickListener { launchEditEmail() }
        binding.secondaryLayout.setOnClickListener { onUseEmailClick() }
        binding.submitButton.setOnClickListener { onContinueClick() }
    }
}
