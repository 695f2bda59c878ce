/*
 * Immutable creative: ids, token, a list of response options, and copy text keyed by string.
 */
package com.raltetia.core.model.placement

public data class Creative(
    public val referralCreativeId: String,
    public val instanceGuid: String,
    public val token: String,
    public val responseOptions: List<ResponseOption>,
    public val copy: Map<String, String>,
)
