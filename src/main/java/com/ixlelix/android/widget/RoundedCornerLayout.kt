/*
 * Rounds this layout's corners by drawing, after its normal content, a mask bitmap that is white
 * outside an 8 dp rounded rectangle and clear inside it. draw builds the mask on first use and
 * whenever the canvas size changes, then paints it over the children. setWillNotDraw(false) in
 * init makes the framework run this draw override instead of skipping to the children.
 */
package com.ixlelix.android.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.RelativeLayout

/**
 * A simple layout for applying rounded corners to its children using a mask
 */
class RoundedCornerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyle, defStyleRes) {
    private var cornerMask: Bitmap? = null
    private var cornerRadius = 0f

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        setWillNotDraw(false)
    }

    private fun createCornerMask(width: Int, height: Int): Bitmap {
        val mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val maskCanvas = Canvas(mask)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
        }

        maskCanvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

        // CLEAR erases wherever it paints, leaving the mask transparent inside the rounded
        // rectangle and white only in the corners.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        maskCanvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), cornerRadius, cornerRadius, paint)

        return mask
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        // Built at the canvas size, and rebuilt whenever that size changes.
        if (cornerMask == null || cornerMask!!.width != canvas.width || cornerMask!!.height != canvas.height) {
            // Converts 8 dp to pixels; at a display density of 2 this is 16 px.
            cornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f, resources.displayMetrics
            )
            cornerMask = createCornerMask(canvas.width, canvas.height)
        }

        // Painted after super.draw so the white corners cover the children.
        canvas.drawBitmap(cornerMask!!, 0f, 0f, maskPaint)
    }
}
