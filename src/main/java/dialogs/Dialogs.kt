package dialogs

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.analytics.EventTracker

/**
 * Message dialogs whose display is reported to analytics, and the loading dialog with a message.
 */
object Dialogs {

    fun createDialogFromResource(activity: Activity, @StringRes messageRes: Int): AlertDialog =
        DialogHelper.createLoadingDialog(activity, messageRes)

    fun createAnalyticsDialog(
        eventTracker: EventTracker,
        entryPoint: EventTracker.ScreenName,
        context: Context,
        message: String,
        title: String? = null,
    ): AlertDialog {
        eventTracker.trackErrorModalDisplayed(errorHeader = title ?: "", errorMessage = message, locationChanged = entryPoint.label)
        return AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * A message with an action button, which runs action, and a cancel button (cancelText, or the
     * platform's cancel label).
     */
    fun createConfirmDialog(
        activity: Activity,
        eventTracker: EventTracker,
        entryPoint: EventTracker.ScreenName,
        title: String?,
        text: String?,
        actionText: String,
        action: () -> Unit,
        cancelText: String? = null,
    ): AlertDialog {
        eventTracker.trackErrorModalDisplayed(errorHeader = title ?: "", errorMessage = text ?: "", locationChanged = entryPoint.label)
        return AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(text)
            .setPositiveButton(actionText) { _, _ -> action() }
            .setNegativeButton(cancelText ?: activity.getString(android.R.string.cancel), null)
            .show()
    }
}

/**
 * A dialog showing [view] under [title] (and [message] if given) with an OK button; its display is
 * reported to analytics. The caller shows it.
 */
fun Activity.createCustomDialog(
    analytics: EventTracker,
    screenName: EventTracker.ScreenName,
    title: String?,
    message: String?,
    view: View,
): AlertDialog {
    analytics.trackErrorModalDisplayed(errorHeader = title ?: "", errorMessage = message ?: "", locationChanged = screenName.label)
    return AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setView(view)
        .setPositiveButton(android.R.string.ok, null)
        .create()
}

/**
 * Shows a message dialog with an OK button and reports it to analytics with the reservation id and
 * the minutes until the reservation starts; [onDismiss] runs when the dialog goes away.
 */
fun createAnalyticsDialog(
    eventTracker: EventTracker,
    entryPoint: EventTracker.ScreenName,
    activity: Activity,
    message: String,
    onDismiss: () -> Unit,
    reservationId: Long?,
    minutesUntilStart: Long?,
    title: String? = null,
): AlertDialog {
    eventTracker.trackErrorModalDisplayed(title ?: "", message, entryPoint.label, null, reservationId, minutesUntilStart)
    return AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .setOnDismissListener { onDismiss() }
        .show()
}
