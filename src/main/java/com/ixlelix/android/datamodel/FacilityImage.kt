/*
 * Represents a facility image that can be kept in Realm, filled by Gson and passed between Android
 * components as a Parcelable. CREATOR rebuilds an instance through the private Parcel constructor.
 * getImageUrl prefers a fixed url and otherwise fills the size and quality placeholders of the
 * template.
 */
package com.ixlelix.android.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class FacilityImage : RealmObject, Parcelable {

    /**
     * Never null: the no-argument constructor sets it to an empty string, and an empty string
     * means no fixed url.
     */
    var url: String
    @SerializedName("id") var id: String? = null
    @SerializedName("version") var version: String? = null
    @SerializedName("url_template") var urlTemplate: String? = null
    @SerializedName("center_x") var centerX: Int = 0
    @SerializedName("center_y") var centerY: Int = 0

    constructor() {
        url = ""
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    private constructor(`in`: Parcel) {
        id = `in`.readString()
        version = `in`.readString()
        centerX = `in`.readInt()
        centerY = `in`.readInt()
        urlTemplate = `in`.readString()
        // A null read becomes an empty string so url keeps its non-null rule.
        url = `in`.readString() ?: ""
    }

    /**
     * With url empty and template "img/{{WIDTH}}x{{HEIGHT}}?q={{QUALITY}}", calling
     * getImageUrl(300, 200, 80) gives "img/300x200?q=80". It returns null only when both url and
     * template are absent.
     */
    open fun getImageUrl(width: Int, height: Int, quality: Int): String? {
        if (url.isNotEmpty()) {
            return url
        }

        return if (urlTemplate != null) urlTemplate!!.replace("{{WIDTH}}",
            width.toString()).replace("{{HEIGHT}}",
            height.toString()).replace("{{QUALITY}}",
            quality.toString()) else null

    }

    /**
     * Any new field must be written here and read in the Parcel constructor at the same position,
     * or later reads get the wrong values.
     */
    override fun writeToParcel(dest: Parcel,
                               flags: Int) {
        dest.writeString(id)
        dest.writeString(version)
        dest.writeInt(centerX)
        dest.writeInt(centerY)
        dest.writeString(urlTemplate)
        dest.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FacilityImage> = object : Parcelable.Creator<FacilityImage> {
            override fun createFromParcel(`in`: Parcel): FacilityImage {
                return FacilityImage(`in`)
            }

            // Returns an array whose slots are all null, for the Parcelable framework to fill.
            override fun newArray(size: Int): Array<FacilityImage?> {
                return arrayOfNulls(size)
            }
        }
    }

}
