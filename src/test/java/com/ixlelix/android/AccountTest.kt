/*
 * Robolectric tests drive the account flows through real activities, starting from the launcher
 * intent or a deep link, against the backend held by the standIn rule. Each test signs in through
 * the screens or straight through LoginController, then checks the intents each screen starts, the
 * dialogs shown and the controller's state. Sign-in and other backend answers arrive off the main
 * thread, so every wait goes through awaitIdle, which idles the main looper and polls a condition
 * for up to 100 rounds of 100 ms. The tests share the application's LoginController and the static
 * ExperimentClient.featuresOn set; tearDown signs out and empties that set after each test so the
 * next one starts signed out with no flags.
 */
package com.ixlelix.android

import android.accounts.AccountManager
import android.accounts.IAccountAuthenticator
import android.accounts.IAccountAuthenticatorResponse
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.experiments.ExperimentClient
import com.ixlelix.android.activity.AccountVerificationActivity
import com.ixlelix.android.activity.CodeSignInActivity
import com.ixlelix.android.activity.DeleteAccountActivity
import app.analytics.EventTracker
import com.ixlelix.android.activity.EditEmailActivity
import com.ixlelix.android.activity.EditPersonalEmailActivity
import com.ixlelix.android.activity.HomeActivity
import com.ixlelix.android.activity.LandingScreenActivity
import com.ixlelix.android.activity.LoginActivity
import com.ixlelix.android.activity.PersonalProfileActivity
import com.ixlelix.android.activity.PhoneNumberActivity
import com.ixlelix.android.activity.PhoneNumberActivityInput
import com.ixlelix.android.activity.PrivacyActivity
import com.ixlelix.android.activity.RequestResetPasswordActivity
import com.ixlelix.android.activity.SignUpActivity
import com.ixlelix.android.activity.VerificationLinkExpiredActivity
import com.ixlelix.android.activity.VerificationSentActivity
import com.ixlelix.android.application.IxleLixApplication
import com.ixlelix.android.fragment.ReservationsFragment
import com.ixlelix.android.ixlelix.ResetPasswordActivity
import com.ixlelix.android.service.IxleLixAuthenticatorService
import com.ixlelix.android.widget.EmailValidationEditTextLayout
import com.ixlelix.components.inputfield.IxleLixInputField
import com.ixlelix.repository.LoginController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.ZonedDateTime
import resources.R

