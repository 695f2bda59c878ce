/*
 * Turns reservation barcode content into a bitmap and picks the pixel size to draw it at.
 * createBarcodeBitmap encodes the content with the ZXing writer for the barcode type, then paints
 * each matrix cell into an ARGB bitmap. getBarcodeDimension supplies the size a caller passes in,
 * taken from dimension resources or the screen width depending on barcode type and display mode.
 * QR codes are square, while both linear formats are encoded at one third of the height and on a
 * white background.
 */
package app.reservation.notify

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.util.DisplayMetrics
import app.model2.ReservationModel
import app.res2.DimenResources
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.oned.Code128Writer
import com.google.zxing.oned.Code39Writer
import com.google.zxing.qrcode.QRCodeWriter
import timber.log.Timber
import java.util.EnumMap
import kotlin.math.min

internal fun ReservationModel.BarcodeType.createBarcodeBitmap(
    format: ReservationModel.BarcodeType?,
    content: String?,
    size: Int,
    backgroundColor: Int,
    tinted: Boolean
): Bitmap? {
    if (content == null) return null

    val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
    hints.put(EncodeHintType.CHARACTER_SET, "UTF-8")
    // A zero margin drops ZXing's quiet zone, so the modules or bars reach the bitmap edges.
    hints.put(EncodeHintType.MARGIN, 0)
    var bgColor = backgroundColor

    val bitmapMatrix: BitMatrix = try {
        // A null format is treated as a QR code.
        when (format ?: ReservationModel.BarcodeType.QR_CODE) {
            ReservationModel.BarcodeType.QR_CODE -> QRCodeWriter().encode(
                content,
                BarcodeFormat.QR_CODE,
                size,
                size,
                hints
            )
            ReservationModel.BarcodeType.CODE_39 -> {
                // Linear formats ignore the caller's background color and use white; for size 600
                // the requested area is 600 by 200.
                bgColor = Color.WHITE
                Code39Writer().encode(
                    content,
                    BarcodeFormat.CODE_39,
                    size,
                    size / 3,
                    hints
                )
            }
            ReservationModel.BarcodeType.CODE_128 -> {
                bgColor = Color.WHITE
                Code128Writer().encode(
                    content,
                    BarcodeFormat.CODE_128,
                    size,
                    size / 3,
                    hints
                )
            }
        }
    } catch (e: Exception) {
        // Any encoding failure, such as content the chosen format cannot represent, is logged and
        // yields no bitmap.
        Timber.d(e)
        return null
    }

    // The bitmap is sized from the encoded matrix, not from size.
    val width = bitmapMatrix.width
    val height = bitmapMatrix.height
    val pixels = IntArray(width * height)
    // Pixels are filled row by row, so index y * width + x matches the stride passed to setPixels.
    for (y in 0 until height) {
        val offset = y * width
        for (x in 0 until width) {
            pixels[offset + x] = if (bitmapMatrix.get(x, y)) {
                if (tinted) Color.parseColor("#CBD4DE") else Color.BLACK
            } else {
                bgColor
            }
        }
    }

    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
    return bitmap
}

internal fun ReservationModel.BarcodeType.getBarcodeDimension(
    displayType: DisplayType,
    activity: Activity
): Int {
    return when (this) {
        ReservationModel.BarcodeType.QR_CODE -> when (displayType) {
            DisplayType.FULLSCREEN -> activity.resources.getDimensionPixelSize(DimenResources.qr_code_fullscreen_size)
            DisplayType.THUMBNAIL -> activity.resources.getDimensionPixelSize(DimenResources.qr_code_thumbnail_size)
        }
        ReservationModel.BarcodeType.CODE_39, ReservationModel.BarcodeType.CODE_128 -> {
            when (displayType) {
                DisplayType.FULLSCREEN -> {
                    val displayMetrics = DisplayMetrics()
                    activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
                    // In full screen, linear barcodes fill the display width but are capped by a
                    // resource maximum; a 1080-pixel-wide screen with an 800-pixel cap gives 800.
                    min(
                        displayMetrics.widthPixels,
                        activity.resources.getDimensionPixelSize(DimenResources.barcode_fullscreen_max_width)
                    )
                }
                DisplayType.THUMBNAIL -> activity.resources.getDimensionPixelSize(DimenResources.barcode_thumbnail_size)
            }
        }
    }
}
