/*
 * Draws a barcode into imageSeventeenth once layout has happened, sizing the bitmap to that view's
 * measured width and taking the barcode type and value from the state, which must be a
 * BarcodeState or the cast throws.
 */
package com.ixlelix.android.fragment

import android.view.View
import app.reservation.notify.BarcodeUtils
import app.binding2.FacilityDetailsBinding
import app.state.BarcodeState
import app.state.BaseViewState2

class BarcodeLayoutListener(
    private val binding: FacilityDetailsBinding,
    private val state: BaseViewState2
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
        // Removing itself first means the bitmap is built only on the first layout pass, not on
        // every relayout.
        view.removeOnLayoutChangeListener(this)
        val barcodeType = (state as BarcodeState).barcodeType
        val barcodeValue = (state as BarcodeState).barcodeValue
        // The measured width is known only after layout, which is why the drawing waits for this
        // callback.
        val width = binding.imageSeventeenth.measuredWidth
        binding.imageSeventeenth.setImageBitmap(
            BarcodeUtils.createBarcodeBitmap(
                barcodeType,
                barcodeType,
                barcodeValue,
                width,
                -1,
                false
            )
        )
    }
}
