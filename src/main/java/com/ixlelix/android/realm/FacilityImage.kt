package com.ixlelix.android.realm

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * Represents a set of images for a given facility. Images can be accessed through a templated URL
 * (using the `urlTemplate` property and substituting `{{WIDTH}}`, `{{HEIGHT}}`, and `{{QUALITY}}`) with
 * appropriate values, or by using the `url` property which directly supplies a URL to download the image.
 *
 * To retrieve an explicitly sized image, use the `getImageUrl(width: Int, height: Int, quality: Int)` function which
 * will use the `url` if populated, or the `urlTemplate` with the appropriate width, height, and quality filled in.
 */
open class FacilityImage() : RealmObject(), Parcelable {
    @SerializedName("id") var id: String? = null
    @SerializedName("version") var version: String? = null
    @SerializedName("center_x") var centerX: Int = 0
    @SerializedName("center_y") var centerY: Int = 0
    @SerializedName("url_template") var urlTemplate: String? = null
    var url = ""

    /**
     * Fields are read back in exactly the order writeToParcel writes them.
     */
    private constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        version = parcel.readString()
        centerX = parcel.readInt()
        centerY = parcel.readInt()
        urlTemplate = parcel.readString()
        url = parcel.readString() ?: ""
    }

    /**
     * Retrieve an appropriately sized image. If the unique `url` is not empty, it is returned as is. Otherwise the
     * template is filled in with the provided `width`, `height` and `quality`; if there is no template, `null` is
     * returned.
     * @param width The resulting width of the image (used with the template).
     * @param height The resulting height of the image (used with the template).
     * @param quality The resulting quality of the image (used with the template).
     * @return A URL string denoting the location of the requested image if possible, otherwise `null`.
     */
    open fun getImageUrl(width: Int, height: Int, quality: Int): String? {
        // An empty `url` is treated as absent, so the template only applies when `url` is "".
        if (url.isNotEmpty()) {
            return url
        } else {
            // Each placeholder is replaced independently, so a template missing one keeps the
            // others. Example: "x?w={{WIDTH}}&h={{HEIGHT}}&q={{QUALITY}}" with 300, 200, 80 gives
            // "x?w=300&h=200&q=80".
            return urlTemplate?.replace("{{WIDTH}}", width.toString())?.replace("{{HEIGHT}}", height.toString())?.
                    replace("{{QUALITY}}", quality.toString())
        }
    }

    /**
     * Write order must match the parcel constructor; adding a field means adding it at the same
     * position in both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(version)
        out.writeInt(centerX)
        out.writeInt(centerY)
        out.writeString(urlTemplate)
        out.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Android looks up this static field by name when unparcelling, so its name and type must
         * stay as they are.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FacilityImage> = object : Parcelable.Creator<FacilityImage> {
            override fun createFromParcel(parcel: Parcel): FacilityImage {
                return FacilityImage(parcel)
            }

            override fun newArray(size: Int): Array<FacilityImage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
