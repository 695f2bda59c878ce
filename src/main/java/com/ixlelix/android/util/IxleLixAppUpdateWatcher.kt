/*
 * Prompts for app updates as activities are created or resumed. It combines Play's update
 * availability with remotely configured required, recommended and blocked versions. Each check
 * asks the AppUpdateManager for update info, and handleAppUpdateEvent then picks a required
 * dialog, a recommended dialog or nothing. The dialogShowing flag is shared across all activities:
 * it is set once a dialog is built and cleared by that dialog's callbacks, which keeps prompts
 * from stacking. Fields are injected in onActivityCreated, so that call must come before any
 * resume check.
 */
package com.ixlelix.android.util

import android.app.Activity
import android.content.Intent
import app.analytics.EventTracker
import app.config.SecretKeys
import dialogs.createConfirmDialog
import dialogs.createUpdateDialog
import app.res2.ResourceIds2
import com.ixlelix.android.application.IxleLixApplication
import com.ixlelix.android.util.FirebaseRemoteConfigManager.AppUpdateTypeInfo
import com.ixlelix.android.utility.ActivityLifecycleObserver
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.repository.LoginController
import com.ixlelix.repository.ReservationRepository
import javax.inject.Inject
import timber.log.Timber

/**
 * Checks for required and recommended app updates whenever an activity is created or resumed
 * and shows the matching update dialog.
 */
class IxleLixAppUpdateWatcher : ActivityLifecycleObserver {
    @Inject
    lateinit var remoteConfigManager: FirebaseRemoteConfigManager

    @Inject
    lateinit var appUpdateManager: com.google.android.play.core.appupdate.AppUpdateManager

    @Inject
    lateinit var reservationRepository: ReservationRepository

    @Inject
    lateinit var loginController: LoginController

    @Inject
    lateinit var userPreferences: AppPreferences

    @Inject
    lateinit var ixleLixAnalytics: EventTracker

    private val screen = EventTracker.ScreenName.HOME

    /**
     * Only the callbacks passed to the dialog builders clear this flag, so a dialog left without
     * pressing one of those buttons keeps later checks blocked.
     */
    private var dialogShowing = false

    override fun onActivityCreated(activity: Activity) {
        // Injection runs before the bootstrap early return, so the fields are set for every
        // activity and later resume checks can use them.
        IxleLixApplication[activity].component.inject(this)

        // localClassName is relative to the app package, and contains matches any class whose name
        // includes this text.
        val isBootstrapActivity = activity.localClassName.contains("BootstrapActivity")
        if (isBootstrapActivity) {
            return
        }

        checkForAppUpdate(activity)
    }

    override fun onActivityResumed(activity: Activity, elapsedTime: Long) {
        checkForAppUpdate(activity)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
    }

    private fun checkForAppUpdate(activity: Activity) {
        if (dialogShowing) return
        // The flag is checked again in the listener because another check may have shown a dialog
        // while this task was pending.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { if (!dialogShowing) handleAppUpdateEvent(activity, it) }
    }

    private fun handleAppUpdateEvent(activity: Activity, event: com.google.android.play.core.appupdate.AppUpdateInfo) {
        val latestAppVersion = event.availableVersionCode()
        // The installed version is this fixed constant rather than a value read from the package
        // manager.
        val currentAppVersion = 36444
        val appUpdateInfo = remoteConfigManager.getAppUpdateInfo()
        val requiredUpdateInfo = appUpdateInfo.requiredUpdateInfo
        val recommendedUpdateInfo = appUpdateInfo.recommendedUpdateInfo
        val currentAppVersionIsBlocked =
                appUpdateInfo.blockedVersions.contains(currentAppVersion)
        // Example: with current 36444 and latest 36450, a required versionCode of 36447 lies in
        // 36445..36450 and counts. A value of 36444 or lower, or one above 36450, does not. If
        // latest is not above current, the range is empty.
        val updateIsRequired = requiredUpdateInfo != null &&
                requiredUpdateInfo.versionCode in currentAppVersion + 1..latestAppVersion
        // A recommendation is also suppressed when the latest version equals the last one
        // recommended, so each available version is recommended at most once.
        val updateIsRecommended = recommendedUpdateInfo != null &&
                recommendedUpdateInfo.versionCode in currentAppVersion + 1..latestAppVersion
                    && latestAppVersion != userPreferences.lastRecommendedAppUpdateVersion
        Timber.d(
            "AppUpdateWatcher: "
                    + "currentAppVersion=$currentAppVersion, "
                    + "latestAppVersion=$latestAppVersion, "
                    + "currentAppVersionIsBlocked=$currentAppVersionIsBlocked, "
                    + "updateIsRequired=$updateIsRequired, "
                    + "updateIsRecommended=$updateIsRecommended"
        )
        // 2: an update is available
        if (event.updateAvailability() == 2) {
            // A blocked version or a required update outranks a recommendation. A blocked version
            // still shows the required dialog when requiredUpdateInfo is null, using the resource
            // strings.
            when {
                currentAppVersionIsBlocked || updateIsRequired -> {
                    showRequiredUpdateDialog(
                            activity,
                            requiredUpdateInfo
                    )
                }
                updateIsRecommended -> {
                    // The version is recorded before the dialog is shown, so dismissing it does
                    // not bring the same prompt back on the next resume.
                    userPreferences.lastRecommendedAppUpdateVersion = latestAppVersion
                    showRecommendedUpdateDialog(
                            activity,
                            recommendedUpdateInfo
                    )
                }
            }
        }
    }

