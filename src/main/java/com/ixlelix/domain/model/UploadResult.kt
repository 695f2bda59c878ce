package com.ixlelix.domain.model

import android.net.Uri

/**
 * The outcome of uploading one image through a presigned URL.
 */
sealed class UploadResult {
    data class UploadSuccess(val id: String, val uploadUrl: String, val uri: Uri) : UploadResult()

    /** The presigned URL was obtained but the upload failed; id and URL are kept for a retry. */
    data class UploadRetryFailure(val id: String, val uploadUrl: String, val error: Throwable, val uri: Uri) : UploadResult()

    /** No presigned URL could be obtained. */
    data class UploadFailure(val error: Throwable) : UploadResult()

    data class UploadErrorResult(val id: String, val uploadUrl: String) : UploadResult()

    data class UploadDeleted(val id: String, val uploadUrl: String) : UploadResult()

    data class UploadInProgress(val uri: Uri) : UploadResult()
}
