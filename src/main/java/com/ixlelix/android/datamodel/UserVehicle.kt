/*
 * Holds a user's vehicle, mapped from JSON by Gson and stored in Realm under its id. equals and
 * hashCode cover every field. compareTo returns 0 for equal objects and otherwise orders by id.
 * getVehicleInfoId returns -3 for unlisted models, otherwise the info id, or -1 when there is no
 * info.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class UserVehicle() : RealmObject(), Comparable<UserVehicle> {

    @PrimaryKey
    @SerializedName("id")
    var id: Long = -1L

    @SerializedName("color")
    var color: String? = null

    @SerializedName("is_default")
    var isDefault = false

    @SerializedName("unlisted_model")
    var isUnlisted = false

    @SerializedName("oversize")
    var isOversize = false

    @SerializedName("info")

    var vehicleInfo: VehicleInfo? = null

    @SerializedName("license_plate")
    var licensePlate: VehicleLicensePlate? = null

    @SerializedName("name")
    var name: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as UserVehicle

        if (id != other.id) return false
        if (color != other.color) return false
        if (isDefault != other.isDefault) return false
        if (isUnlisted != other.isUnlisted) return false
        if (isOversize != other.isOversize) return false
        if (vehicleInfo != other.vehicleInfo) return false
        if (licensePlate != other.licensePlate) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + isDefault.hashCode()
        result = 31 * result + isUnlisted.hashCode()
        result = 31 * result + isOversize.hashCode()
        result = 31 * result + (vehicleInfo?.hashCode() ?: 0)
        result = 31 * result + (licensePlate?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    /**
     * Two unequal vehicles that share an id still compare as 0 through the id comparison.
     */
    override fun compareTo(other: UserVehicle): Int {
        return if (this == other) {
            0
        } else {
            id.compareTo(other.id)
        }
    }

    fun getVehicleInfoId(): Long {
        // Parsed as: if isUnlisted then -3, else (vehicleInfo?.id ?: -1L).
        return if (isUnlisted) -3 else vehicleInfo?.id ?: -1L
    }
}
