/*
 * Entry screen for business-profile onboarding. A user who already has a business profile is
 * forwarded to the success screen at once. Otherwise the screen shows BusinessOnboardingFragment
 * with options taken from the intent. A back press clears the loading state, starts deleting any
 * business profile that exists by then, and finishes. DeleteProfileCollector reports the deletion
 * result.
 */
package com.ixlelix.android.activity

import android.content.Intent
import android.os.Bundle
import kotlinx.coroutines.GlobalScope
import app.account.state.ChangeResult
import app.booking.util.logThrowable
import app.res2.LayoutRes
import com.ixlelix.domain.usecase.impl.DeleteBusinessProfileUseCase
import com.ixlelix.android.fragment.BusinessOnboardingFragment
import com.ixlelix.android.util.registerBackCallback
import com.ixlelix.repository.UserRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

class BusinessProfileOnboardingIntroActivity : BaseActivity(), ActivityCallbacks {

  @Inject
  lateinit var userRepository: UserRepository
  @Inject
  lateinit var deleteBusinessProfileUseCase: DeleteBusinessProfileUseCase

  private var fromScreen: String? = null
  private var lastAction: String? = null
  private var showRemindMeLater = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    registerBackCallback(::handleBackPressed)

    // Checked before setContentView, so users who already have a profile never see the intro
    // layout.
    if (userRepository.hasBusinessProfile()) {
      startActivity(Intent(this, BusinessProfileOnboardingSuccessActivity::class.java))
      finish()
      return
    }

    setContentView(LayoutRes.businessProfileOnboardingIntro)

    fromScreen = intent.getStringExtra("fromScreen")
    lastAction = intent.getStringExtra("last_action")
    showRemindMeLater = intent.getBooleanExtra("show_remind_me_later", false)

    // On recreation the fragment manager restores the fragment, so it is added only on first
    // creation.
    if (savedInstanceState == null) {
      replaceFragment(BusinessOnboardingFragment.newInstance(
        fromScreen, showRemindMeLater)
      )
    }
  }

  override fun onPrimaryAction() {
    finish()
  }

  override fun onDismiss() {
    onBackPressedDispatcher.onBackPressed()
  }

  private fun deleteBusinessProfile() {
    val profileId = userRepository.getBusinessProfile()?.profileId
    if (profileId != null) {
      // The deletion runs outside the activity's lifecycle, so it completes even after the
      // activity finishes.
      GlobalScope.launch {
        deleteBusinessProfileUseCase(profileId).collect(
          DeleteProfileCollector(this@BusinessProfileOnboardingIntroActivity)
        )
      }
    } else {
      Timber.e("BusinessProfileOnboardingActivity deleteBusinessProfile - business profile is null")
    }
  }

  private fun handleBackPressed() {
    loadingController().setLoading(false)
    if (userRepository.hasBusinessProfile()) {
      // Deletion starts only when a profile exists, and finish below runs without waiting for it.
      deleteBusinessProfile()
    }
    finish()
  }

  /**
   * Keeps a reference to the activity for as long as the deletion flow runs, which can outlast the
   * activity. Success records an app-opened event. A failure is logged only when it carries a
   * message.
   */
  private class DeleteProfileCollector(
    private val activity: BusinessProfileOnboardingIntroActivity
  ) : FlowCollector<ChangeResult> {
    override suspend fun emit(value: ChangeResult) {
      when (value) {
        is ChangeResult.Success -> activity.eventTracker.trackAppOpened()
        is ChangeResult.Failure -> {
          val message = value.message
          if (message != null) {
            logThrowable(Throwable(message))
          }
        }
      }
    }
  }
}
