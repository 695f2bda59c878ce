package com.raltetia.data.api

import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.diagnostic.SeverityModel

/**
 * Repository for signal diagnostics.
 */
interface RoktDiagnosticRepository {
    /**
     * Post log event to diagnostics api
     *
     * @param message Error type
     * @param callStack Serialized stacktrace
     * @param severity Error severity
     * @param sessionId Session ID
     * @param campaignId Associated campaign ID
     * @param additionalInfo Optional additional information
     */
    suspend fun postDiagnostics(
        message: DiagnosticErrorTypeModel,
        callStack: String,
        severity: SeverityModel = SeverityModel.ERROR,
        sessionId: String? = null,
        campaignId: String? = null,
        additionalInfo: Map<String, String>? = null,
    )
}
