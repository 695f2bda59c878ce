/*
 * Coordinates the SDK's on-screen prompts with the activity lifecycle. It hands the current
 * activity to ShakeManager and listens for keyboard visibility on the activity's content view.
 * From there it shows the one-time intro dialog or the ticket confirmation dialog.
 * onActivityPaused clears the activity handed over by attachScreenListener. Both dialogs are held
 * in fields so that dismissDialogs can close them.
 */
package com.syvinor.shake.internal

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import com.syvinor.shake.R
import com.syvinor.shake.Shake
import java.lang.ref.WeakReference

internal class ShakeDialogController(
    private val featureFlagProvider: FeatureFlagProvider,
    private val shakeInvocationData: ShakeInvocationData,
    private val invokeManager: ShakeManager,
) {
    /**
     * Checked when the keyboard hides; a crash dialog there keeps report mode off and pauses the
     * manager.
     */
    var currentPrompt: CrashReportHandler? = null
    private var ticketDialog: DialogFactory? = null
    private var introDialog: DialogFactory? = null

    fun attachScreenListener(activity: Activity) {
        // Set before the feature-flag check, so ShakeManager gets the activity even when keyboard
        // listening is off.
        invokeManager.setActivity(WeakReference(activity))

        if (!featureFlagProvider.isKeyboardListenerEnabled()) return
        val rootView = activity.findViewById<View>(android.R.id.content) ?: return

        KeyboardVisibilityDetector.observe(
            rootView,
            object : KeyboardVisibilityDetector.KeyboardVisibilityListener {
                override fun onKeyboardShown() {}

                // All invocation work runs here, each time the keyboard hides, and not when the
                // listener is attached.
                override fun onKeyboardHidden() {
                    if (Shake.getReportConfiguration().isInvokeShakeOnScreenshot()) {
                        requestStoragePermission(activity)
                    }

                    if (shouldShowPromptFor(activity)) {
                        // The flag is written before the dialog is shown, so later keyboard-hidden
                        // events skip the intro.
                        SharedPrefsHelper.putBoolean2(activity, "is_prompt_shown", true)
                        showIntroDialog(activity)
                    }

                    when {
                        // Branch order matters: a report activity is checked before a crash dialog
                        // and the main activity, and only the last branch can show the ticket
                        // dialog or resume the manager.
                        isReportActivity(activity) -> {
                            setReportMode(true)
                            invokeManager.onActivityPaused()
                        }

                        currentPrompt?.hasCrashDialog() == true -> {
                            setReportMode(false)
                            invokeManager.onActivityPaused()
                        }

                        isMainActivity(activity) -> {
                            setReportMode(false)
                            invokeManager.onActivityPaused()
                        }

                        else -> {
                            setReportMode(false)

                            // A pending show-message flag is consumed here: the ticket dialog is
                            // shown once and the flag is reset.
                            if (shakeInvocationData.isShowMessage()) {
                                showTicketDialog(activity)
                                shakeInvocationData.setShowMessage(false)
                            } else {
                                // With neither recording nor screenshots enabled the manager is
                                // told the app is in the background; otherwise it is resumed.
                                if (!isRecordingEnabled() && !isScreenshotEnabled()) {
                                    invokeManager.onAppBackground()
                                } else {
                                    invokeManager.onActivityResumed()
                                }
                            }
                        }
                    }
                }
            },
        )
    }

    private fun requestStoragePermission(activity: Activity) {
        // From API 33 nothing is requested; below that the request is skipped when the permission
        // is already held or a rationale should be shown.
        val hasPerm = Build.VERSION.SDK_INT >= 33 ||
            hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
            shouldShowRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        if (!hasPerm) {
            requestPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    fun onActivityPaused(activity: Activity?) {
        if (isReportActivity(activity)) {
            setReportMode(false)
        }

        invokeManager.onActivityPaused()
        invokeManager.setActivity(null)
    }

    fun dismissDialogs(activity: Activity?) {
        // Dialogs are dismissed only for a live activity; when the activity is null or finishing,
        // the fields keep their references.
        if (ticketDialog?.isShowing() == true && activity != null && !activity.isFinishing) {
            ticketDialog?.dismissDialog()
            ticketDialog = null
        }

        if (introDialog?.isShowing() == true && activity != null && !activity.isFinishing) {
            introDialog?.dismissDialog()
            introDialog = null
        }
    }

    fun showTicketDialog(context: Context) {
        val title: String
        val message: String
        // Picks the "saved" title and message resources when offline and the "sent" ones when
        // connected.
        if (!NetworkUtils.isConnected(context)) {
            title = context.resources.getString(R.string.shake_sdk_dialog_ticket_saved_title)
            message = context.resources.getString(R.string.shake_sdk_dialog_ticket_saved_message)
        } else {
            title = context.resources.getString(R.string.shake_sdk_dialog_ticket_sent_title)
            message = context.resources.getString(R.string.shake_sdk_dialog_ticket_sent_message)
        }
        ticketDialog = DialogFactory(title = title, message = message, showLoader = true)
        ticketDialog?.create(context)?.showDialog()

        // After 2000 ms on the main thread the dialog is dismissed and cleared, and the manager is
        // told the app is in the background, even if the dialog was already closed.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                ticketDialog?.dismissAndClear()
                invokeManager.onAppBackground()
            },
            2000,
        )
    }

    private fun showIntroDialog(context: Context) {
        val sb = StringBuilder()

        val strings = mutableListOf<String>()
        if (Shake.getReportConfiguration().isInvokeShakeOnShakeDeviceEvent()) {
            strings.add(context.getString(R.string.shake_sdk_dialog_intro_shake_invocation))
        }
        if (Shake.getReportConfiguration().isShowFloatingReportButton()) {
            strings.add(context.getString(R.string.shake_sdk_dialog_intro_button_invocation))
        }
        if (Shake.getReportConfiguration().isInvokeShakeOnScreenshot()) {
            strings.add(context.getString(R.string.shake_sdk_dialog_intro_screenshot_invocation))
        }
        if (Shake.getReportConfiguration().isInvokeShakeOnRightEdgePan()) {
            strings.add(context.getString(R.string.shake_sdk_dialog_intro_edge_invocation))
        }

        // Joins the enabled invocation methods: for [A, B, C] the result is "A, B", then the
        // or-string, then "C"; two items give A, the or-string, B; one gives just A.
        for (i in strings.indices) {
            if (i > 0 && i != strings.size - 1) {
                sb.append(", ")
            } else if (i > 0 && i == strings.size - 1) {
                sb.append(context.getString(R.string.shake_sdk_dialog_intro_or))
            }
            sb.append(strings[i])
        }

        val title = context.getString(R.string.shake_sdk_dialog_intro_title)
        val message = context.getString(R.string.shake_sdk_dialog_intro_message, sb.toString())
        val buttonText = context.getString(R.string.shake_sdk_dialog_intro_button)

        introDialog = DialogFactory(title = title, message = message, buttonText = buttonText, showLoader = true)
        introDialog?.create(context)?.showDialog()
    }

    private fun shouldShowPromptFor(activity: Activity): Boolean {
        // True only when prompts and Shake are enabled, the intro has not been shown before and at
        // least one invocation method is on.
        return featureFlagProvider.isPromptEnabled() &&
            isShakeEnabled() &&
            !SharedPrefsHelper.getBoolean2(activity, "is_prompt_shown") &&
            (
                Shake.getReportConfiguration().isInvokeShakeOnShakeDeviceEvent() ||
                    Shake.getReportConfiguration().isShowFloatingReportButton() ||
                    Shake.getReportConfiguration().isInvokeShakeOnScreenshot() ||
                    Shake.getReportConfiguration().isInvokeShakeOnRightEdgePan()
                )
    }
}
