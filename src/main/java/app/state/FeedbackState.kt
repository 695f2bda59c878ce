/*
 * Holds the feedback form state, whose defaults give an empty, disabled form. Upload results are
 * mapped into image upload entries, and the caption text is resolved from a string resource only
 * once a Context is supplied.
 */
package app.state

import android.content.Context
import android.net.Uri
import app.res2.ColorResources
import app.res2.ResourceIds2
import ui.UiState
import com.ixlelix.domain.model.UploadResult

data class FeedbackState(
  val reservation: ReservationListItem? = null,
  val isGuestEmailVisible: Boolean = false,
  val imageUploadCaption: CaptionState = CaptionState(),
  val isSubmitButtonEnabled: Boolean = false,
  val isTextFieldPopulated: Boolean = false,
  val uploadResults: List<UploadResult> = emptyList(),
) : UiState {

  /**
   * Computed once at construction, so copy with new uploadResults recomputes it. Entries for which
   * ResultMapper.map returns null are dropped, and the list stays out of equals and hashCode.
   */
  val imageUploads: List<ImageUpload> = uploadResults.mapNotNull { ResultMapper.map(it) }

  data class CaptionState(
    val text: TextSource = TextSource.ResourceText(ResourceIds2.imageUploadCaption),
    val color: Int = ColorResources.captionText,
  )

  data class ImageUpload(
    val id: String?,
    val uri: Uri,
    val state: UploadStatus,
  )

  enum class UploadStatus {
    Loading, Error, Success
  }

  sealed class TextSource {
    abstract fun resolve(context: Context): String

    class ResourceText(private val resourceId: Int): TextSource() {
      override fun resolve(context: Context): String = context.getString(resourceId)
    }
  }
}
