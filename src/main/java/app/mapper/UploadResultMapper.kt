/*
 * Turns an upload result into a request carrying its upload URL and a status string of success,
 * failed or deleted, chosen by the result's subtype.
 */
package app.mapper

import com.ixlelix.android.network.requests.UploadResultRequest
import com.ixlelix.model.dto.UploadResultDTO

/**
 * The when has no else branch, so a new UploadResultDTO subtype needs its own branch here before
 * this compiles.
 */
fun UploadResultDTO.toUploadResultRequest(): UploadResultRequest = when (this) {
    is UploadResultDTO.Success -> UploadResultRequest(uploadUrl = uploadUrl, status = "success")
    is UploadResultDTO.Failure -> UploadResultRequest(uploadUrl = uploadUrl, status = "failed")
    is UploadResultDTO.Deleted -> UploadResultRequest(uploadUrl = uploadUrl, status = "deleted")
}
