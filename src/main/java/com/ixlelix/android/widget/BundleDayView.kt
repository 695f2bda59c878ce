/*
 * Renders one calendar day cell with its day number, weekday letter and price, and switches to a
 * selected style when its header is tapped. setDay binds a CalendarDay and picks either the
 * unavailable layout or a price layout. toggleSelected flips daySelected, restyles the header and
 * text, then reports the change through the listener set by setOnSelectListener. A cell can be
 * bound to another day later, so setDay restores the total's text size and padding after a
 * fractional price has changed them.
 */
package com.ixlelix.android.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.binding2.PriceSummaryBinding
import app.res2.AppDrawables
import app.res2.ColorResources
import java.text.DecimalFormat

class BundleDayView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding: PriceSummaryBinding
    // Size in pixels read from the inflated layout, kept so a whole price can restore it after a
    // fractional price has shrunk the text.
    private val totalTextSizePx: Float
    private val totalFontPadding: Boolean
    var bundleDay: CalendarDay? = null
    var daySelected = false
    // When true, header taps are ignored; toggleSelected itself does not check this flag.
    var first = false
    private var selectListener: (View) -> Unit = { }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        binding = PriceSummaryBinding.inflate(LayoutInflater.from(context), this, true)
        totalTextSizePx = binding.totalView.textSize
        totalFontPadding = binding.totalView.includeFontPadding
        binding.headerLayout.setOnClickListener {
            if (!first) {
                this@BundleDayView.toggleSelected()
            }
        }
    }

    fun toggleSelected() {

        // Unavailable days never change state, and the listener is not called for them.
        if (bundleDay?.unavailable == true) {
            return
        }

        daySelected = !daySelected

        if (daySelected) {
            binding.headerLayout.setBackgroundResource(AppDrawables.daySelectedBackground)
            binding.valueView.setTextColor(ContextCompat.getColor(context, ColorResources.daySelectedText))
            binding.totalView.setTextColor(ContextCompat.getColor(context, ColorResources.daySelectedText))
            binding.discountView.setTextColor(ContextCompat.getColor(context, ColorResources.daySelectedText))
            binding.totalView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            binding.discountView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            binding.headerLayout.setBackgroundResource(AppDrawables.dayBackground)
            binding.valueView.setTextColor(ContextCompat.getColor(context, ColorResources.dayText))
            binding.totalView.setTextColor(ContextCompat.getColor(context, ColorResources.dayText))
            binding.discountView.setTextColor(ContextCompat.getColor(context, ColorResources.dayText))
            binding.totalView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            binding.discountView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }

        // The listener runs after the new style is applied, so it sees the updated daySelected.
        selectListener(this)
    }

    /**
     * Shows the given day, marking it unavailable when it has no bookable rate.
     *
     * @param bundleDay
     */
    fun setDay(bundleDay: CalendarDay) {

        this.bundleDay = bundleDay

        binding.valueView.text = bundleDay.dayOfMonth.toString()
        binding.labelView.text = bundleDay.dayOfWeekLetter

        // Unavailable days show taxView in place of the total and discount, and the return skips
        // price formatting.
        if (bundleDay.unavailable) {
            binding.headerLayout.setBackgroundResource(AppDrawables.dayUnavailableBackground)
            binding.taxView.visibility = View.VISIBLE
            binding.totalView.visibility = View.GONE
            binding.discountView.visibility = View.GONE
            return
        } else {
            binding.taxView.visibility = View.GONE
            binding.totalView.visibility = View.VISIBLE
            binding.discountView.visibility = View.VISIBLE
        }

        // The rate price is divided by 100, and a missing rate or price gives 0. Example: 1500
        // gives 15.0 and 1550 gives 15.5.
        val priceFloat = (bundleDay.rate?.price?.toFloat() ?: 0f) / 100f

        // Whole amounts print without decimals at the layout's own size, so 15.0 shows as 15.
        if (priceFloat % 1 == 0f) {
            binding.totalView.setTextSize(TypedValue.COMPLEX_UNIT_PX, totalTextSizePx)
            binding.totalView.includeFontPadding = totalFontPadding
            binding.totalView.text = priceFloat.toInt().toString()
        } else {
            val formatter = DecimalFormat("0.00")
            // Fractional amounts use a 10sp size with font padding and two decimals, so 15.5 shows
            // as 15.50.
            binding.totalView.textSize = 10f
            binding.totalView.includeFontPadding = true
            binding.totalView.text = formatter.format(priceFloat)
        }
    }

    fun setOnSelectListener(selectListener: (View) -> Unit) {
        this.selectListener = selectListener
    }
}
