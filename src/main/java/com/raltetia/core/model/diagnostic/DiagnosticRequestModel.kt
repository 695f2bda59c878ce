/*
 * Carries a diagnostic's code, stack trace, severity and string extras, which are empty by
 * default.
 */
package com.raltetia.core.model.diagnostic

internal data class DiagnosticRequestModel(
    val code: String,
    val stackTrace: String,
    val severity: SeverityModel,
    val additionalInformation: Map<String, String> = emptyMap(),
)
