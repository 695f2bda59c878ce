/*
 * Names four ways a booking is redeemed; these constants carry no @SerializedName.
 */
package com.ixlelix.model.search.enums

enum class RedemptionType(val value: String) {
    PREMIUM_VALET("premium_valet"),
    SELF("self"),
    SELF_VALET_ASSIST("self_valet_assist"),
    VALET("valet")
}
