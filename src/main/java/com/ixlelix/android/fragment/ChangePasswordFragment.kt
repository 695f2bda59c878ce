/*
 * Lets a signed-in user change their password using two fields: the first holds the current
 * password and the second the new one. Text listeners enable the submit button only while the new
 * password passes the field's own check and does not contain the current one. Submitting, by
 * button or by the keyboard's Go/Enter, checks again, shows a progress dialog and sends the update
 * through the user repository. After a successful update it requests a fresh access token with the
 * new password, applies it to the account, tells the host activity through ChangePasswordListener
 * and navigates back. Server errors, stream failures and token failures each end in their own
 * dialog, and a rejected token request logs the user out.
 */
package com.ixlelix.android.fragment

import app.analytics.EventTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import auth.AuthNetwork
import com.ixlelix.android.activity.SelfServiceHelpActivity
import com.ixlelix.android.activity.SupportIssueType
import com.ixlelix.android.application.IxleLixBaseApplication
import com.ixlelix.android.datamodel.ErrorResponse
import com.ixlelix.android.utility.auth.IxleLixOAuthResponse
import com.ixlelix.repository.UserRepository
import app.config.AppConfig
import app.binding2.FormFieldsBinding
import dialogs.Dialogs
import dialogs.buildAlertDialog
import dialogs.createFragmentDialogFromResource
import extensions.autoDispose
import app.booking.util.deepLinkIntent
import app.booking.util.logThrowable
import extensions.requireValue
import app.res2.ResourceIds2
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import timber.log.Timber
import javax.inject.Inject

class ChangePasswordFragment : BaseFragment() {

    /**
     * Only usable between onCreateView and onDestroyView; outside that window the !! throws
     * because _binding is cleared in onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Cached result of the new-password field's isValid(), refreshed on each edit of that field
     * and read by updateSubmitButton; it is false until the first edit, so the button starts
     * disabled.
     */
    private var newPasswordValid = false
    private var _binding: FormFieldsBinding? = null
    /**
     * Screen name passed to each error dialog built here, so analytics attribute those dialogs to
     * this screen.
     */
    private val changeType: EventTracker.ScreenName = EventTracker.ScreenName.CHANGE_PASSWORD
    private var listener: ChangePasswordListener? = null
    @Inject
    lateinit var userRepository: UserRepository
    @Inject
    lateinit var environment: AppConfig

    interface ChangePasswordListener {
        fun onPasswordChanged()
    }

    override fun getToolbarTitleRes(): Int = ResourceIds2.changePasswordTitle

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host activity implements it; otherwise a successful
        // change just navigates back.
        if (context is ChangePasswordListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FormFieldsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not held by the fragment.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.firstField.setTextChangeListener { onCurrentPasswordChanged(it) }
        binding.secondField.setTextChangeListener { onNewPasswordChanged(it) }

        // Runs once before any typing so the button state matches the initial empty fields.
        updateSubmitButton()

        binding.secondField.setOnEditorActionListener { id, keyEvent ->  onEditorAction(id, keyEvent) }
        binding.submitButton.setOnClickListener { onSubmitClicked(it) }
        binding.helperText.setOnClickListener { onForgotPasswordClicked(it) }
    }

    private fun onEditorAction(actionId: Int, event: KeyEvent?): Boolean {
        // Accepts both the IME Go action and a hardware Enter key-down; returning true consumes
        // the event.
        if (actionId == EditorInfo.IME_ACTION_GO || event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
            submitPasswordEdit()
            return true
        }
        return false
    }

    private fun onSubmitClicked(view: View) = submitPasswordEdit()

    private fun onForgotPasswordClicked(view: View) {
        // A forgotten password is handled by routing to the reset-password deep link rather than
        // inside this fragment.
        val intent = activity.requireValue().deepLinkIntent("/reset_password")
        startActivity(intent)
    }

    private fun onCurrentPasswordChanged(text: String?) {
        // Clears the required-field error only once something is typed; emptying the field leaves
        // any shown error in place.
        if (text?.isNotEmpty() == true) binding.firstField.setError(null)
        updateSubmitButton()
    }

    private fun onNewPasswordChanged(text: String?) {
        newPasswordValid = binding.secondField.isValid()

        if (newPasswordValid) binding.secondField.setError(null)

        updateSubmitButton()
    }

    private fun updateSubmitButton() {
        val currentPassword = binding.firstField.getText().orEmpty()
        val newPassword = binding.secondField.getText().orEmpty()

        // Uses contains, not equality, so a new password that includes the current one anywhere
        // also disables the button; for example, current "abc" and new "abcd1234" give false here.
        // Every string contains the empty string, so the button stays disabled while the
        // current-password field is empty.
        val currentAndNewDifferent = !newPassword.contains(currentPassword)
        binding.submitButton.isEnabled = currentAndNewDifferent && newPasswordValid
    }

    private fun validatePasswords(currentPassword: String, newPassword: String): Boolean {
        when {
            TextUtils.isEmpty(currentPassword) -> {
                binding.firstField.setError(getString(ResourceIds2.currentPasswordRequired))
                return false
            }
            // Exact equality only; this matters for the keyboard action, which calls
            // submitPasswordEdit without looking at the button's enabled state.
            currentPassword == newPassword -> {
                binding.secondField.setError(getString(ResourceIds2.newPasswordMatchesCurrent))
                return false
            }
            else -> {
                return true
            }
        }
    }

