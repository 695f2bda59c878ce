/*
 * Maps barcode format strings from JSON to constants; each type property holds the same string as
 * its @SerializedName.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

enum class BarcodeTypeResponse(val type: String) {
    @SerializedName("qrcode")
    QR_CODE("qrcode"),

    @SerializedName("code39_nochecksum")
    CODE_39("code39_nochecksum"),

    @SerializedName("code128")
    CODE_128("code128");
}
