/*
 * Data class pairing an identifier with the URL to upload to.
 */
package com.ixlelix.model.dto

data class PresignedUrlDTO(
    val id: String,
    val uploadUrl: String
)
