/*
 * Defines a sealed set of image actions, so a when over ImageAction can cover every case without
 * an else branch. The entries carry a rental id, a description, an image id, content Uris, a
 * capture error, or the text for an info dialog.
 */
package app.actions

import android.net.Uri
import com.ixlelix.android.ui.ImageCaptureManager
import mvi.Action2

sealed class ImageAction : Action2 {
    data class InitialLoadAction(val rentalId: Long?) : ImageAction()
    /**
     * This is a plain class rather than a data class, so two instances with the same description
     * are not equal, because equality is by identity.
     */
    class ImageDescriptionAction(val description: String?) : ImageAction()
    data class DeleteImageAction(val id: String) : ImageAction() {
        override fun toString(): String {
            return "DeleteImageAction(id=$id)"
        }
    }
    data class RetryUploadAction(val uri: Uri) : ImageAction()
    data class OnImageCapturedAction(val uri: Uri) : ImageAction()
    data class OnImageCaptureErrorAction(val error: ImageCaptureManager.Error) : ImageAction()
    data object ImagePickBeginAction : ImageAction() {
        override fun toString(): String {
            return "ImagePickBeginAction"
        }
    }
    /**
     * The nested enum chooses which of the two info dialogs to show.
     */
    data class ShowInfoDialogAction(val type: InfoDialogType) : ImageAction() {
        enum class InfoDialogType {
            ALTERNATIVE_PARKING,
            LOCATION_OF_ISSUE_OR_GARAGE
        }
    }
    /**
     * This is also a plain class, so equality is by identity and toString does not list its
     * fields.
     */
    class InfoDialogContent(val comment: String, val title: String?, val text: String?, val rentalId: Long?) : ImageAction()
}
