/*
 * Paints the content of SurfaceView, GLSurfaceView and TextureView descendants onto a canvas,
 * since a normal view draw leaves their pixels out. drawSpecialViews walks the hierarchy with
 * findAllDescendants three times and draws GL surfaces first, then plain SurfaceViews, then
 * TextureViews. Each capture is placed at the view's getLocationOnScreen position, so the canvas
 * is treated as starting at the screen origin. All captures use DST_ATOP, so pixels already on the
 * canvas stay on top and the capture shows where the canvas is transparent. GL pixels are read on
 * the GL thread by GlPixelReader and handed back through a CountDownLatch.
 */
package com.syvinor.shake.internal

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.opengl.GLSurfaceView
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.createBitmap
import java.nio.Buffer
import java.nio.IntBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.opengles.GL10

internal object SpecialViewRenderer {
    /**
     * A null root or canvas draws nothing. Order matters: under DST_ATOP, each later draw treats
     * the earlier captures as destination pixels that stay on top.
     */
    fun drawSpecialViews(view: View?, c: Canvas?) {
        if (view == null || c == null) return
        val glSurfaceViews = findGLSurfaceViews(view)
        drawGLSurfaceViews(glSurfaceViews, c)
        val surfaceViews = findSurfaceViews(view)
        drawSurfaceViews(surfaceViews, c)
        val textureViews = findTextureViews(view)
        drawTextureViews(textureViews, c)
    }

    fun drawSurfaceViews(surfaceViews: List<View>, c: Canvas) {
        for (surfaceView in surfaceViews) {
            // findSurfaceViews returns only SurfaceView instances, so the cast holds. A list
            // holding other views would throw ClassCastException here, outside drawSurfaceView's
            // try.
            drawSurfaceView(surfaceView as SurfaceView, c)
        }
    }

    fun findSurfaceViews(view: View): List<View> {
        // The root itself is never collected, even when it is a SurfaceView, because
        // findAllDescendants lists only children and their subtrees.
        if (view !is ViewGroup) {
            return ArrayList()
        }
        val views: MutableList<View> = ArrayList()
        val allDescendants = findAllDescendants(view)
        for (child in allDescendants) {
            // GLSurfaceView extends SurfaceView, so it is excluded here and left to the GL path,
            // keeping it from being drawn twice.
            if (child is SurfaceView && child !is GLSurfaceView) {
                views.add(child)
            }
        }
        return views
    }

    fun findGLSurfaceViews(view: View): List<View> {
        if (view !is ViewGroup) {
            return ArrayList()
        }
        val views: MutableList<View> = ArrayList()
        val allDescendants = findAllDescendants(view)
        for (child in allDescendants) {
            if (child is GLSurfaceView) {
                views.add(child)
            }
        }
        return views
    }

    fun drawSurfaceView(surfaceView: SurfaceView, c: Canvas) {
        try {
            // A detached view or an invalid surface is skipped silently, with nothing drawn and
            // nothing logged.
            if ((
                    surfaceView.windowToken != null && surfaceView.holder != null && surfaceView.holder
                        .surface != null && surfaceView.holder.surface.isValid
                )
            ) {
                val locations = IntArray(2)
                surfaceView.getLocationOnScreen(locations)

                // A view of zero width or height makes createBitmap throw, and that exception is
                // caught and logged below.
                val surfaceBitmap = createBitmap(
                    surfaceView.width,
                    surfaceView.height
                )
                val capturer = SurfaceViewCapturer()
                capturer.capture(surfaceView, surfaceBitmap)

                val surfacePaint = Paint()
                surfacePaint.xfermode = PorterDuffXfermode(
                    PorterDuff.Mode.DST_ATOP
                )
                c.drawBitmap(surfaceBitmap, locations[0].toFloat(), locations[1].toFloat(), surfacePaint)
                // The bitmap is recycled because it belongs only to this call and is not used
                // after drawing.
                surfaceBitmap.recycle()
            }
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to draw SurfaceView.", e)
        }
    }

    fun drawTextureViews(textureViews: List<View>, c: Canvas) {
        for (textureView in textureViews) {
            drawTextureView(textureView as TextureView, c)
        }
    }

