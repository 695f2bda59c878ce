/*
 * Groups entry and exit settings, each a slug plus credential flags, with consequences; every
 * field is nullable.
 */
package com.ixlelix.model.dto

data class RedemptionDTO(
        val enabled: Boolean?,
        val entrySlug: RedemptionSlugDTO?,
        val exitSlug: RedemptionSlugDTO?,
        val entryCredential: RedemptionCredentialDTO?,
        val exitCredential: RedemptionCredentialDTO?,
        val consequences: RedemptionConsequencesDTO?,
)
