/*
 * Acts as the entry screen for business-profile onboarding. A user who already has a full profile
 * is sent straight to the success screen. Otherwise it shows the intro fragment and launches
 * BusinessProfileOnboardingActivity, either when the fragment asks for it or at once when
 * skip_intro_screen is set. A result flagged exit_flow finishes this screen; without that flag, a
 * skipped intro goes back. Going back deletes the business profile if a full one exists by then.
 */
package com.ixlelix.android.ixlelix.businessprofileonboarding

import H9.R
import Wa.CrashReporter
import Wa.observeOnMainThread
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import qa.BaseActivity
import sa.IntroListener
import tb.UserRepository
import timber.log.Timber
import javax.inject.Inject

class BusinessProfileOnboardingIntroActivity : BaseActivity(), IntroListener {

    private var fromScreen: String? = null
    private var lastAction: String? = null

    private var skipIntroScreen = false
    private var showRemindMeLater = false

    @Inject
    lateinit var userRepository: UserRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Checked before any layout is set; the return stops the rest of setup for the finishing
        // activity.
        if (userRepository.hasFullProfile()) {
            startActivity(Intent(this, BusinessProfileOnboardingSuccessActivity::class.java))
            finish()
            return
        }

        setContentView(R.layout.activity_fragment_host)

        fromScreen = intent.getStringExtra("fromScreen")
        lastAction = intent.getStringExtra("last_action")
        skipIntroScreen = intent.getBooleanExtra("skip_intro_screen", false)
        showRemindMeLater = intent.getBooleanExtra("show_remind_me_later", false)
        // Only on first creation, so a restored fragment is not added twice and onboarding is not
        // relaunched after recreation.
        if (savedInstanceState == null) {
            replaceFragment(
                BusinessProfileOnboardingIntroFragment.newInstance(
                    fromScreen,
                    showRemindMeLater
                )
            )
            if (skipIntroScreen) {
                launchOnboarding()
            }
        }
    }

    override fun onBackPressed() {
        events.sendBackButtonEvent(false)
        // onCreate already redirects users with a full profile, so this deletion applies to a
        // profile completed during this screen's lifetime.
        if (userRepository.hasFullProfile()) deleteBusinessProfile()
        super.onBackPressed()
    }

    private fun deleteBusinessProfile() {
        // Both deletions run only when a profile id exists; the profile deletion result is
        // observed on the main thread, and a failure is only logged.
        userRepository.userProfile?.profileId?.let {
            userRepository.deleteUserPaymentProfile()
            userRepository.deleteUserProfile(it)
                .observeOnMainThread()
                .subscribe(
                    {
                        analytics.trackBusinessProfileDeleted()
                    },
                    { error ->
                        CrashReporter.log(error)
                    }
                )
        } ?: Timber.d("BusinessProfileOnboardingActivity deleteBusinessProfile - business profile is null")
    }

    override fun onFinishIntro() {
        finish()
    }

    override fun onLaunchOnboarding() {
        launchOnboarding()
    }

    override fun onIntroDismissed() {
        // Dismissing the intro follows the back path, including the profile deletion.
        onBackPressed()
    }

    private fun launchOnboarding() {
        val onboardingIntent = Intent(this, BusinessProfileOnboardingActivity::class.java).apply {
            putExtra("fromScreen", fromScreen)
        }
        resultLauncher.launch(onboardingIntent)
    }

    /**
     * Registered as a property initializer, before the activity starts.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onboardingResult(result)
    }

    private fun onboardingResult(result: ActivityResult) {
        val data = result.data

        // exit_flow takes priority. Missing data or a false flag falls through, and with neither
        // condition true the intro simply stays visible.
        when {
            data?.getBooleanExtra("exit_flow", false) == true -> finish()
            skipIntroScreen -> onBackPressed()
        }
    }
}
