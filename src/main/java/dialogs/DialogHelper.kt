package dialogs

import android.app.Activity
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
}

fun createDefaultDialog(activity: Activity): AlertDialog = DialogHelper.createLoadingDialog(activity)

@JvmName("createDefaultDialogOf")
fun Activity.createDefaultDialog(): AlertDialog = DialogHelper.createLoadingDialog(this)

fun createFragmentDialog(fragment: Fragment): AlertDialog = DialogHelper.createLoadingDialog(fragment.requireActivity())

fun createLoadingDialog(activity: Activity, @StringRes messageRes: Int): AlertDialog =
    DialogHelper.createLoadingDialog(activity, messageRes)

fun createProgressDialog(fragment: Fragment, @StringRes messageRes: Int): AlertDialog =
    DialogHelper.createLoadingDialog(fragment.requireActivity(), messageRes)
