/*
 * Shows an icon and a label on a colored strip, inflating its layout into itself. The init block
 * reads the label, icon and type attributes and passes each through the public setters, which
 * callers may reuse later; the type value supplies all three colors.
 */
package com.ixlelix.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.IconTextBinding
import designsystem.SpotHeroStyleable
import model.ActivityLoginBinding

/**
 * A ribbon view showing an icon and a label, colored according to its type.
 * @param context Context instance.
 * @param attrs AttributeSet.
 * @param defStyleAttr Default style attribute.
 * @param defStyleRes Default style resource.
 */
class IxleLixRibbon
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val binding = IconTextBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        context.obtainStyledAttributes(attrs, SpotHeroStyleable.RibbonAttrs).apply {
            setLabel(getString(SpotHeroStyleable.RibbonLabel))
            setIcon(getDrawable(SpotHeroStyleable.RibbonIcon))
            // A missing attribute reads as -1 and falls back to WARNING; otherwise the value
            // indexes the enum by declaration order.
            setType(getInt(SpotHeroStyleable.RibbonType, -1).let { ribbonType ->
                if (ribbonType >= 0) ActivityLoginBinding.values()[ribbonType] else ActivityLoginBinding.WARNING
            })
            recycle()
        }
    }

    // A null icon leaves the current image in place.
    fun setIcon(icon: Drawable?) = icon?.let { binding.ivIcon.setImageDrawable(it) }

    fun setLabel(label: String?) = binding.label.setText(label)

    fun setType(type: ActivityLoginBinding) {
        binding.root.setBackgroundColor(context.resources.getColor(type.backgroundColorRes, null))
        // iconColor is used directly as a color value, while the other two are resource ids that
        // are resolved first.
        binding.ivIcon.setColorFilter(type.iconColor)
        binding.label.setTextColor(context.resources.getColor(type.textColorRes, null))
    }
}
