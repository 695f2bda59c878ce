/*
 * A circular progress indicator with three text views, whose ring colours depend on a ColorState
 * chosen by the caller. The init block takes layer 0 of the bar's LayerDrawable as the progress
 * fill and layer 1 as the background. setTimerState recolours both layers and then writes the
 * texts and the progress value.
 */
package com.ixlelix.android.widget

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.binding2.ProgressStatusBinding
import app.res2.ColorResources

class CircleReservationTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyle, defStyleRes) {

    private val binding = ProgressStatusBinding.inflate(LayoutInflater.from(context), this, true)

    private val progressDrawable: Drawable
    private val backgroundDrawable: Drawable

    init {
        // The cast and both getDrawable calls assume the layout gives the bar a layer list with at
        // least two layers; otherwise construction throws.
        val layers = binding.progressBar.progressDrawable as LayerDrawable
        progressDrawable = layers.getDrawable(0)
        backgroundDrawable = layers.getDrawable(1)
    }

    private fun setColorState(colorState: ColorState) {
        val backgroundColor: Int
        val progressColor: Int
        when (colorState) {
            ColorState.OVERDUE -> {
                backgroundColor = ColorResources.error
                progressColor = ColorResources.overdueProgress
            }
            ColorState.WARNING -> {
                backgroundColor = ColorResources.warningBackground
                progressColor = ColorResources.warningProgress
            }
            ColorState.ACTIVE -> {
                backgroundColor = ColorResources.activeBackground
                progressColor = ColorResources.activeProgress
            }
        }
        // SRC_IN keeps each layer's shape and alpha but replaces its colour with the resolved one.
        val porterDuffMode = PorterDuff.Mode.SRC_IN
        backgroundDrawable.setColorFilter(ContextCompat.getColor(context, backgroundColor), porterDuffMode)
        progressDrawable.setColorFilter(ContextCompat.getColor(context, progressColor), porterDuffMode)
    }

    fun setTimerState(primaryText: String, secondaryText: String, progress: Int, colorState: ColorState) {
        setColorState(colorState)
        // The primary text goes to the subtitle view and the secondary to the status view; the
        // title is set separately by setRateBandText.
        binding.subtitle.text = primaryText
        binding.status.text = secondaryText
        binding.progressBar.progress = progress
    }

    fun setRateBandText(rateBandText: String) {
        binding.title.text = rateBandText
    }

    enum class ColorState {
        ACTIVE,
        WARNING,
        OVERDUE
    }
}
