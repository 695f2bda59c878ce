/*
 * Lets the user change one of three email addresses: the account login email, or the receipt email
 * of the personal or business profile. newInstance puts the type, an onboarding flag and an
 * expired-link flag into the arguments; onAttach and onViewCreated read them, prefill the field
 * from UserRepository and wire the listeners. On submit, validateEmail runs first. In onboarding
 * the address is handed back to the activity. Otherwise ACCOUNT sends an updateEmail request and
 * shows a verification dialog, while the receipt types update the profile on the server and save
 * it locally. The binding exists only between onCreateView and onDestroyView, and the
 * progressDialog field is shared by both request paths and closed through dismissDialog.
 */
package com.ixlelix.android.fragment

import app.analytics.EventTracker
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.binding2.EmailInputBinding
import com.ixlelix.android.activity.EditBusinessEmailActivity
import com.ixlelix.android.application.IxleLixBaseApplication
import com.ixlelix.android.datamodel.ErrorResponse
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.util.hideKeyboard
import com.ixlelix.android.util.setGoneOrInvisible
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.repository.UserRepository
import dialogs.showAnalyticsDialog
import dialogs.showErrorFragmentDialog
import dialogs.createProgressDialog
import kotlinx.coroutines.launch
import app.mapper.toUserProfileEntity
import res.R
import timber.log.Timber
import app.booking.util.NullChecks
import app.booking.util.logThrowable
import java.util.Locale
import java.util.regex.Pattern
import javax.inject.Inject

/**
 * Needs the "email_type" argument to pick which address is edited; newInstance builds a valid
 * argument bundle.
 */
class EditEmailFragment : BaseFragment() {
    /**
     * The ordinal is what goes into the "email_type" argument, and toEmailType maps it back by
     * index, so reordering these constants changes which type a stored int selects.
     */
    enum class EmailType {
        ACCOUNT,
        PERSONAL_RECEIPTS,
        BUSINESS_RECEIPTS
    }

    /**
     * Assigned from userRepository.currentUser in onCreateView; onViewCreated and saveEmail read
     * it, so touching it before the view is created throws UninitializedPropertyAccessException.
     */
    lateinit var user: UserEntity
    @Inject lateinit var userRepository: UserRepository

    @Inject lateinit var userPreferences: AppPreferences

    /**
     * The field text right after prefilling. updateSubmitButton compares against it exactly, while
     * validateEmail compares ignoring case. It stays null on the login-provider path.
     */
    private var initialEmail: String? = null
    private var inOnboarding = false
    private var binding: EmailInputBinding? = null
    private var progressDialog: Dialog? = null
    /**
     * Stays ACCOUNT until onAttach reads the arguments, and also when the arguments are missing.
     */
    private var emailType = EmailType.ACCOUNT
    private val changeEmailEvent = EventTracker.ScreenName.CHANGE_EMAIL

    /**
     * Cached once so toEmailType can index it and bounds-check against it.
     */
    private val emailTypes = EmailType.values()

    /**
     * Each email type has its own toolbar title.
     */
    override fun getToolbarTitleRes(): Int =
        when (emailType) {
            EmailType.ACCOUNT -> R.string.activity_top_offset
            EmailType.PERSONAL_RECEIPTS -> R.string.subscreen_40
            EmailType.BUSINESS_RECEIPTS -> R.string.subscreen_32
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // start up checks first, to validate we should continue
        val arguments = arguments
        // navigateBack is requested, but onAttach returns normally with the default ACCOUNT type
        // and inOnboarding false.
        if (arguments == null) {
            Timber.w("EditEmailFragment should never be started without arguments")
            navigateBack()
        } else {
            // getInt yields 0 for a missing key, which maps to ACCOUNT; any value outside 0..2
            // makes toEmailType throw IllegalArgumentException.
            emailType = toEmailType(arguments.getInt("email_type"))
            inOnboarding = arguments.getBoolean("in_onboarding")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        user = userRepository.currentUser
        return EmailInputBinding.inflate(inflater, container, false).run {
            binding = this
            root
        }
    }

    override fun onDestroyView() {
        // Releases the view hierarchy; getBinding() called after this throws NullPointerException
        // until a new view is created.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = getBinding()
        // A non-null provider means the email is shown read-only with both buttons hidden and no
        // listeners set. The early return also skips the expired-link dialog check at the end of
        // this method.
        val provider = ixleLixAnalytics.getLoginProvider(userPreferences.loginMethod)
        if (provider != null) {
            binding.emailLayout.email = user.emailAddress
            binding.emailLayout.isEnabled = false
            binding.titleView.text = getString(R.string.subscreen_update_email_description_apple, provider.name)
            binding.closeButton.setGoneOrInvisible()
            binding.primaryButton.setGoneOrInvisible()
            return
        } else {
            when (emailType) {
                EmailType.ACCOUNT -> {
                    binding.emailLayout.email = user.emailAddress
                    binding.titleView.text = getString(R.string.subscreen_update_email)
                }
                EmailType.PERSONAL_RECEIPTS -> {
                    val profile = userRepository.personalProfile
                    // With no profile the field starts empty, so the clear button is hidden and
                    // submit is disabled.
                    binding.emailLayout.email = profile?.emailAddress ?: ""
                    binding.titleView.text = getString(R.string.subscreen_personal_vouchers, getString(R.string.personal))
                }
                EmailType.BUSINESS_RECEIPTS -> {
                    val profile = userRepository.businessProfile
                    binding.emailLayout.email = profile?.emailAddress ?: ""
                    binding.titleView.text = getString(R.string.subscreen_personal_vouchers, getString(R.string.business))
                }
            }
            // Captured after prefilling and before the listeners are attached, so it holds the
            // stored address, not anything typed.
            initialEmail = binding.emailLayout.email
            binding.emailLayout.requestFocus()
            binding.emailLayout.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
                onEditorAction(
                    v,
                    actionId,
                    event
                )
            }
            binding.emailLayout.setOnTextChangeListener { value -> onEmailTextChanged(value) }
            binding.closeButton.setOnClickListener { onClearClick(it) }
            updateClearButton(binding.emailLayout.email)
            // Puts the cursor after the prefilled text so typing appends.
            binding.emailLayout.setSelection(binding.emailLayout.email.length)
            binding.emailLayout.showKeyboard()

            binding.primaryButton.setOnClickListener { onSubmitClick(it) }
            // Starts disabled, because the text still equals initialEmail.
            updateSubmitButton(binding.emailLayout.email)
        }

        // Show expired link dialog after view setup is complete
        if (arguments?.getBoolean("show_expired_dialog") == true) {
            showExpiredLinkDialog()
        }
    }

