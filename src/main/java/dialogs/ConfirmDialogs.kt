package dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.analytics.EventTracker

/**
 * Asks the user to confirm [message]: the negative button only closes the dialog, the positive
 * one runs onConfirm. A destructive confirmation shows its positive button in red.
 */
fun showConfirmDialog(
    activity: Activity,
    ixleLixAnalytics: EventTracker,
    openedScreen: EventTracker.ScreenName,
    message: String,
    cancelTitle: String,
    confirmTitle: String,
    onConfirm: () -> Unit,
    isDestructive: Boolean = false,
): AlertDialog {
    val dialog = AlertDialog.Builder(activity)
        .setMessage(message)
        .setNegativeButton(cancelTitle, null)
        .setPositiveButton(confirmTitle) { _, _ -> onConfirm() }
        .show()
    if (isDestructive) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(android.graphics.Color.RED)
    }
    return dialog
}
