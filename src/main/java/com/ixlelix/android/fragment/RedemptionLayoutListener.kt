/*
 * After the first layout, draws a barcode into imageButtonSecond at that view's measured width.
 * The redemption type must be a QrRedemption. When its QR code is disabled, the bitmap encodes the
 * qrDisabledText string and imageEighteenth is shown. Otherwise it encodes qrCodeString and
 * imageEighteenth is hidden.
 */
package com.ixlelix.android.fragment

import android.view.View
import app.reservation.notify.BarcodeUtils
import app.res2.ResourceIds2
import app.binding2.FacilityDetailsBinding
import app.state.RedemptionType

class RedemptionLayoutListener(
    private val redemptionType: RedemptionType,
    private val binding: FacilityDetailsBinding,
    private val fragment: FacilityDetailsFragment
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        // Any other RedemptionType throws ClassCastException here.
        val qrRedemption = redemptionType as RedemptionType.QrRedemption

        // Both branches pass the same barcode type, width and 0; only the encoded text, the
        // visibility and the disabled flag differ.
        if (qrRedemption.isQrCodeDisabled) {
            binding.imageEighteenth.visibility = View.VISIBLE
            val width = binding.imageButtonSecond.measuredWidth
            binding.imageButtonSecond.setImageBitmap(
                BarcodeUtils.createBarcodeBitmap(
                    qrRedemption.barcodeType,
                    qrRedemption.barcodeType,
                    fragment.getString(ResourceIds2.qrDisabledText),
                    width,
                    0,
                    qrRedemption.isQrCodeDisabled
                )
            )
        } else {
            binding.imageEighteenth.visibility = View.GONE
            val barcode = qrRedemption.barcodeType
            val barcodeBitmap = qrRedemption.qrCodeString
            val width = binding.imageButtonSecond.measuredWidth
            binding.imageButtonSecond.setImageBitmap(
                BarcodeUtils.createBarcodeBitmap(
                    barcode,
                    barcode,
                    barcodeBitmap,
                    width,
                    0,
                    qrRedemption.isQrCodeDisabled
                )
            )
        }
    }
}
