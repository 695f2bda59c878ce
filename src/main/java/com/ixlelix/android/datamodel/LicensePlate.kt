/*
 * Holds a user's license plate as a Realm record. Equality, hashing and ordering all depend on id
 * only, so plates with the same id match even when their numbers differ.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class LicensePlate : RealmObject(), Comparable<LicensePlate> {

    /**
     * Starts at -1 until an id is assigned, so two plates that both lack an id compare as equal.
     */
    @SerializedName("license_plate_id") var id: Long = -1L
    @SerializedName("user") var userId: Long = 0
    @SerializedName("license_plate") var plateNumber: String = ""
    @SerializedName("is_default") var defaultPlate: Boolean = false
    var region: String? = null

    override fun equals(obj: Any?): Boolean {

        if (this === obj) {
            return true
        }

        if (obj == null || obj !is LicensePlate) {
            return false
        }

        return if (id != obj.id) false else true

    }

    override fun hashCode(): Int {
        // Uses the same long-folding hash as the address, which stays consistent with equals on
        // id.
        return (id xor id.ushr(32)).toInt()
    }

    override fun compareTo(other: LicensePlate): Int {
        return id.compareTo(other.id)
    }
}
