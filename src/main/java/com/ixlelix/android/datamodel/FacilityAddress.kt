/*
 * Holds a facility's address and map coordinates as a Realm record whose fields Gson fills from
 * the annotated JSON keys. Instances sort by id alone.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class FacilityAddress : RealmObject(), Comparable<FacilityAddress> {

    @SerializedName("id") var id: Long = 0

    @SerializedName("types") var types: RealmList<RealmString> ? = null
    @SerializedName("city") var city: String? = null
    @SerializedName("state") var state: String? = null
    @SerializedName("zipcode") var zipCode: String? = null
    @SerializedName("street_address") var streetAddress: String? = null

    @SerializedName("latitude") var latitude: Double = 0.toDouble()
    @SerializedName("longitude") var longitude: Double = 0.toDouble()

    override fun compareTo(another: FacilityAddress): Int {
        return id.compareTo(another.id)
    }

    override fun hashCode(): Int {
        // Folds the high 32 bits of id into the low 32 before truncating to Int, so id 5 hashes to
        // 5 and large ids still spread.
        return (id xor id.ushr(32)).toInt()
    }
}
