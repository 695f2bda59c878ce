/*
 * Four redemption types, each holding its lowercase wire string in value.
 */
package com.ixlelix.android.network.responses

enum class RedemptionTypeResponse(val value: String) {
    PREMIUM_VALET("premium_valet"),
    SELF("self"),
    SELF_VALET_ASSIST("self_valet_assist"),
    VALET("valet")
}
