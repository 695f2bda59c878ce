/*
 * Paints two solid full-width bands in its bounds, one along the top edge and one along the
 * bottom, each with a height fixed at construction.
 */
package app.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

class DividerDrawable(
    private val topHeight: Int,
    private val bottomHeight: Int,
    private val color: Int?
) : Drawable() {

    // Fills a full-width horizontal band between the given vertical coordinates.
    private fun drawBand(canvas: Canvas, top: Float, bottom: Float, candidate: Int) {
        val rectF = RectF(
            bounds.left.toFloat(),
            top,
            bounds.right.toFloat(),
            bottom
        )
        val paint = Paint()
        paint.color = candidate
        paint.style = Paint.Style.FILL
        canvas.drawRect(rectF, paint)
    }

    override fun draw(canvas: Canvas) {
        // Uses color, or a fixed fallback when it is null; with bounds top 0 and topHeight 4, the
        // band fills y 0 to 4.
        drawBand(canvas, bounds.top.toFloat(), (bounds.top + topHeight).toFloat(), color ?: -15_568_405)
        // Drawn last, so it covers the top band wherever the two heights together exceed the
        // bounds height.
        drawBand(canvas, (bounds.bottom - bottomHeight).toFloat(), bounds.bottom.toFloat(), -14_606_047)
    }

    private companion object {}

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