/**
 * The account jobs from the app's start against the backend stand-in (on config.xml's base URL):
 * sign up, sign out and in again, password reset, profile edits, deleting the account.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    /**
     * A getter rather than a stored value, so each access reads the application Robolectric built
     * for the running test; the cast throws if the test application is another class.
     */
    private val app get() = RuntimeEnvironment.getApplication() as IxleLixApplication
    /**
     * Every sign-in, sign-out and account check below goes through this cast, so the repository
     * the component returns must be a LoginController.
     */
    private val login get() = app.component.getRepository() as LoginController
    /**
     * Gives the tests standIn.backend.state(), used to seed reservations and cards, expire tokens
     * and read the last mailed link or code for an address.
     */
    @get:Rule val standIn = StandIn(null)

    /** The stand-in ObjectBox store outlives a test in this JVM; signing out clears it as on a device. */
    @After
    fun tearDown() {
        // Without this, a test would start signed in as the account the previous test used, and
        // checks such as assertFalse(login.isLoggedIn()) would fail.
        login.logOut()
        // codeScreen adds the passwordless_email flag to this static set; left in place, the login
        // screen in later tests would offer a code instead of the password field.
        ExperimentClient.featuresOn.clear()
    }

    /**
     * Clicking submit on the sign-up screen must create the account on the backend, sign it in and
     * start home with the typed address as the current account.
     */
    @Test
    fun aNewUserSignsUpFromTheLandingScreenAndLandsOnHomeSignedIn() {
        val signUp = signUpScreen("new.driver@example.com")
        val submit = signUp.findViewById<TextView>(R.id.primary_button)
        assertTrue(submit.isEnabled)
        submit.performClick()

        // resolve asks the package manager which activity the intent matches, so the check holds
        // whether the intent names its class or resolves to it by action.
        assertEquals(HomeActivity::class.java.name, resolve(awaitStarted(signUp)))
        assertTrue(login.isLoggedIn())
        assertEquals("new.driver@example.com", login.currentAccount()?.name)
    }

    /**
     * Here the same sign-up is submitted with the keyboard's action key on the password field
     * instead of the button.
     */
    @Test
    fun theKeyboardsNextKeyOnThePasswordSignsANewUserUp() {
        val signUp = signUpScreen("keyboard.driver@example.com")
        // The keyboard's Next key: the platform reports it with no key event.
        signUp.findViewById<IxleLixInputField>(R.id.input_field).inputEditText.onEditorAction(EditorInfo.IME_ACTION_NEXT)

        assertEquals(HomeActivity::class.java.name, resolve(awaitStarted(signUp)))
        assertEquals("keyboard.driver@example.com", login.currentAccount()?.name)
    }

    /** The sign-up screen, opened from the start through the landing screen's "Create account", with this e-mail and a password typed. */
    private fun signUpScreen(email: String): SignUpActivity {
        // Returns null if the manifest declares no launcher activity, and the !! then fails the
        // test at once.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val home = Robolectric.buildActivity(HomeActivity::class.java, launcher).setup().get()
        // Signed out, home starts the landing screen while it is set up, so the intent is already
        // queued and is read without waiting.
        val landing = Robolectric.buildActivity(LandingScreenActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // "Create account" (its row holds the text).
        landing.findViewById<View>(R.id.price_row).performClick()

        // The landing click starts sign-up asynchronously, hence awaitStarted instead of reading
        // the queue directly.
        val signUp = Robolectric.buildActivity(SignUpActivity::class.java, awaitStarted(landing)).setup().get()
        signUp.findViewById<EmailValidationEditTextLayout>(R.id.email_layout).setEmail(email)
        signUp.findViewById<IxleLixInputField>(R.id.input_field).setText("parking123")
        return signUp
    }

    /**
     * A refused password must leave the user signed out on the same screen; the correct one signs
     * in, and after home's logout a second sign-in works again.
     */
    @Test
    fun signingOutAndBackInWorksAndAWrongPasswordShowsTheAppsError() {
        val refused = signIn("demo@example.com", "not-the-password")
        // awaitDialog skips past the loading dialog and returns only once the error message is
        // showing, so the next checks run after the refusal has arrived.
        awaitDialog(R.string.signInErrorMessage)
        // Checked after the error dialog: a refused sign-in starts no screen at all.
        assertEquals(null, shadowOf(refused).nextStartedActivity)
        assertFalse(login.isLoggedIn())

        assertEquals(HomeActivity::class.java.name, resolve(awaitStarted(signIn("demo@example.com", "password"))))
        assertTrue(login.isLoggedIn())

        // Built without an intent; performLogout is called on it directly, and the controller must
        // report signed out afterwards.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.performLogout()
        assertFalse(login.isLoggedIn())

        assertEquals(HomeActivity::class.java.name, resolve(awaitStarted(signIn("demo@example.com", "password"))))
        assertEquals("demo@example.com", login.currentAccount()?.name)
    }

    /**
     * The account is deleted through legal and privacy, then the delete screen, and afterwards the
     * same credentials are refused.
     */
    @Test
    fun deletingTheAccountFromLegalAndPrivacyRemovesItAndSignsOut() {
        assertEquals(HomeActivity::class.java.name, resolve(awaitStarted(signIn("demo@example.com", "password"))))
        // From the account tab's row, titled as it reads.
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, openFromAccountSettings(R.id.privacy_row)).setup().get()
        // The bar's title is compared with the string resource, so a change to the screen's title
        // resource makes this fail.
        assertEquals(app.getString(R.string.legalAndPrivacyOffset), privacy.supportActionBar?.title?.toString())
        privacy.findViewById<View>(R.id.profileDetailsLayout).tap()

        val delete = Robolectric.buildActivity(DeleteAccountActivity::class.java, shadowOf(privacy).nextStartedActivity).setup().get()
        delete.findViewById<CheckBox>(R.id.select_check_box).tap()
        delete.findViewById<View>(R.id.action_button).tap()
        // Deletion answers off the main thread, and the screen only finishes once it has, so this
        // wait also orders the checks below after the deletion.
        awaitIdle { delete.isFinishing }

        assertFalse(login.isLoggedIn())
        // test().await() blocks until the Rx call ends; LoginRefusedException shows that the
        // backend no longer knows the account.
        login.signIn("demo@example.com", "password").test().await().assertError(LoginController.LoginRefusedException::class.java)
    }

    /**
     * An empty address is refused on the screen; a new one is mailed a link, and that link
     * confirms the change once and is refused the second time.
     */
    @Test
    fun aNewAccountEmailIsConfirmedThroughItsEmailedLinkAndAnEmptyOneIsRefused() {
        // Signs in through the controller, skipping the screens, since only the edit screen is
        // under test.
        login.signIn("demo@example.com", "password").blockingGet()
        val editing = Robolectric.buildActivity(EditEmailActivity::class.java).setup()
        val edit = editing.get()
        val email = edit.findViewById<EmailValidationEditTextLayout>(R.id.emailValidationLayout)

        email.setEmail("")
        // The keyboard's Go with an empty field shows the empty-address error on the layout
        // instead of submitting.
        email.emailEditText.onEditorAction(EditorInfo.IME_ACTION_GO)
        assertEquals(app.getString(R.string.error_empty_email), email.error?.toString())

        email.setEmail("renamed@example.com")
        edit.findViewById<View>(R.id.emailInputPrimaryButton).apply { assertTrue(isEnabled) }.performClick()
        // The alert title, not its message, carries the verification_sent text here, so the wait
        // matches androidx.appcompat's alertTitle view.
        awaitIdle { ShadowDialog.getLatestDialog()?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == app.getString(R.string.verification_sent) }

        // The mail app comes up over the edit screen: left resumed, it would take the sign-in below (old account removed first) for a sign-out and start login.
        editing.pause().stop()
        // The e-mailed link confirms the change and opens the account verification screen; opened again, its token is spent.
        val link = standIn.backend.state().lastMailedLink("demo@example.com")
        // First opening: the token is still valid, so the change is confirmed and the verification
        // screen starts.
        assertEquals(AccountVerificationActivity::class.java.name, awaitStarted(openLink(link)).component?.className)
        // Signing in under the new address with the old password proves the backend stored the
        // change.
        assertEquals("renamed@example.com", login.signIn("renamed@example.com", "password").blockingGet().emailAddress)
        // Same link a second time: its token is already spent, so the expired-link screen starts.
        assertEquals(VerificationLinkExpiredActivity::class.java.name, awaitStarted(openLink(link)).component?.className)
    }

    /**
     * The profile shows the signed-in address, and its first row opens the personal e-mail editor
     * for a result.
     */
    @Test
    fun thePersonalProfileShowsTheAccountEmailAndItsRowOpensTheEmailEditor() {
        login.signIn("demo@example.com", "password").blockingGet()
        val profile = Robolectric.buildActivity(PersonalProfileActivity::class.java).setup().get()
        assertEquals("demo@example.com", profile.findViewById<TextView>(R.id.detail_body_text).text.toString())

        val row = profile.findViewById<View>(R.id.detail_first_container)
        // The row gets its listener only after the profile loads asynchronously; clicking earlier
        // would start nothing.
        awaitIdle { row.hasOnClickListeners() }
        row.performClick()
        var started: Intent? = null
        // nextStartedActivityForResult removes the entry it returns, so the intent is kept inside
        // the condition; calling it again after the wait would give null.
        awaitIdle { shadowOf(profile).nextStartedActivityForResult?.intent?.also { started = it } != null }
        assertEquals(EditPersonalEmailActivity::class.java.name, started?.component?.className)
    }

    /**
     * A seven-digit number is refused with a dialog and the screen stays open; a full number is
     * returned to the caller and saved on the backend.
     */
    @Test
    fun aNewPhoneNumberReachesTheBackendAndAnInvalidOneIsRefused() {
        login.signIn("demo@example.com", "password").blockingGet()
        // As account settings opens it.
        val input = PhoneNumberActivityInput("", EventTracker.ScreenName.ACCOUNT_SETTINGS, false)
        // The result contract builds the intent, so the screen gets the same extras account
        // settings would pass.
        val phone = Robolectric.buildActivity(PhoneNumberActivity::class.java, PhoneNumberActivity.PhoneNumberActivityResultContract().createIntent(app, input)).setup().get()
        val number = phone.findViewById<TextView>(R.id.phone_input)
        val submit = phone.findViewById<View>(R.id.continue_button)

        // Seven digits: PhoneValidator refuses it when the keyboard's Go submits it.
        number.text = "555-0100"
        number.onEditorAction(EditorInfo.IME_ACTION_GO)
        awaitIdle { ShadowDialog.getLatestDialog()?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == app.getString(R.string.phone_number_dialog_message) }
        // A refused number must not close the screen.
        assertFalse(phone.isFinishing)

        number.text = "(212) 555-0100"
        // The button enables only once the typed number passes validation, which may happen after
        // the text change is processed.
        awaitIdle { submit.isEnabled }
        submit.performClick()
        awaitIdle { phone.isFinishing }
        // The caller receives the number under the extra_phone_number key, formatted as it was
        // typed.
        assertEquals("(212) 555-0100", shadowOf(phone).resultIntent.getStringExtra("extra_phone_number"))
        // A fresh sign-in reads the account back from the backend, so the number must have been
        // saved there, not only on the device.
        assertEquals("(212) 555-0100", login.signIn("demo@example.com", "password").blockingGet().phoneNumber)
    }

    /**
     * Adding an account through the bound authenticator leads to the landing screen and a sign-in
     * that registers one system account; once the session's token expires, getAuthToken answers
     * with a renewed one.
     */
    @Test
    fun anAccountAddedThroughTheSystemsAuthenticatorSignsTheAppIn() {
        // As the system's account settings add one: bind the authenticator service, ask for a new account.
        shadowOf(app).grantPermissions("android.permission.ACCOUNT_MANAGER")
        // onBind with the authenticator action gives the binder that AccountManager would use.
        val binder = Robolectric.buildService(IxleLixAuthenticatorService::class.java).create().get()
            .onBind(Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT))
        var reply: Bundle? = null
        // onResult keeps the last bundle in reply; errors are ignored, so a failed call shows up
        // as a null reply and the !! below throws.
        val response = object : IAccountAuthenticatorResponse.Stub() {
            override fun onResult(value: Bundle) { reply = value }
            override fun onRequestContinued() {}
            override fun onError(code: Int, message: String) {}
        }
        val authenticator = IAccountAuthenticator.Stub.asInterface(binder)
        // Passes null for the token type and required features, with empty options, as a plain
        // add-account request.
        authenticator.addAccount(response, login.getAccountType(), null, null, Bundle())
        // The authenticator does not add the account itself; it answers with an intent for the
        // screen that will.
        val addAccount = reply!!.getParcelable(AccountManager.KEY_INTENT, Intent::class.java)!!
        assertEquals(LandingScreenActivity::class.java.name, resolve(addAccount))

        val landing = Robolectric.buildActivity(LandingScreenActivity::class.java, addAccount).setup().get()
        // The landing screen's Sign in row; it starts the login screen asynchronously.
        landing.findViewById<View>(R.id.subtitle_label).performClick()
        val loginScreen = Robolectric.buildActivity(LoginActivity::class.java, awaitStarted(landing)).setup().get().apply {
            findViewById<EmailValidationEditTextLayout>(R.id.emailLayout).setEmail("demo@example.com")
            findViewById<IxleLixInputField>(R.id.promoInput).setText("password")
            findViewById<View>(R.id.submitButton).performClick()
        }
        assertEquals(HomeActivity::class.java.name, resolve(awaitStarted(loginScreen)))
        assertTrue(login.isLoggedIn())
        // single() fails if the sign-in registered no account of this type or more than one.
        assertEquals("demo@example.com", AccountManager.get(app).getAccountsByType(login.getAccountType()).single().name)

        // A token asked for once the stand-in has expired the session's is a renewed one.
        val before = login.currentAuthNetwork()!!.accessToken
        // With false the refresh token stays valid, so renewal succeeds; the refused-renewal test
        // passes true instead.
        standIn.backend.state().expireTokens("demo@example.com", false)
        // reply is overwritten by this call's result, replacing the add-account bundle read above.
        authenticator.getAuthToken(response, login.currentAccount(), null, Bundle())
        val token = reply!!.getString(AccountManager.KEY_AUTHTOKEN)
        assertNotEquals(before, token)
        // The controller keeps the token it handed out, so the app and the system account agree on
        // the current one.
        assertEquals(login.currentAuthNetwork()!!.accessToken, token)
    }

    /**
     * The verification screen resends the mail, opening the sent screen for that address, and its
     * second button reloads the user before going home.
     */
    @Test
    fun theVerificationScreenSendsToVerificationSentAndReloadsTheUserBeforeGoingHome() {
        login.signIn("demo@example.com", "password").blockingGet()
        // The screen reads the address from EMAIL_EXTRA, a key named after another activity's
        // class.
        val verify = Robolectric.buildActivity(AccountVerificationActivity::class.java, Intent(app, AccountVerificationActivity::class.java).putExtra(EMAIL_EXTRA, "demo@example.com")).setup().get()
        verify.findViewById<View>(R.id.note_three_text).performClick()
        val sent = Robolectric.buildActivity(VerificationSentActivity::class.java, awaitStarted(verify)).setup().get()
        assertEquals(app.getString(R.string.email_sent_to, "demo@example.com"), sent.findViewById<TextView>(R.id.leadingText).text.toString())

        // The user reloaded from the backend closes the screen for home.
        verify.findViewById<View>(R.id.second_button).performClick()
        // Read straight after the click, so the reload must have started home by the time
        // awaitStarted's polling ends.
        assertEquals(HomeActivity::class.java.name, awaitStarted(verify).component?.className)
        assertTrue(verify.isFinishing)
    }

    /**
     * Signed in, the expired-link screen offers the logged-in action; tapping it resends the mail,
     * hides the button and shows where the mail went.
     */
    @Test
    fun anExpiredLinkSignedInReloadsTheUserAndShowsTheEmailSent() {
        login.signIn("demo@example.com", "password").blockingGet()
        val expired = Robolectric.buildActivity(VerificationLinkExpiredActivity::class.java, Intent(app, VerificationLinkExpiredActivity::class.java).putExtra(EMAIL_EXTRA, "demo@example.com")).setup().get()
        val action = expired.findViewById<TextView>(R.id.action_button)
        assertEquals(app.getString(R.string.logged_in_action), action.text.toString())
        action.performClick()
        // The button is hidden only after the backend has answered, so the title is checked after
        // this wait.
        awaitIdle { action.visibility == View.GONE }
        assertEquals(app.getString(R.string.email_sent_to, "demo@example.com"), expired.findViewById<TextView>(R.id.title_view).text.toString())
    }

    @Test
    fun backOnTheLoginLinksEmailModeGoesToItsFirstModeAndThenClosesTheScreen() {
        // The login deep link opens the login screen itself, so the cast holds.
        val screen = openLink("ixlelix://app/login") as LoginActivity
        screen.findViewById<View>(R.id.includedEmailRow).tap()
        // Tapping the e-mail row switches the screen into its e-mail mode, which hides the row.
        assertFalse(screen.findViewById<View>(R.id.includedEmailRow).isShown)
        screen.onBackPressedDispatcher.onBackPressed()
        // The first back press returns to the first mode, showing the row again, and leaves the
        // screen open.
        assertTrue(screen.findViewById<View>(R.id.includedEmailRow).isShown)
        assertFalse(screen.isFinishing)
        screen.onBackPressedDispatcher.onBackPressed()
        // Only the second back press, from the first mode, closes the screen.
        assertTrue(screen.isFinishing)
    }

    /**
     * Continuing as a guest closes the landing screen without signing in, and a later home launch
     * no longer sends the user to landing.
     */
    @Test
    fun continuingAsGuestClosesTheLandingScreenForHomeSignedOut() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val home = Robolectric.buildActivity(HomeActivity::class.java, launcher).setup().get()
        val landing = Robolectric.buildActivity(LandingScreenActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Finishing happens after the click is processed, hence the wait below.
        landing.findViewById<View>(R.id.checkout_content).performClick()
        awaitIdle { landing.isFinishing }

        assertFalse(login.isLoggedIn())
        // Home again does not send the guest back to the landing screen.
        val again = Robolectric.buildActivity(HomeActivity::class.java, launcher).setup().get()
        // Null here means home started nothing, landing included, on its second launch.
        assertEquals(null, shadowOf(again).nextStartedActivity)
    }

    /**
     * With the passwordless flag on, a code one digit off is refused with the error subtitle and
     * the mailed code signs in and closes the screen onto home.
     */
    @Test
    fun withPasswordlessEmailOnTheMailedCodeSignsInAndAWrongCodeIsRefused() {
        val screen = codeScreen("demo@example.com")
        val error = screen.findViewById<TextView>(R.id.code_entry_error_text)
        // The code is sent: the resend link counts down from 0:10, and the stand-in has e-mailed it.
        awaitIdle { !error.isEnabled && error.text.toString() == app.getString(R.string.resendVerificationCountdown, "0:10") }
        // For this flow the last mailed entry for the address is the code itself, not a link.
        val code = standIn.backend.state().lastMailedLink("demo@example.com")

        // Adds one to the last digit modulo 10, so the code keeps its length and always differs: a
        // code ending in 9, say 123459, becomes 123450. The last character must be a digit or
        // digitToInt throws.
        typeCode(screen, code.dropLast(1) + (code.last().digitToInt() + 1) % 10)
        val subtitle = screen.findViewById<TextView>(R.id.code_entry_subtitle_text)
        // The refusal comes back asynchronously, so the wait needs both the subtitle shown and its
        // text equal to the error template.
        awaitIdle { subtitle.isShown && subtitle.text.toString() == app.getString(R.string.error_message_template) }
        assertFalse(login.isLoggedIn())

        // typeCode overwrites every field the wrong code filled, since both codes have the same
        // length.
        typeCode(screen, code)
        assertEquals(HomeActivity::class.java.name, resolve(awaitStarted(screen)))
        assertTrue(screen.isFinishing)
        assertTrue(login.isLoggedIn())
        assertEquals("demo@example.com", login.currentAccount()?.name)
    }

    /**
     * An address with no account is mailed nothing, so no countdown runs and resend is offered
     * straight away.
     */
    @Test
    fun anEmailWithNoAccountGetsNoCodeAndIsOfferedToResendAtOnce() {
        val error = codeScreen("nobody@example.com").findViewById<TextView>(R.id.code_entry_error_text)
        // The resend text is enabled at once, unlike the disabled countdown a known address gets.
        awaitIdle { error.isEnabled }
        assertEquals(app.getString(R.string.resendVerification), error.text.toString())
        assertFalse(login.isLoggedIn())
    }

    /** Signed in with an e-mailed code (Auth0), the stand-in expires the access token: the reservations tab renews it through Auth0's refresh grant and lists the stay. */
    @Test
    fun anExpiredCodeSignInIsRenewedThroughAuth0AndTheReservationsTabListsTheStays() {
        // A reservation starting one day after now and lasting two hours is held, so it counts as
        // upcoming for the tab.
        val now = ZonedDateTime.now()
        standIn.backend.state().holdReservation("demo@example.com", now.plusDays(1), now.plusDays(1).plusHours(2))
        val home = homeSignedInWithCode()
        val before = login.currentAuthNetwork()!!
        standIn.backend.state().expireTokens("demo@example.com", false)

        val upcoming = upcomingReservations(home)
        val list = upcoming.requireView().findViewById<RecyclerView>(R.id.refresh_recycler)
        // Waits until the adapter holds the one reservation and the list has laid out its row
        // view; one row proves that the request sent with the expired token was renewed and
        // retried.
        awaitIdle { list.adapter!!.itemCount == 1 && list.childCount == 1 }
        // Drawing the row onto a 1080 by 400 bitmap runs its draw code, which fails the test if
        // drawing throws.
        list.getChildAt(0).draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 400, android.graphics.Bitmap.Config.ARGB_8888)))
        val renewed = login.currentAuthNetwork()!!
        // The renewed session keeps the network type 3 it had after the code sign-in.
        assertEquals(3, renewed.networkType)
        assertNotEquals(before.accessToken, renewed.accessToken)
        // The refresh grant also issues a new refresh token, so both tokens must differ from those
        // held before.
        assertNotEquals(before.refreshToken, renewed.refreshToken)
    }

    /** A refresh token the stand-in no longer holds: Auth0 refuses the renewal, the retried call is refused too, and the app signs out (TokenRefreshInterceptor); no stays are listed. */
    @Test
    fun aRefusedRenewalSignsOutAndTheReservationsTabListsNoStays() {
        val now = ZonedDateTime.now()
        standIn.backend.state().holdReservation("demo@example.com", now.plusDays(1), now.plusDays(1).plusHours(2))
        val home = homeSignedInWithCode()
        // Passing true here means the refresh itself is refused, unlike the renewal test's false.
        standIn.backend.state().expireTokens("demo@example.com", true)

        val upcoming = upcomingReservations(home).requireView()
        // Signing out happens off the main thread once the retried call is refused, so the wait
        // polls the controller.
        awaitIdle { !login.isLoggedIn() }
        assertEquals(null, login.currentAccount())
        // The item count is read only after refreshing stops, so an empty list means the load
        // ended, not that it had not started.
        awaitIdle { !upcoming.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing }
        assertEquals(0, upcoming.findViewById<RecyclerView>(R.id.refresh_recycler).adapter!!.itemCount)
    }

    /** Home as the e-mailed code sign-in (demo@example.com) opens it. */
    private fun homeSignedInWithCode(): HomeActivity {
        // Each call starts from the launcher and turns the passwordless flag on through
        // codeScreen.
        val screen = codeScreen("demo@example.com")
        // The code is mailed asynchronously after the send tap; reading it earlier could give
        // null.
        awaitIdle { standIn.backend.state().lastMailedLink("demo@example.com") != null }
        typeCode(screen, standIn.backend.state().lastMailedLink("demo@example.com"))
        val home = Robolectric.buildActivity(HomeActivity::class.java, awaitStarted(screen)).setup().get()
        // Checked before returning so both token tests start from the same network type.
        assertEquals(3, login.currentAuthNetwork()!!.networkType)
        return home
    }

    /** Home's reservations tab tapped; its upcoming list once it is up. */
    private fun upcomingReservations(home: HomeActivity): ReservationsFragment {
        home.findViewById<View>(R.id.reservationParentFragment).tap()
        var upcoming: ReservationsFragment? = null
        // Several ReservationsFragment instances may exist; the one whose reservation_type
        // argument is 0 and whose view has been created is taken, kept in upcoming because the
        // condition must return a boolean.
        awaitIdle { upcoming = fragmentsOf(home).filterIsInstance<ReservationsFragment>().firstOrNull { it.arguments?.getInt("reservation_type") == 0 && it.view != null }; upcoming != null }
        return upcoming!!
    }

    /** From the app's start with e-mailed codes on: landing, "Sign in", the e-mail row, the address and "Send sign-in code". */
    private fun codeScreen(email: String): CodeSignInActivity {
        // featuresOn is static, and tearDown clears it after the test.
        ExperimentClient.featuresOn += "passwordless_email"
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val home = Robolectric.buildActivity(HomeActivity::class.java, launcher).setup().get()
        val landing = Robolectric.buildActivity(LandingScreenActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The landing screen's Sign in row.
        landing.findViewById<View>(R.id.subtitle_label).tap()
        val loginScreen = Robolectric.buildActivity(LoginActivity::class.java, awaitStarted(landing)).setup().get()
        // The e-mail row switches the login screen to its address form before the address is
        // typed.
        loginScreen.findViewById<View>(R.id.includedEmailRow).tap()
        loginScreen.findViewById<EmailValidationEditTextLayout>(R.id.emailLayout).setEmail(email)
        assertFalse(loginScreen.findViewById<View>(R.id.promoInput).isShown) // the flag offers the code in place of the password
        // The button must read as the send-code action before it is tapped, which fails if the
        // flag did not take effect.
        loginScreen.findViewById<TextView>(R.id.primaryAction).apply { assertEquals(app.getString(R.string.login_send_code), text.toString()) }.tap()
        val screen = Robolectric.buildActivity(CodeSignInActivity::class.java, awaitStarted(loginScreen)).setup().get()
        // The code screen's title names the address the code went to.
        assertEquals(app.getString(R.string.email_sent_to, email), screen.findViewById<TextView>(R.id.code_entry_title_text).text.toString())
        return screen
    }

    /** Types [code] into the six digit fields and taps the screen's sign-in button. */
    private fun typeCode(screen: CodeSignInActivity, code: String) {
        val digits = screen.findViewById<ViewGroup>(R.id.code_entry_view)
        // Character i goes into child i of the digit row; a code longer than the row makes
        // getChildAt return null and the cast throws.
        code.forEachIndexed { i, digit -> (digits.getChildAt(i) as TextView).text = digit.toString() }
        // Tapping the action button submits whatever the fields now hold.
        screen.findViewById<View>(R.id.code_entry_action_button).tap()
    }

    /** The login screen as the landing screen's "Sign in" opens it, home its destination. */
    private fun signInScreen() = Robolectric.buildActivity(
        LoginActivity::class.java,
        Intent(app, LoginActivity::class.java).putExtra("destinationIntent", Intent(app, HomeActivity::class.java)),
    ).setup().get()

    /** E-mail and password typed on a new login screen and submitted. */
    private fun signIn(email: String, password: String) = signInScreen().apply {
        findViewById<EmailValidationEditTextLayout>(R.id.emailLayout).setEmail(email)
        // The password field must mask its text before the password is typed into it.
        findViewById<IxleLixInputField>(R.id.promoInput).apply { assertTrue(inputEditText.transformationMethod is PasswordTransformationMethod) }.setText(password)
        // Submit must be enabled with both fields filled, or the click would do nothing.
        findViewById<View>(R.id.submitButton).apply { assertTrue(isEnabled) }.performClick()
    }

    /** Waits for a dialog showing this message (a loading dialog comes first). */
    private fun awaitDialog(message: Int) = awaitIdle {
        // Matches the latest dialog's message view; an earlier loading dialog without that text
        // keeps the wait going.
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == app.getString(message)
    }

    private fun awaitIdle(done: () -> Boolean) {
        // 100 rounds with a 100 ms sleep give roughly ten seconds, plus the time the looper work
        // takes.
        repeat(100) {
            // Runs the main-thread tasks queued so far, so results posted from background threads
            // are delivered before the check.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(100)
        }
        // Reached only when all 100 rounds pass without the condition holding.
        throw AssertionError("timed out")
    }

    /**
     * Gives null when no activity matches, so the equality checks above then fail.
     */
    private fun resolve(intent: Intent) = app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name

    /** Sign-in answers off the main thread; waits (up to 10 s) for the screen it starts. */
    private fun awaitStarted(activity: Activity): Intent {
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is kept as soon as it appears;
        // rechecking after the loop would miss it.
        awaitIdle { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

    /**
     * Private to this class: only the verification tests read it.
     */
    private companion object {
        /** The e-mail extra the verification screens read. */
        const val EMAIL_EXTRA = "com.ixlelix.android.ixlelix.CheckoutEmailActivity.Email_KEY"
    }

    /**
     * A forgotten password is reset through the mailed link; afterwards the old password is
     * refused and the new one signs in and closes onto home.
     */
    @Test
    @Config(shadows = [ShadowTaskStack::class])
    fun aForgottenPasswordIsResetThroughTheMailedLinkAndOnlyTheNewOneSignsIn() {
        // From the start: landing, "Sign in", the address, "Forgot password?", the reset requested.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val home = Robolectric.buildActivity(HomeActivity::class.java, launcher).setup().get()
        val landing = Robolectric.buildActivity(LandingScreenActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        landing.findViewById<View>(R.id.subtitle_label).tap()
        val loginScreen = Robolectric.buildActivity(LoginActivity::class.java, awaitStarted(landing)).setup().get()
        loginScreen.findViewById<EmailValidationEditTextLayout>(R.id.emailLayout).setEmail("demo@example.com")
        // The button with this id opens the reset request for a result; it is the Forgot password?
        // action.
        loginScreen.findViewById<View>(R.id.cancelButton).tap()
        // The request screen is started at once, so its intent is read without waiting.
        val request = Robolectric.buildActivity(RequestResetPasswordActivity::class.java, shadowOf(loginScreen).nextStartedActivityForResult.intent).setup().get()
        request.findViewById<View>(R.id.submitButton).tap()
        // Waiting for this dialog also means the backend has mailed the reset link read below.
        awaitDialog(R.string.resetPasswordSuccessMessage)

        // The mailed link opens the new password screen; the new password typed twice and submitted.
        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java, awaitStarted(openLink(standIn.backend.state().lastMailedLink("demo@example.com")))).setup().get()
        // Both fields hide what is typed.
        listOf(R.id.password_input, R.id.confirm_password_input).map { reset.findViewById<IxleLixInputField>(it) }.forEach {
            // Both the password and its confirmation must mask their text.
            assertTrue(it.inputEditText.transformationMethod is PasswordTransformationMethod)
            // The same text in both fields, so the confirmation matches.
            it.setText("new-secret-42")
        }
        reset.findViewById<View>(R.id.submit_button).tap()
        // This dialog's positive button is tapped next to reach the login screen.
        awaitDialog(R.string.password_reset_success_message)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).tap()

        // Its OK opens the login screen, where the old password is refused and the new one signs in.
        val again = Robolectric.buildActivity(LoginActivity::class.java, awaitStarted(reset)).setup().get()
        again.findViewById<EmailValidationEditTextLayout>(R.id.emailLayout).setEmail("demo@example.com")
        again.findViewById<IxleLixInputField>(R.id.promoInput).setText("password")
        again.findViewById<View>(R.id.submitButton).tap()
        // The old password is now refused, with the usual sign-in error.
        awaitDialog(R.string.signInErrorMessage)
        assertFalse(login.isLoggedIn())
        // The same screen is reused; only the password field is retyped, and the address stays
        // filled.
        again.findViewById<IxleLixInputField>(R.id.promoInput).setText("new-secret-42")
        again.findViewById<View>(R.id.submitButton).tap()
        // signed in, it closes onto home, which the reset link's task stack holds below it
        awaitIdle { again.isFinishing }
        // Checked after the screen finishes, by which time sign-in has completed.
        assertTrue(login.isLoggedIn())
        assertEquals("demo@example.com", login.currentAccount()?.name)
    }
}
