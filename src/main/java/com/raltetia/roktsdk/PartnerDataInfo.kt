/*
 * Holds the selection and view identifiers plus optional attributes and config for a placement,
 * and implements Parcelable by hand. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in exactly the same order, so a new field has to go at the same position in both. The
 * nullable attributes map is framed by a presence flag and a count, while the two config objects
 * use nested Parcelable writes.
 */
package com.raltetia.roktsdk

import android.os.Parcel
import android.os.Parcelable
import com.raltetia.core.models.PartnerAppConfigMode
import com.raltetia.core.models.PartnerCacheConfig

data class PartnerDataInfo(
    val selectionId: String,
    val viewName: String,
    val attributes: Map<String, String>? = null,
    val timeStampedViewName: String? = null,
    val isOverlay: Boolean = false,
    val partnerAppConfigMode: PartnerAppConfigMode? = null,
    val partnerCacheConfig: PartnerCacheConfig? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(selectionId)
        parcel.writeString(viewName)
        // The 0/1 flag keeps null apart from empty: an empty map writes 1 then a count of 0 and is
        // read back as an empty map, not null.
        if (attributes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(attributes.size)
            for (entry in attributes.entries) {
                parcel.writeString(entry.key)
                parcel.writeString(entry.value)
            }
        }
        parcel.writeString(timeStampedViewName)
        // Any nonzero int reads back as true.
        parcel.writeInt(if (isOverlay) 1 else 0)
        parcel.writeParcelable(partnerAppConfigMode, flags)
        parcel.writeParcelable(partnerCacheConfig, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartnerDataInfo> =
            object : Parcelable.Creator<PartnerDataInfo> {
                override fun createFromParcel(parcel: Parcel): PartnerDataInfo {
                    // The !! assumes a parcel laid out by writeToParcel; a mismatched layout
                    // throws here.
                    val selectionId = parcel.readString()!!
                    val viewName = parcel.readString()!!
                    var attributes: MutableMap<String, String>? = null
                    if (parcel.readInt() != 0) {
                        val attributeCount = parcel.readInt()
                        // A LinkedHashMap sized to the count keeps entries in the order they were
                        // written.
                        attributes = LinkedHashMap(attributeCount)
                        for (i in 0 until attributeCount) {
                            attributes[parcel.readString()!!] = parcel.readString()!!
                        }
                    }
                    val timeStampedViewName = parcel.readString()
                    val inOverlay = parcel.readInt() != 0
                    // This class's class loader is passed so the nested types can be resolved when
                    // read.
                    val inPartnerAppConfigMode =
                        parcel.readParcelable<PartnerAppConfigMode>(PartnerDataInfo::class.java.classLoader)
                    val inPartnerCacheConfig =
                        parcel.readParcelable<PartnerCacheConfig>(PartnerDataInfo::class.java.classLoader)
                    return PartnerDataInfo(
                        selectionId = selectionId,
                        viewName = viewName,
                        attributes = attributes,
                        timeStampedViewName = timeStampedViewName,
                        isOverlay = inOverlay,
                        partnerAppConfigMode = inPartnerAppConfigMode,
                        partnerCacheConfig = inPartnerCacheConfig,
                    )
                }

                override fun newArray(size: Int): Array<PartnerDataInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
