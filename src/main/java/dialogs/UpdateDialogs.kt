package dialogs

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.analytics.EventTracker

/**
 * A message (above [contentView], if given) with one button, which runs okCallback; not cancelable
 * unless [cancelable].
 */
fun createConfirmDialog(
    activity: Activity,
    ixleLixAnalytics: EventTracker,
    openedScreen: EventTracker.ScreenName,
    title: String?,
    message: String?,
    okTitle: String,
    okCallback: () -> Unit,
    cancelable: Boolean = false,
    contentView: View? = null,
): AlertDialog {
    ixleLixAnalytics.trackErrorModalDisplayed(errorHeader = title ?: "", errorMessage = message ?: "", locationChanged = openedScreen.label)
    return AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .apply { if (contentView != null) setView(contentView) }
        .setCancelable(cancelable)
        .setPositiveButton(okTitle) { _, _ -> okCallback() }
        .show()
}

/**
 * The update dialog: the positive button, an optional third button, and cancel, which runs cancel.
 */
fun createUpdateDialog(
    activity: Activity,
    ixleLixAnalytics: EventTracker,
    openedScreen: EventTracker.ScreenName,
    title: String?,
    message: String?,
    positiveButtonTitle: String,
    positiveButtonCallback: () -> Unit,
    cancel: (() -> Unit)? = null,
    thirdButtonTitle: String? = null,
    thirdButtonCallback: (() -> Unit)? = null,
): AlertDialog {
    ixleLixAnalytics.trackErrorModalDisplayed(errorHeader = title ?: "", errorMessage = message ?: "", locationChanged = openedScreen.label)
    return AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveButtonTitle) { _, _ -> positiveButtonCallback() }
        .apply {
            if (thirdButtonTitle != null) setNeutralButton(thirdButtonTitle) { _, _ -> thirdButtonCallback?.invoke() }
            if (cancel != null) setNegativeButton(android.R.string.cancel) { _, _ -> cancel() }
        }
        .setOnCancelListener { cancel?.invoke() }
        .show()
}

/**
 * A message above [contentView] with an OK button, which runs onAcknowledged; the dialog cannot be
 * cancelled, so the user has to acknowledge it.
 */
fun createConfirmDialog(
    activity: Activity,
    ixleLixAnalytics: EventTracker,
    openedScreen: EventTracker.ScreenName,
    title: String?,
    message: String?,
    onAcknowledged: () -> Unit,
    contentView: View,
): AlertDialog = createConfirmDialog(
    activity, ixleLixAnalytics, openedScreen, title, message, activity.getString(android.R.string.ok), onAcknowledged,
    contentView = contentView
)
