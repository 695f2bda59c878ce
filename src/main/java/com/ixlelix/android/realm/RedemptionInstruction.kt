/*
 * Holds one redemption step parsed from JSON, with text and an illustration reference, ordered by
 * id so that a list of steps can be sorted.
 */
package com.ixlelix.android.realm

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class RedemptionInstruction : RealmObject(), Comparable<RedemptionInstruction> {

    open var id: Long = 0

    @SerializedName("text")
    open var text: String? = null

    @SerializedName("illustration_id")
    open var illustrationId: String? = null

    @SerializedName("illustration_version")
    open var illustrationVersion: String? = null

    var imageUrl: String = ""

    override fun compareTo(other: RedemptionInstruction) = id.compareTo(other.id)
}
