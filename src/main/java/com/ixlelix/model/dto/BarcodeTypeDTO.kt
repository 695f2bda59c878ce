/*
 * Maps each supported barcode format to the string in its type field.
 */
package com.ixlelix.model.dto

enum class BarcodeTypeDTO(val type: String) {
    QR_CODE("qrcode"),
    CODE_39("code39_nochecksum"),
    CODE_128("code128");
}
