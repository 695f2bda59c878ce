/*
 * Copies a presigned URL response's id and upload URL into a PresignedUrlDTO.
 */
package app.mapper

import com.ixlelix.android.network.responses.PresignedUrlResponse
import com.ixlelix.model.dto.PresignedUrlDTO

fun PresignedUrlResponse.toPresignedUrlDTO(): PresignedUrlDTO = PresignedUrlDTO(id, uploadUrl)
