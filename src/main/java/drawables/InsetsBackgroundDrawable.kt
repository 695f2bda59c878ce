package drawables

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * Background behind the system bars: fills the top statusBarHeight and the bottom
 * navigationBarHeight pixels with backgroundColor; with no color nothing is drawn.
 */
class InsetsBackgroundDrawable(
    private val statusBarHeight: Int,
    private val navigationBarHeight: Int,
    private val backgroundColor: Int?
) : Drawable() {

    private val paint = Paint().apply { color = backgroundColor ?: 0 }

    override fun draw(canvas: Canvas) {
        if (backgroundColor == null) return
        val width = bounds.width().toFloat()
        canvas.drawRect(0f, 0f, width, statusBarHeight.toFloat(), paint)
        canvas.drawRect(0f, bounds.height() - navigationBarHeight.toFloat(), width, bounds.height().toFloat(), paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
