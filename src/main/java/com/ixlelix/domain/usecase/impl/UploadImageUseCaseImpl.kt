/*
 * Uploads an image in two steps: it requests a presigned URL for the file name, then uploads the
 * file at fileUri to that URL. Each possible outcome is returned as an UploadResult subtype.
 */
package com.ixlelix.domain.usecase.impl

import android.net.Uri
import com.ixlelix.domain.model.UploadResult
import usecase.UploadImageUseCase
import com.ixlelix.repository.FileUploadService

class UploadImageUseCaseImpl(private val imageRepository: FileUploadService) :
    UploadImageUseCase {
    override suspend fun uploadImage(fileUri: Uri, fileName: String): UploadResult {
        // A failed Result returns UploadFailure with its error, and a successful but null value
        // returns UploadFailure with IllegalArgumentException.
        val presignedUrl = imageRepository.getPresignedUrl(fileName).getOrElse { error ->
            return UploadResult.UploadFailure(error)
        } ?: return UploadResult.UploadFailure(IllegalArgumentException("Presigned URL is null"))
        val uploadUrl = presignedUrl.uploadUrl
        // A failed upload returns UploadRetryFailure holding the presigned id, URL, cause and file
        // uri.
        imageRepository.uploadFile(uploadUrl, fileUri).onFailure { return UploadResult.UploadRetryFailure(presignedUrl.id, uploadUrl, it, fileUri) }

        return UploadResult.UploadSuccess(presignedUrl.id, uploadUrl, fileUri)
    }
}
