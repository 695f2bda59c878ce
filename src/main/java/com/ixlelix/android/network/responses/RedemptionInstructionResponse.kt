/*
 * Pairs an illustration image with text, read from same-named JSON keys.
 */
package com.ixlelix.android.network.responses

data class RedemptionInstructionResponse(
    val illustration: ImageResponse,
    val text: String,
)
