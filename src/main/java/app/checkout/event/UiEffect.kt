/*
 * Declares one-shot effects for loading, errors, dialogs and an image dialog, plus dialog text
 * whose string lookup waits until a Context renders it.
 */
package app.checkout.event

import android.content.Context
import androidx.annotation.StringRes
import app.res2.ResourceIds2
import com.ixlelix.android.ui.ImageCaptureManager
import ui.UiEvent

/**
 * One-shot UI effects; each is a UiEvent so it travels through the same BehaviorSubject stream as
 * other events.
 */
sealed interface UiEffect : UiEvent {

    data object ShowLoading : UiEffect

    data class ShowErrorDialog(val message: DialogText) : UiEffect

    data class ShowErrorSnackbar(val message: DialogText): UiEffect

    /**
     * The message must be SubmissionText, so this effect always shows the email-formatted
     * submission string.
     */
    data class FinishSuccessfully(val title: DialogText, val message: DialogText.SubmissionText) : UiEffect

    data class ShowDialog(val title: DialogText, val message: DialogText) : UiEffect

    data class ShowImageDialog(val type: ImageCaptureManager.ImageType) : UiEffect

    /**
     * Keeping Context out until render lets effects be built without one and compared as plain
     * data.
     */
    sealed interface DialogText {
        fun render(context: Context): String

        data class StringResource(@StringRes private val resId: Int) : DialogText {
            override fun render(context: Context): String {
                return context.getString(resId)
            }
        }

        data class SubmissionText(private val email: String) : DialogText {
            /**
             * The email is passed as the format argument of the submission string resource.
             */
            override fun render(context: Context) = context.getString(ResourceIds2.submissionText, email)
        }

    }

}
