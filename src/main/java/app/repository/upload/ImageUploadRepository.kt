/*
 * Backs FileUploadService with two network calls: getPresignedUrl asks the API for an upload URL
 * and maps it to a DTO, and uploadFile sends a file's bytes through UploadService. Both turn any
 * thrown Exception into Result.failure, so callers inspect the Result instead of catching.
 */
package app.repository.upload

import android.content.Context
import android.net.Uri
import app.api.IxleLixApi2
import app.api.UploadService
import com.ixlelix.model.dto.PresignedUrlDTO
import app.mapper.toPresignedUrlDTO
import com.ixlelix.android.network.requests.PresignedUrlRequest
import com.ixlelix.repository.FileUploadService
import okhttp3.RequestBody.Companion.toRequestBody

class ImageUploadRepository(private val context: Context,
                            private val ixleLixService: IxleLixApi2,
                            private val amazonWebService: UploadService
) : FileUploadService {
  override suspend fun uploadFile(fileName: String, uri: Uri): Result<Unit> {
    return try {
      // If the resolver returns null, nothing is uploaded and the result is still success.
      context.contentResolver.openInputStream(uri)?.use {
        // The whole file is read into memory, and the body is sent with no media type.
        val request = it.readBytes().toRequestBody(null)
        amazonWebService.uploadFile(fileName, request)
      }
      Result.success(Unit)
    } catch (e: Exception) {
      Result.failure(e)
    }
  }

  override suspend fun getPresignedUrl(fileName: String): Result<PresignedUrlDTO> {
    return try {
      val request = PresignedUrlRequest(fileName)
      val response = ixleLixService.getPresignedUrl(request)
      Result.success(response.toPresignedUrlDTO())
    } catch (e: Exception) {
      Result.failure(e)
    }
  }
}
