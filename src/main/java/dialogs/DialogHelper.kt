package dialogs

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.analytics.EventTracker

/**
 * The loading dialog: shown at once and not cancelable; the caller dismisses it.
 */
object DialogHelper {
    fun createLoadingDialog(activity: Activity, @StringRes messageRes: Int? = null): AlertDialog =
        AlertDialog.Builder(activity)
            .setView(android.widget.ProgressBar(activity))
            .apply { if (messageRes != null) setMessage(messageRes) }
            .setCancelable(false)
            .show()

    fun createDefaultDialog(activity: Activity): AlertDialog = createLoadingDialog(activity)

    /** A success message, reported to analytics as a shown modal; its button runs [onActionClick]. */
    fun showSuccessDialog(
        activity: Activity,
        tracker: EventTracker,
        screen: EventTracker.ScreenName,
        title: String,
        description: String,
        onActionClick: () -> Unit,
    ): AlertDialog {
        tracker.trackScreenAction("displayed", screen, title, description)
        return AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(description)
            .setPositiveButton(android.R.string.ok) { _, _ -> onActionClick() }
            .setCancelable(false)
            .show()
    }

    /**
     * An error message with an OK button, shown at once; its display is reported to analytics with
     * the rental and the minutes until its start, when known.
     */
    fun trackError(
        tracker: EventTracker,
        screen: EventTracker.ScreenName,
        context: Context,
        message: String,
        rentalId: Long? = null,
        minutesUntilStart: Long? = null,
    ): AlertDialog {
        tracker.trackErrorModalDisplayed("", message, screen.label, null, rentalId, minutesUntilStart)
        return AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** An error with a title and an OK button, shown at once and reported to analytics. */
    fun showError(
        activity: Activity,
        tracker: EventTracker,
        screen: EventTracker.ScreenName,
        title: String,
        message: String,
    ): AlertDialog = createAnalyticsDialog(tracker, screen, activity, message, null, null, null, title)

    /**
     * A policy notice, shown at once and reported to analytics: [confirm] runs [confirmCallback],
     * [cancel] runs [cancelCallback].
     */
    fun showPolicyDialog(
        context: Context,
        analytics: EventTracker,
        fromView: EventTracker.ScreenName,
        title: String,
        body: String,
        confirm: String,
        confirmCallback: () -> Unit,
        cancel: String,
        cancelCallback: () -> Unit,
    ): AlertDialog {
        analytics.trackErrorModalDisplayed(title, body, fromView.label)
        return AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(body)
            .setPositiveButton(confirm) { _, _ -> confirmCallback() }
            .setNegativeButton(cancel) { _, _ -> cancelCallback() }
            .show()
    }

    /**
     * A message with a primary button and, when [onSecondaryButtonClick] is given, a cancel button
     * that runs it; reported to analytics. The caller shows it.
     */
    fun createConfirmationDialog(
        activity: Activity,
        tracker: EventTracker,
        screen: EventTracker.ScreenName,
        title: String,
        description: String,
        primaryButton: String,
        onPrimaryButtonClick: () -> Unit,
        onSecondaryButtonClick: (() -> Unit)?,
        isCancelable: Boolean,
        isStacked: Boolean,
    ): AlertDialog {
        tracker.trackErrorModalDisplayed(title, description, screen.label)
        return AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(description)
            .setPositiveButton(primaryButton) { _, _ -> onPrimaryButtonClick() }
            .apply {
                if (onSecondaryButtonClick != null) {
                    setNegativeButton(android.R.string.cancel) { _, _ -> onSecondaryButtonClick() }
                }
            }
            .setCancelable(isCancelable)
            .create()
    }
}

fun createDefaultDialog(activity: Activity): AlertDialog = DialogHelper.createLoadingDialog(activity)

@JvmName("createDefaultDialogOf")
fun Activity.createDefaultDialog(): AlertDialog = DialogHelper.createLoadingDialog(this)

fun createFragmentDialog(fragment: Fragment): AlertDialog = DialogHelper.createLoadingDialog(fragment.requireActivity())

fun createLoadingDialog(activity: Activity, @StringRes messageRes: Int): AlertDialog =
    DialogHelper.createLoadingDialog(activity, messageRes)

fun createProgressDialog(fragment: Fragment, @StringRes messageRes: Int): AlertDialog =
    DialogHelper.createLoadingDialog(fragment.requireActivity(), messageRes)

/** The loading dialog shown over the fragment's activity while a spot's availability is checked. */
fun Fragment.showAvailabilityDialog(): AlertDialog = DialogHelper.createLoadingDialog(requireActivity())
