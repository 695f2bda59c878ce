/*
 * Redemption instruction parsed by Gson, with optional text and illustration fields.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

data class RedemptionInstruction(
    val id: Long = 0,
    @SerializedName("text") val text: String? = null,
    @SerializedName("illustration_id") val illustrationId: String? = null,
    @SerializedName("illustration_version") val illustrationVersion: String? = null,
    val imageUrl: String = ""
) : Comparable<RedemptionInstruction> {
    /**
     * Ordering uses id alone, so two instructions with equal ids compare as 0 even if their other
     * fields differ.
     */
    override fun compareTo(other: RedemptionInstruction): Int {
        return id.compareTo(other.id)
    }
}
