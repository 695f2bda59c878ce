/*
 * Realm-stored license plate filled by Gson from JSON, whose equality, hash and sort order all
 * depend on id alone.
 */
package com.ixlelix.android.realm

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class LicensePlate : RealmObject(), Comparable<LicensePlate> {
    @SerializedName("license_plate_id") var id = -1L
    @SerializedName("license_plate") var plateNumber = ""
    @SerializedName("user") var userId: Long = 0
    @SerializedName("is_default") var defaultPlate: Boolean = false
    var region: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // Plates with the same id are equal even when plate number, user or region differ.
        if (other is LicensePlate) {
            return this.id == other.id
        }

        return false
    }

    override fun hashCode(): Int {
        // Folds the 64-bit id into an Int as Long.hashCode does, so plates equal by id hash alike.
        return (id xor (id ushr 32)).toInt()
    }

    override fun compareTo(other: LicensePlate): Int {
        return id.compareTo(other.id)
    }
}