    private fun openPlayStore(activity: Activity) {
        val marketUri = SecretKeys.marketUri
        val intent = Intent(Intent.ACTION_VIEW, marketUri)
        // NO_HISTORY keeps the store activity off the back stack, and NEW_DOCUMENT opens it as a
        // separate task in recents.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        activity.startActivity(intent)
    }

    private fun showRecommendedUpdateDialog(activity: Activity, recommendedUpdateInfo: AppUpdateTypeInfo?) {
        // Remote alert text overrides the defaults; a null info object or a null field falls back
        // to the string resources.
        val title = recommendedUpdateInfo?.alertTitle ?: activity.getString(ResourceIds2.recommendedUpdateTitle)
        val message = recommendedUpdateInfo?.alertMessage ?: activity.getString(ResourceIds2.recommendedUpdateMessage)

        createUpdateDialog(
            activity = activity,
            ixleLixAnalytics = ixleLixAnalytics,
            openedScreen = screen,
            title = title,
            message = message,
            positiveButtonTitle = activity.getString(ResourceIds2.updateButton),
            positiveButtonCallback = {
                openPlayStore(activity)
                dialogShowing = false
            },
            cancel = {
                dialogShowing = false
            }
        )
        // The flag is set right after the dialog is created, so later checks on this thread return
        // early.
        dialogShowing = true
    }

    private fun showRequiredUpdateDialog(activity: Activity, requiredUpdateInfo: AppUpdateTypeInfo?) {
        val title = requiredUpdateInfo?.alertTitle ?: activity.getString(ResourceIds2.requiredUpdateTitle)
        val message = requiredUpdateInfo?.alertMessage ?: activity.getString(ResourceIds2.requiredUpdateMessage)
        // Without an active reservation, only the update action is offered. With one, the dialog
        // adds a button that opens the reservation's pass in a browser.
        if (!reservationRepository.hasActiveReservation()) {
            createConfirmDialog(
                activity = activity,
                ixleLixAnalytics = ixleLixAnalytics,
                openedScreen = screen,
                title = title,
                message = message,
                okTitle = activity.getString(ResourceIds2.updateButton),
                okCallback = {
                    openPlayStore(activity)
                    dialogShowing = false
                }
            )
            dialogShowing = true
            return
        }

        // The third button builds the browser path from the first current reservation. For
        // example, rental 42 gives the suffix login?next=/pass/42/?mode=1 when logged in, or
        // pass/42/?key=K&mode=1 when logged out.
        createUpdateDialog(
            activity = activity,
            ixleLixAnalytics = ixleLixAnalytics,
            openedScreen = screen,
            title = title,
            message = message,
            positiveButtonTitle = activity.getString(ResourceIds2.updateButton),
            positiveButtonCallback = {
                openPlayStore(activity)
                dialogShowing = false
            },
            thirdButtonTitle = activity.getString(ResourceIds2.openPassButton),
            thirdButtonCallback = {
                val currentReservation = reservationRepository.getCurrentReservations().firstOrNull()
                val path = if (currentReservation == null) {
                    // no reservation -> open home screen
                    "https://parking.example"
                } else {
                    // has reservation
                    "https://parking.example/" + (if (loginController.isLoggedIn()) {
                        // logged in: open pass screen after login
                        "login?next=/pass/${currentReservation.rentalId}/?"
                    } else {
                        // logged out: open pass screen with the access key
                        "pass/${currentReservation.rentalId}/?key=${currentReservation.accessKey}&"
                    }) + "mode=1"
                }
                openInBrowser(activity, path)
                dialogShowing = false
            }
        )

        dialogShowing = true
    }
}
