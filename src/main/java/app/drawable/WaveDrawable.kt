/*
 * Fills a shape in the ColorResources.wave color, rebuilding one reused Path from the current
 * bounds size on every draw: a cubic curve along the bottom edge plus a rectangle outline.
 */
package app.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import app.res2.ColorResources
import androidx.core.content.ContextCompat

class WaveDrawable(
    private val context: Context
) : Drawable() {

    private val paint = Paint()
    private val path = Path()

    override fun draw(canvas: Canvas) {
        // Starts at 0,0 rather than bounds.left/top, so the shape is placed at the canvas origin.
        val boxF = RectF(
            0f,
            0f,
            bounds.width().toFloat(),
            bounds.height().toFloat()
        )
        path.reset()
        // Curved lower edge, then the rest of the outline up to the top corners.
        path.moveTo(boxF.left, boxF.bottom)
        // Control points (0,h) and (w/2, h - h/3) lift the curve above the bottom edge; with w 300
        // and h 90 they are (0,90) and (150,60), ending at (300,90).
        path.cubicTo(
            0f,
            bounds.height().toFloat(),
            (bounds.width() / 2).toFloat(),
            (bounds.height() - (bounds.height() / 3)).toFloat(),
            bounds.width().toFloat(),
            bounds.height().toFloat()
        )
        path.moveTo(boxF.right, boxF.bottom)
        path.lineTo(boxF.right, boxF.top)
        path.lineTo(boxF.left, boxF.top)
        path.lineTo(boxF.left, boxF.bottom)
        path.close()

        paint.color = ContextCompat.getColor(context, ColorResources.wave)
        paint.style = Paint.Style.FILL
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