    private fun submitPasswordEdit() {
        // Trimming drops leading and trailing spaces and control characters, so " pass1\t" is sent
        // as "pass1"; the button state is computed on the untrimmed text, so the two checks can
        // disagree.
        val currentPassword = binding.firstField.getText().orEmpty().trim { it <= ' ' }
        val newPassword = binding.secondField.getText().orEmpty().trim { it <= ' ' }

        // validatePasswords sets the field error itself, so a false result needs no handling here.
        if (validatePasswords(currentPassword, newPassword)) {
            val dialog = createFragmentDialogFromResource(this, ResourceIds2.updatingPasswordProgress)
            // A user id of 0 is treated as no signed-in user, and the request is not sent.
            val id = userRepository.getUserId2()

            if (id == 0L) {
                Timber.e("It should be impossible to get to " +
                    "EditPasswordFragment without a user")
                return
            }

            // autoDispose ties the request to this fragment's lifecycle; doFinally dismisses the
            // progress dialog on success, on error and on disposal.
            Single.fromPublisher(userRepository.updatePassword(currentPassword, newPassword).toFlowable())
                .compose(autoDispose(this))
                .doFinally { dismissDialog(dialog) }
                .subscribe({ handleEditPasswordResponse(it, newPassword) },
                    { showChangePasswordError(it) })
        }
    }

    private fun dismissDialog(dialog: AlertDialog) {
        dialog.dismiss()
    }

    /**
     * Every HTTP response arrives here, including non-2xx ones; only failures of the stream itself
     * go to showChangePasswordError.
     */
    private fun handleEditPasswordResponse(response: Response<*>, newPassword: String) {
        if (response.isSuccessful) {
            changePassword(newPassword)
        } else {
            val activity = activity
            // Building the error dialog needs an activity, so a failed response is dropped without
            // a dialog if the fragment is detached.
            if (activity != null) {
                val gson = IxleLixBaseApplication.get(activity).gson
                val error = ErrorResponse.parse(gson, response)
                val message = error?.firstMessage() ?: ""
                val code = error?.code
                var dialogMessage = message
                // With no error code, the generic message is used. With the password error code
                // and a blank message, the password-specific text is used. Otherwise the server's
                // first message is shown as is; for example, a code plus the message "Too short"
                // shows "Too short".
                if (code.isNullOrBlank()) {
                    dialogMessage = getString(ResourceIds2.defaultErrorMessage)
                } else if (error?.code == getString(ResourceIds2.passwordErrorCode)
                    && message.isBlank()) {
                    dialogMessage = getString(ResourceIds2.passwordErrorMessage)
                }

                Dialogs.createAnalyticsDialog(ixleLixAnalytics, changeType, activity, dialogMessage).show()
                Timber.e("Error code: %s error message: %s", error?.code, message)
            }
        }
        // Runs after both outcomes, including when the activity is gone.
        ixleLixAnalytics.trackSessionStart()
    }

    private fun showChangePasswordError(throwable: Throwable) {
        throwable.logThrowable()

        val activity = requireActivity()
        val positive = getString(ResourceIds2.changePasswordErrorButton)
        val message = getString(ResourceIds2.changePasswordErrorMessage)
        // The positive button has an empty action, so it only closes the dialog.
        buildAlertDialog(activity, ixleLixAnalytics, changeType, null, message, positive, {})
    }

    private fun changePassword(newPassword: String) {
        // Signs in again with the current user's email and the new password, so the account gets a
        // token issued for the changed credentials.
        val email = userRepository.getCurrentUser().emailAddress
        Single.fromPublisher(userRepository.requestAccessToken(environment.oauthClientId, environment.oauthClientSecret, "password",
            email, newPassword).toFlowable())
            .compose(autoDispose(this))
            .subscribe(
                { handleChangePasswordResponse(it) },
                { handleChangePasswordError(it) }
            )
    }

    private fun handleChangePasswordResponse(response: Response<IxleLixOAuthResponse>) {
        // A successful response without a body still finishes as a success, but the account's
        // token is not updated.
        if (response.isSuccessful) {
            val oauth = response.body()
            if (oauth != null) {
                val account = AuthNetwork.fromOAuthResponse(oauth)
                loginController.applyOauthToAccount(account)
            } else {
                Timber.e("Should be impossible to successfully " +
                    "change a password and have no response body")
            }

            finishWithSuccess()
        } else {
            // If the token request is rejected after the password has already changed, the user is
            // logged out.
            loginController.logOut()
        }
    }

    private fun handleChangePasswordError(throwable: Throwable) {
        throwable.logThrowable()

        val activity = requireActivity()
        val title = getString(ResourceIds2.passwordUpdateFailedTitle)
        val message = getString(ResourceIds2.passwordUpdateFailedMessage)
        val positive = getString(ResourceIds2.contactSupportButton)
        // Here the positive button opens self-service help with the other-issues type.
        buildAlertDialog(activity, ixleLixAnalytics, changeType, title, message, positive,
            { openSelfServiceHelp() })
    }

    private fun openSelfServiceHelp() {
        val intent = Intent(requireActivity(), SelfServiceHelpActivity::class.java)
        intent.putExtra("selfServiceType", SupportIssueType.OTHER_ISSUES)
        startActivity(intent)
    }

    private fun finishWithSuccess() {
        listener?.onPasswordChanged()
        navigateBack()
    }

    companion object {

        fun newInstance(): ChangePasswordFragment {
            return ChangePasswordFragment()
        }
    }
}
