/*
 * Suspending upload of the file at a Uri under the given name, returning an UploadResult.
 */
package usecase

import android.net.Uri
import com.ixlelix.domain.model.UploadResult

interface UploadImageUseCase {
    suspend fun uploadImage(fileUri: Uri, fileName: String): UploadResult
}
