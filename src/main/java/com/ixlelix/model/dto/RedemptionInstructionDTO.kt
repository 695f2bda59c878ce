/*
 * Three nullable strings: instruction text, an illustration id and that illustration's version.
 */
package com.ixlelix.model.dto

data class RedemptionInstructionDTO(
        val text: String?,
        val illustrationId: String?,
        val illustrationVersion: String?
)
