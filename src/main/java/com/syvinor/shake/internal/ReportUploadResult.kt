/*
 * Upload outcome: a fixed success flag plus an id that can be reassigned.
 */
package com.syvinor.shake.internal

internal data class ReportUploadResult(
    val successful: Boolean,
    var id: String
)
