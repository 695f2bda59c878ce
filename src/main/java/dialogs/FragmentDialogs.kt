package dialogs

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.analytics.EventTracker

/**
 * Message dialogs shown from a fragment or activity whose display is reported to analytics as a
 * shown modal, and the loading dialog that can be cancelled.
 */
fun showAnalyticsDialog(
    activity: Activity,
    analytics: EventTracker,
    event: EventTracker.ScreenName,
    title: String?,
    message: String,
    onDismissAction: (() -> Unit)? = null,
): AlertDialog = createAnalyticsDialog(analytics, event, activity, message, onDismissAction, null, null, title)

/** An error message (no title) from a string resource, shown over the fragment's activity. */
fun showErrorFragmentDialog(
    analytics: EventTracker,
    event: EventTracker.ScreenName,
    fragment: Fragment,
    @StringRes messageStringResId: Int,
): AlertDialog =
    showAnalyticsDialog(fragment.requireActivity(), analytics, event, null, fragment.getString(messageStringResId))

/** An error message from a string resource, shown over the fragment's activity. */
fun createAnalyticsFragmentDialog(
    eventTracker: EventTracker,
    screenName: EventTracker.ScreenName,
    fragment: Fragment,
    @StringRes messageRes: Int,
): AlertDialog = showErrorFragmentDialog(eventTracker, screenName, fragment, messageRes)

/** A message whose only text is [titleRes], shown as the dialog's title. */
fun createAnalyticsFragmentDialogFromResource(
    analytics: EventTracker,
    screenName: EventTracker.ScreenName,
    fragment: Fragment,
    @StringRes titleRes: Int,
): AlertDialog {
    val title = fragment.getString(titleRes)
    analytics.trackErrorModalDisplayed(errorHeader = title, errorMessage = "", locationChanged = screenName.label)
    return AlertDialog.Builder(fragment.requireActivity())
        .setTitle(title)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}

/**
 * The loading dialog with a message; with [onCancel] it can be cancelled (back), which runs it.
 */
fun createFragmentDialogFromResource(
    fragment: Fragment,
    @StringRes messageRes: Int,
    onCancel: (() -> Unit)? = null,
): AlertDialog =
    DialogHelper.createLoadingDialog(fragment.requireActivity(), messageRes).apply {
        if (onCancel != null) {
            setCancelable(true)
            setOnCancelListener { onCancel() }
        }
    }

// account (delete account): the message and loading dialogs with their text given as a string.

/** An error message, shown over the fragment's activity. */
fun createAnalyticsFragmentDialog(
    analytics: EventTracker,
    screen: EventTracker.ScreenName,
    fragment: Fragment,
    msg: String,
): AlertDialog = showAnalyticsDialog(fragment.requireActivity(), analytics, screen, null, msg)

/** The loading dialog with [message], over the fragment's activity; the caller dismisses it. */
fun createProgressDialog(parent: Fragment, message: String): AlertDialog =
    AlertDialog.Builder(parent.requireActivity())
        .setView(android.widget.ProgressBar(parent.requireActivity()))
        .setMessage(message)
        .setCancelable(false)
        .show()