    // --------------------------------------------
    // region - UI Logic

    private fun onEmailTextChanged(value: String?) {
        // clear any lingering invalid email errors
        getBinding().emailLayout.clearError()

        // update the UI states to match the input state
        updateClearButton(value)
        updateSubmitButton(value)
    }

    private fun onClearClick(view: View) {
        // clear the input field and ensure the clear button state is updated
        getBinding().emailLayout.setEmail("")
    }

    /**
     * Submits on the IME Go action or on a hardware Enter key-down (key-up is ignored). Returning
     * false leaves the event unconsumed, so default handling still runs.
     */
    private fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_GO ||
            event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER
        ) {
            submitEmail()
        }
        return false
    }

    private fun onSubmitClick(view: View) {
        submitEmail()
    }

    private fun updateClearButton(value: String?) {
        getBinding().closeButton.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun updateSubmitButton(value: String?) {
        getBinding().primaryButton.isEnabled = !value.isNullOrEmpty() && value != initialEmail
    }

    // endregion
    // --------------------------------------------

    // --------------------------------------------
    // region - Email Request

    private fun submitEmail() {
        val newEmail = getBinding().emailLayout.email
        if (!validateEmail(newEmail)) {
            return
        }
        // Onboarding makes no network call: the address goes back to the host activity as the
        // "onboarding_email" extra with RESULT_OK.
        if (inOnboarding) {
            activity?.setResult(Activity.RESULT_OK, Intent().putExtra("onboarding_email", newEmail))
            navigateBack()
            return
        }
        when (emailType) {
            EmailType.ACCOUNT -> {
                // Created before the coroutine starts; the finally block below closes it on
                // success, on a failed response, or on an exception.
                progressDialog = createProgressDialog(this, R.string.verifying)
                lifecycleScope.launch {
                    try {
                        val response = userRepository.updateEmail(newEmail)
                        // A response that is not successful is treated as a failed request and
                        // its error body is parsed for an error code.
                        if (response.isSuccessful()) {
                            showAnalyticsDialog(
                                activity = requireActivity(),
                                analytics = ixleLixAnalytics,
                                event = changeEmailEvent,
                                title = getString(R.string.verification_sent),
                                message = getString(R.string.check_your_email_when_updating, userRepository.currentUser.emailAddress),
                                onDismissAction = { navigateBack() }
                            )
                            Timber.i("Verification email sent successfully!")
                        } else {
                            // Check for email_used error code
                            val gson = IxleLixBaseApplication.from(requireContext()).gson
                            val errorResponse = ErrorResponse.parse(gson, response)
                            // Only the "email_used" code gets its own dialog; any other code, or a
                            // body that does not parse to an ErrorResponse, falls back to the
                            // generic verification error.
                            if (errorResponse?.code == "email_used") {
                                showAnalyticsDialog(
                                    activity = requireActivity(),
                                    analytics = ixleLixAnalytics,
                                    event = changeEmailEvent,
                                    title = getString(R.string.subscreen_update_email_email_used_title),
                                    message = getString(R.string.subscreen_update_email_email_used_description)
                                )
                            } else {
                                showVerificationError()
                            }
                            Timber.d("Failed to send verification: ${response.code()} ${response.errorBody()?.string()}")
                        }
                    } catch (e: Exception) {
                        Timber.e(e, "Error sending verification email")
                        showVerificationError()
                    } finally {
                        dismissDialog()
                    }
                }
            }
            EmailType.PERSONAL_RECEIPTS -> saveEmail(newEmail, NullChecks.requireObject(userRepository.personalProfile, "personal profile").profileId)
            EmailType.BUSINESS_RECEIPTS -> saveEmail(newEmail, NullChecks.requireObject(userRepository.businessProfile, "business profile").profileId)
        }
    }

    private fun saveEmail(email: String, profileId: Long) {
        // Hides the keyboard before the request so the result dialog or navigation is not covered
        // by it.
        activity.hideKeyboard()

        lifecycleScope.launch {
            try {
                // Get the action token if we're in a business email activity
                val actionToken = (activity as? EditBusinessEmailActivity)?.actionToken
                
                // The server's returned profile is mapped and saved, so the repository holds the
                // new address before the screen is left.
                val updatedProfile = userRepository.updateUserProfile(user.userId, profileId, email, null, actionToken)
                val profileEntity = updatedProfile.toUserProfileEntity()
                userRepository.saveProfile(profileEntity)
                navigateBack()
                when (emailType) {
                    EmailType.ACCOUNT -> ixleLixAnalytics.trackPasswordReset()
                    EmailType.PERSONAL_RECEIPTS -> {}
                    EmailType.BUSINESS_RECEIPTS -> {}
                }
            } catch (e: Exception) {
                logThrowable(e)
                showVerificationError()
            }
            // Outside the try block, so it runs after success and after any caught exception
            // alike.
            dismissDialog()
        }

        // Assigned after the coroutine is launched; dismissDialog at the end of that coroutine
        // closes whatever progressDialog holds at that moment.
        progressDialog = createProgressDialog(this, R.string.update_account_verifying)
    }

    /**
     * Show an error dialog with localized text about a verification error
     */
    private fun showVerificationError() {
        showErrorFragmentDialog(
            analytics = ixleLixAnalytics,
            event = changeEmailEvent,
            fragment = this,
            messageStringResId = R.string.error_receive_password_reset_email
        )
    }

    private fun dismissDialog() {
        // The safe call makes this a no-op when no dialog has been created; the reference is kept
        // after dismissal.
        progressDialog?.dismiss()
    }

    private fun validateEmail(newEmail: String): Boolean {
        var valid = false

        // Check if this non-empty and not invalid
        val emailLayout = getBinding().emailLayout
        if (TextUtils.isEmpty(newEmail)) {
            emailLayout.setSmartError(getString(R.string.error_empty_email))
        } else if (!emailPattern.matcher(newEmail.lowercase(Locale.getDefault())).matches()) {
            emailLayout.setSmartError(getString(R.string.error_invalid_email))
        } else if (newEmail.equals(initialEmail, ignoreCase = true)) {
            emailLayout.setSmartError(getString(R.string.error_same_email))
        } else {
            // no errors so mark as valid
            valid = true
        }

        // Clear errors if valid
        if (valid) {
            // Removes any error left from an earlier failed attempt.
            emailLayout.setSmartError(null)
        }

        // return if this was valid or not
        return valid
    } // endregion

    // --------------------------------------------
    // region - Email Type

    private fun toEmailType(value: Int): EmailType =
        when (value) {
            in emailTypes.indices -> emailTypes[value]
            else -> throw IllegalArgumentException("$value is not a valid email type")
        }

    // endregion

    // --------------------------------------------
    // region - Expired Link Dialog

    private fun showExpiredLinkDialog() {
        // Shown only when the "show_expired_dialog" argument is true and the view is editable.
        val title = getString(R.string.expired_reset_link_title)
        val message = getString(R.string.expired_reset_link_message)
        
        // Shown through parentFragmentManager, with a single dismissible primary button.
        NoInventoryDialogFragment.show(
            title = title,
            message = message,
            manager = parentFragmentManager,
            dismissible = true,
            primaryButtonTitle = R.string.expired_reset_link_dismiss_button,
            secondaryButtonTitle = null,
            primaryButtonClickListener = { onExpiredLinkAcknowledged() }
        )
    }

    private fun onExpiredLinkAcknowledged() {
        // Acknowledging only logs; the field and listeners stay as set up, so the user can submit
        // again.
        Timber.i("User acknowledged expired link \u2014 staying in EditEmailFragment")
        // Stay on EditEmailFragment for user to retry
    }

    // endregion

    private fun getBinding(): EmailInputBinding {
        // Throws NullPointerException outside the onCreateView to onDestroyView window.
        return binding!!
    }

    companion object {
        @Suppress("KotlinConstantConditions")
        private val emailPattern: Pattern = Pattern.compile(
            "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                "\\@" +
                "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                "(" +
                "\\." +
                "[a-zA-Z0-9][a-zA-Z0-9\\-]{1,25}" +
                ")+"
        )

        /**
         * Writes the three keys that onAttach and onViewCreated read, storing the type as its
         * ordinal.
         */
        fun newInstance(emailType: EmailType, inOnboarding: Boolean, showExpiredDialog: Boolean): EditEmailFragment{
            val fragment = EditEmailFragment()
            val args = Bundle()
            args.putInt("email_type", emailType.ordinal)
            args.putBoolean("in_onboarding", inOnboarding)
            args.putBoolean("show_expired_dialog", showExpiredDialog)
            fragment.arguments = args
            return fragment
        }
    }
}