    fun drawGLSurfaceView(
        surfaceView: GLSurfaceView,
        c: Canvas,
    ) {
        try {
            if ((
                    surfaceView.windowToken != null && surfaceView.holder != null && surfaceView.holder
                        .surface != null && surfaceView.holder.surface.isValid
                )
            ) {
                val locations = IntArray(2)
                surfaceView.getLocationOnScreen(locations)

                val w = surfaceView.width
                val h = surfaceView.height
                // There is one int per pixel. For example, 1080×1920 gives 2,073,600 ints, about
                // 8.3 MB, and bitmapSource doubles that.
                val bitmapBuffer = IntArray(w * h)
                // The buffer wraps bitmapBuffer without copying, so pixels written by glReadPixels
                // appear directly in the array.
                val pixelBuffer = IntBuffer.wrap(bitmapBuffer)
                (pixelBuffer as Buffer).position(0)

                val latch = CountDownLatch(1)
                // glReadPixels must run on the GL thread, where the view's context is current, so
                // the read is queued there instead of called directly.
                surfaceView.queueEvent(
                    GlPixelReader(
                        0,
                        w,
                        0,
                        h,
                        pixelBuffer,
                        latch
                    )
                )

                // Blocks the calling thread until the GL thread counts down or the wait times out;
                // if the GL thread does not run the queued event in time (paused or detached view),
                // this view is skipped.
                if (!latch.await(1, TimeUnit.SECONDS)) return

                // GL rows come bottom-up with red and blue swapped: flip vertically and swap channels
                val bitmapSource = IntArray(w * h)
                // offset1 is the source row start (i*w), and offset2 is the row index used to
                // mirror rows.
                var offset1 = 0
                var offset2 = 0
                for (i in 0 until h) {
                    for (j in 0 until w) {
                        val texturePixel = bitmapBuffer[offset1 + j]
                        val blue = texturePixel shr 16 and 255
                        val red = texturePixel shl 16 and 16711680
                        // For example, 0xFF0000FF gives blue 0x00 and red 0xFF0000, so the result
                        // is 0xFFFF0000. The low byte and bits 16–23 trade places, while alpha and
                        // green stay under the 0xFF00FF00 mask. With h=3, row 0 is written to row
                        // 2.
                        val pixel = texturePixel and -0xff0100 or red or blue
                        bitmapSource[(h - offset2 - 1) * w + j] = pixel
                    }
                    offset1 += w
                    offset2++
                }

                // The int array is read as ARGB_8888 colors, which matches the channel order
                // produced by the swap above.
                val surfaceBitmap = Bitmap.createBitmap(
                    bitmapSource,
                    w,
                    h,
                    Bitmap.Config.ARGB_8888
                )

                val surfacePaint = Paint()
                surfacePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)
                c.drawBitmap(surfaceBitmap, locations[0].toFloat(), locations[1].toFloat(), surfacePaint)
                surfaceBitmap.recycle()
            }
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to draw GLSurfaceView.", e)
        }
    }

    /**
     * Views are handled one after another on the calling thread, and each can block for up to a
     * second.
     */
    fun drawGLSurfaceViews(glSurfaceViews: List<View>, c: Canvas) {
        for (surfaceView in glSurfaceViews) {
            drawGLSurfaceView(surfaceView as GLSurfaceView, c)
        }
    }

    /**
     * No validity check is made here: getBitmap returns null when the surface is not available,
     * and then nothing is drawn.
     */
    fun drawTextureView(textureView: TextureView, c: Canvas) {
        try {
            val locations = IntArray(2)
            textureView.getLocationOnScreen(locations)

            val bitmap = textureView.getBitmap()
            if (bitmap != null) {
                val textureViewPaint = Paint()
                textureViewPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)
                c.drawBitmap(bitmap, locations[0].toFloat(), locations[1].toFloat(), textureViewPaint)
                bitmap.recycle()
            }
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to draw TextureView.", e)
        }
    }

    /**
     * This is a depth-first pre-order walk: each child is listed before its own subtree, and
     * recursion goes as deep as the hierarchy.
     */
    fun findAllDescendants(viewGroup: View): List<View> {
        if (viewGroup !is ViewGroup) {
            return ArrayList()
        }
        val views: MutableList<View> = ArrayList()
        for (i in 0 until viewGroup.getChildCount()) {
            val child: View = viewGroup.getChildAt(i)
            views.add(child)
            views.addAll(findAllDescendants(child))
        }
        return views
    }

    fun findTextureViews(view: View): List<View> {
        if (view !is ViewGroup) {
            return ArrayList()
        }
        val views: MutableList<View> = ArrayList()
        val allDescendants = findAllDescendants(view)
        for (child in allDescendants) {
            if (child is TextureView) {
                views.add(child)
            }
        }
        return views
    }

    /**
     * The reader runs on the GL thread, fills the buffer and counts down the latch that
     * drawGLSurfaceView waits on.
     */
    class GlPixelReader(
        private val x: Int,
        private val width: Int,
        private val y: Int,
        private val height: Int,
        private val buffer: IntBuffer,
        private val latch: CountDownLatch,
    ) : Runnable {
        override fun run() {
            val egl = EGLContext.getEGL() as EGL10
            // eglWaitGL and glFinish let pending GL commands complete before the pixels are read.
            egl.eglWaitGL()
            val gl = egl.eglGetCurrentContext()
                .gl as GL10
            gl.glFinish()

            try {
                // This is a fixed 200 ms pause that counts toward the caller's one-second wait. If
                // it is interrupted, the interruption is logged and the read still happens.
                Thread.sleep((4 * 50).toLong())
            } catch (e: InterruptedException) {
                ShakeLogger.logDebugWithThrowable("Thread sleep failed!", e)
            }

            // The read starts at the lower-left corner. With y=0, as drawGLSurfaceView passes it,
            // it reads exactly width×height RGBA pixels, which fills the wrapped array.
            gl.glReadPixels(
                x,
                0,
                width,
                y + height,
                GL10.GL_RGBA,
                GL10.GL_UNSIGNED_BYTE,
                buffer,
            )
            // Counts down only after glReadPixels returns; an exception before this line leaves
            // the waiting caller blocked until its wait times out.
            latch.countDown()
        }
    }
}
