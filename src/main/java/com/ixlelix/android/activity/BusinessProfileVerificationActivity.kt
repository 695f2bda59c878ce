/*
 * Drives the business-profile email verification screen in an MVI loop. User actions go out
 * through a PublishSubject exposed as events; the view model returns state for renderState and
 * one-off TokenEvents for handleEvent. A PublishSubject does not replay, so actions emitted before
 * anything subscribes to events are lost; every send here comes after attachView. A token passed
 * in the launching intent is verified at once. A verified token leads to onboarding or to
 * business-email editing, depending on the is_new_profile extra, and this activity then finishes.
 */
package com.ixlelix.android.activity

import android.content.Context
import mvi.Action2
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import com.ixlelix.android.viewmodel.EmailVerificationViewModel
import app.binding2.ButtonFooterBinding
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.core.Observable
import core.ColorRes
import core.DrawableRes
import core.StringRes
import app.actions.ProfileVerificationAction
import app.checkout.event.TokenEvent
import app.state.BusinessProfileVerificationState
import dialogs.createDefaultDialog
import mvi.EventBus
import mvi.StateEventHandler as EventHandler
import javax.inject.Inject

class BusinessProfileVerificationActivity :
    BaseActivity(), EventHandler<ProfileVerificationAction, BusinessProfileVerificationState, TokenEvent> {

    // region Dependencies
    @Inject
    lateinit var factory: ViewModelProvider.Factory
    private val viewModel: EmailVerificationViewModel by viewModels { factory }
    // endregion

    // region View Binding
    private lateinit var binding: ButtonFooterBinding
    // endregion

    // region Event propagation
    private val eventRelay: PublishSubject<ProfileVerificationAction> = PublishSubject.create()
    /**
     * Upcasts each emitted action to Action2 to match the handler interface's event type, keeping
     * emission order.
     */
    override val events: Observable<Action2> = eventRelay.map<Action2> { it }
    // endregion

    // region Private properties
    private val progressDialog: AlertDialog by lazy { createDefaultDialog(this@BusinessProfileVerificationActivity) }
    /**
     * Read once from the launching intent and false when the extra is missing; it chooses which
     * action variants are sent and which screen opens after verification.
     */
    private val isNewProfile: Boolean by lazy { intent.getBooleanExtra(ARG_IS_NEW_PROFILE, false) }
    // endregion

    // region Activity implementation
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ButtonFooterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Paired with detach in onDestroy; it must run before the sends below, which rely on a
        // subscriber already listening.
        viewModel.attachView(this)

        with(binding) {
            // setupToolbar runs first, then footer.root is installed as the support action bar, so
            // the title and navigation icon set next apply to it.
            setupToolbar()
            with(footer.root) {
                setSupportActionBar(this)
                supportActionBar?.setTitle(StringRes.business_profile_verification)
                setNavigationIcon(DrawableRes.ic_arrow_back_black_24px)
                // Tints only children of type AppCompatImageButton in the toolbar so the navigation icon uses the
                // default text colour.
                children.forEach { child ->
                    if (child is AppCompatImageButton) {
                        child.imageTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(context, ColorRes.default_text_black)
                        )
                        child.refreshDrawableState()
                    }
                }
                setNavigationOnClickListener { onBackClicked() }
            }
        }
        // Sent on every creation, recreation included, carrying the new-profile flag.
        EventBus.send(ProfileVerificationAction.InitialAction(isNewProfile), eventRelay)
        binding.button.setOnClickListener { onVerifyClicked() }
        // Only a token present in the intent triggers VerifyTokenAction; like InitialAction, it is
        // sent again whenever the activity is recreated. Without a token the screen waits for the
        // button, which requests a verification email.
        val actionToken: String? = intent.getStringExtra(ARG_ACTION_TOKEN)
        if (actionToken != null) {
            EventBus.send(ProfileVerificationAction.VerifyTokenAction(actionToken), eventRelay)
        }
    }

    override fun onDestroy() {
        viewModel.detach(this)
        super.onDestroy()
    }

    /**
     * Overwrites every bound view from the given state on each call, so nothing from earlier
     * states lingers; the button text is flattened to a plain String.
     */
    override fun renderState(state: BusinessProfileVerificationState) {
        with(binding) {
            val context = root.context
            image.setImageResource(state.iconResId)
            subtitle.text = state.message.render(context)
            title.text = state.title.render(context)
            button.text = state.buttonText.render(context).toString()
            button.isEnabled = state.isButtonEnabled
        }
    }

    override fun handleEvent(event: TokenEvent) {
        when (event) {
            TokenEvent.HideLoader -> progressDialog.hide()
            is TokenEvent.DisplayErrorMessage -> {
                // A null message falls back to the generic unknown-error string.
                val message: String = event.message ?: getString(StringRes.unknown_error)
                showSnackbar(message)

            }
            TokenEvent.ShowLoader -> progressDialog.show()
            is TokenEvent.TokenVerified -> {
                // True continues onboarding with the token; false opens business-email editing
                // with it as the action token.
                val nextScreen = if (isNewProfile) {
                    BusinessProfileOnboardingActivity.createIntent(
                        context = this,
                        token = event.token
                    )
                } else {
                    EditBusinessEmailActivity.createIntent(
                        context = this,
                        actionToken = event.token
                    )
                }
                startActivity(nextScreen)
                // Finishing drops this screen from the back stack, so back from the next screen
                // does not return to verification.
                finish()
            }
        }
    }
    // endregion

    // region Interaction listeners
    private fun onBackClicked() {
        finish()
    }

    private fun onVerifyClicked() {
        // Asks for a verification email, telling the view model whether it is for a new profile.
        EventBus.send(ProfileVerificationAction.SendVerificationEmailAction(isNewProfile), eventRelay)
    }
    // endregion

    companion object {
        private const val ARG_IS_NEW_PROFILE = "is_new_profile"
        private const val ARG_ACTION_TOKEN = "action_token"
        /**
         * actionToken defaults to null, which onCreate treats as no token to verify.
         */
        fun newIntent(context: Context, isNewProfile: Boolean, actionToken: String? = null): Intent =
            Intent(context, BusinessProfileVerificationActivity::class.java)
                .putExtra(ARG_IS_NEW_PROFILE, isNewProfile)
                .putExtra(ARG_ACTION_TOKEN, actionToken)
    }
}
