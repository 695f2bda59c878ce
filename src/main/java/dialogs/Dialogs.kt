package dialogs

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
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
    ): AlertDialog = dialogs.createAnalyticsDialog(eventTracker, entryPoint, context, message, null, null, null, title)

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
    context: Context,
    message: String,
    onDismiss: (() -> Unit)?,
    reservationId: Long?,
    minutesUntilStart: Long?,
    title: String? = null,
): AlertDialog {
    eventTracker.trackErrorModalDisplayed(title ?: "", message, entryPoint.label, null, reservationId, minutesUntilStart)
    return AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .setOnDismissListener { onDismiss?.invoke() }
        .show()
}

/**
 * An alert with [title], [body] and a button running [positiveListener]; a second button is added
 * when [negativeText] is given and runs [negativeAction]. Its display is reported to analytics.
 * The dialog is shown and returned.
 */
fun buildAlertDialog(
    context: Context,
    analytics: EventTracker,
    screenName: EventTracker.ScreenName,
    title: String?,
    body: String?,
    positiveText: String,
    positiveListener: () -> Unit,
    negativeText: String? = null,
    negativeAction: (() -> Unit)? = null,
    cancelable: Boolean = false,
): AlertDialog {
    analytics.trackErrorModalDisplayed(errorHeader = title ?: "", errorMessage = body ?: "", locationChanged = screenName.label)
    return AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(body)
        .setPositiveButton(positiveText) { _, _ -> positiveListener() }
        .apply { if (negativeText != null) setNegativeButton(negativeText) { _, _ -> negativeAction?.invoke() } }
        .setCancelable(cancelable)
        .show()
}

/**
 * A confirmation: [positiveText] runs [positiveListener] and the second button ([negativeText], or
 * the platform's cancel label) only closes it. Its display is reported to analytics. The dialog is
 * shown and returned.
 */
fun buildDialog(
    context: Context,
    analytics: EventTracker,
    screenName: EventTracker.ScreenName,
    title: String?,
    description: String?,
    positiveText: String,
    positiveListener: () -> Unit,
    negativeText: String? = null,
    cancelable: Boolean = true,
): AlertDialog = buildAlertDialog(
    context, analytics, screenName, title, description, positiveText, positiveListener,
    negativeText ?: context.getString(android.R.string.cancel), null, cancelable
)

/**
 * An error message with an OK button; [onDismiss] runs once it is closed. Its display is reported
 * to analytics with the reservation it concerns, if any. The dialog is shown and returned.
 */
fun showErrorDialog(
    analytics: EventTracker,
    screenName: EventTracker.ScreenName,
    context: Context,
    customMessage: String,
    onDismiss: (() -> Unit)? = null,
    reservationId: Long? = null,
): AlertDialog = createAnalyticsDialog(analytics, screenName, context, customMessage, onDismiss, reservationId, null)

fun showErrorDialog(
    analytics: EventTracker,
    screenName: EventTracker.ScreenName,
    context: Context,
    @StringRes customMessageStringRes: Int,
    onDismiss: (() -> Unit)? = null,
    reservationId: Long? = null,
): AlertDialog = showErrorDialog(analytics, screenName, context, context.getString(customMessageStringRes), onDismiss, reservationId)

fun showErrorDialog(
    analytics: EventTracker,
    screenName: EventTracker.ScreenName,
    fragment: Fragment,
    @StringRes customMessageStringRes: Int,
    onDismiss: (() -> Unit)? = null,
    reservationId: Long? = null,
): AlertDialog = showErrorDialog(analytics, screenName, fragment.requireActivity(), customMessageStringRes, onDismiss, reservationId)
