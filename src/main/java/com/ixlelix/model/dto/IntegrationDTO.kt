package com.ixlelix.model.dto

/**
 * Integration DTO.
 *
 * @property id (not-nullable) The id of the integration.
 * @property integrationStatus (not-nullable) The status of the integration.
 * @property integrationType (not-nullable) The type of the integration.
 *
 */
data class IntegrationDTO(
    val id:Long,
    val integrationStatus:String,
    val integrationType:String
)
