package com.ixlelix.android.network.responses

import fl.c_2

/**
 * Barcode symbology names as sent by the server.
 */
enum class BarcodeTypeResponse(val type: String) {
    @c_2("qrcode")
    QR_CODE("qrcode"),

    @c_2("code39_nochecksum")
    CODE_39("code39_nochecksum"),

    @c_2("code128")
    CODE_128("code128");
}
