/*
 * Draws a blurred, colored rounded-rectangle shadow around the composable's bounds, grown on every
 * side by the spread and shifted by the offsets. Painting goes through the platform paint so that
 * an Android blur mask can be attached. Before drawing, a rounded clip of the content's own shape
 * is cut out, so the shadow appears only outside the content, even where the content is
 * transparent.
 */
package com.raltetia.roktux.component

import android.graphics.BlurMaskFilter

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Draws a colored shadow behind the composable content.
 */
internal class ColoredShadowDrawer(
    private val spread: Float,
    private val offsetX: Dp,
    private val offsetY: Dp,
    private val color: Color,
    private val blurRadius: Dp,
    private val cornerRadiusDp: Dp,
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            drawIntoCanvas { canvas ->
                val paint = Paint()
                // Spread is read as dp and converted with the scope's density. For example, a
                // spread of 4 at density 2 gives 8px, so with a 100px-wide box and an offsetX of
                // 2dp (4px), the shadow runs from -4 to 112 horizontally.
                val shadowSize = spread.dp.toPx()

                val shadowLeft = 0f - shadowSize + offsetX.toPx()
                val shadowTop = 0f - shadowSize + offsetY.toPx()
                val shadowRight = size.width + shadowSize + offsetX.toPx()
                val shadowBottom = size.height + shadowSize + offsetY.toPx()

                val frameworkPaint = paint.asFrameworkPaint()
                frameworkPaint.color = color.toArgb()
                // A zero radius skips the mask filter, which leaves a hard-edged shadow.
                if (blurRadius != 0.dp) {
                    frameworkPaint.maskFilter = BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
                }

                // Create a rounded rectangle path to act as the clip path
                val clipPath = Path()
                clipPath.addRoundRect(
                    RoundRect(
                        Rect(0f, 0f, size.width, size.height),
                        CornerRadius(cornerRadiusDp.toPx(), cornerRadiusDp.toPx()),
                    ),
                )

                // Clip out the rounded rectangle so the shadow is only drawn outside the content
                drawScope.clipPath(clipPath, ClipOp.Difference) {
                    val shadowPath = Path()
                    shadowPath.addRoundRect(
                        RoundRect(
                            Rect(shadowLeft, shadowTop, shadowRight, shadowBottom),
                            CornerRadius(cornerRadiusDp.toPx(), cornerRadiusDp.toPx()),
                        ),
                    )

                    // Because this draws on the canvas inside the clip block, the Difference clip
                    // applies and hides the part of the shadow under the content.
                    canvas.drawPath(shadowPath, paint)
                }
            }
        }
    }
}
