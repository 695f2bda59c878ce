/*
 * Shows a single row of amenity labels and hides the ones that do not fit, ending with a "+N"
 * label that counts the hidden ones. setAmenities rebuilds the children: one TextView per amenity
 * in list order, then one trailing counter view. onMeasure sums every child's width and records
 * the counter's width in lastChildWidth. onLayout then places amenities from the left, keeping
 * room for the counter until the last amenity. It marks the first amenity that does not fit in
 * overflowIndex, hides it and all later amenities, and writes the hidden count into the counter.
 */
package com.ixlelix.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.ixlelix.android.datamodel.RateAmenity
import app.res2.DimenRes

class ElasticAmenityGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Null until setAmenities is called; while null, onLayout places no amenity children but still
     * sets the trailing child's visibility.
     */
    private var amenities: List<RateAmenity>? = null
    /**
     * Layout resource inflated for every child; its root must be a TextView, because
     * createAmenityView casts it.
     */
    private var amenityLayout: Int = 0
    /**
     * Int.MAX_VALUE means every amenity fitted; otherwise it is the index of the last amenity
     * shown, which is -1 when not even the first one fitted. onLayout resets it on every pass.
     */
    private var overflowIndex: Int = Int.MAX_VALUE
    /**
     * Counter width plus its horizontal margins, written by onMeasure and read by onLayout, so a
     * measure pass must come before layout.
     */
    private var lastChildWidth: Int = 0

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Drops whatever margins p carried: the result is always wrap_content with zero margins.
     */
    override fun generateLayoutParams(p: LayoutParams?): LayoutParams {
        return generateDefaultLayoutParams()
    }

    override fun checkLayoutParams(p: LayoutParams?): Boolean {
        return p is MarginLayoutParams
    }

    private fun createAmenityView(amenity: RateAmenity?): TextView {
        val smallGap = resources.getDimensionPixelOffset(DimenRes.spacing_small)

        // Inflated unattached so that addView in populateViews alone decides child order.
        // LinearLayout.LayoutParams extends MarginLayoutParams, so checkLayoutParams accepts it
        // and onMeasure and onLayout both count the right-hand gap.
        return (LayoutInflater.from(context).inflate(amenityLayout, this, false) as TextView).apply {
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).also { it.setMargins(0, 0, smallGap, 0) }
            setLayoutParams(layoutParams)
            // "+0" is the counter's placeholder; amenity views replace it with their name, and
            // onLayout replaces it with the real count.
            text = "+${0}"
            if (amenity != null) text = amenity.name
        }
    }

    /**
     * The order is fixed: child i is amenities[i] and the counter is always last, because
     * onMeasure and onLayout treat index childCount - 1 as the counter.
     */
    private fun populateViews() {
        amenities?.let { amenities ->
            for (amenity in amenities) {
                val amenityView = createAmenityView(amenity)
                addView(amenityView)
            }
        }
        val residualView = createAmenityView(null)
        addView(residualView)
    }

    /**
     * Each call discards every existing child and inflates a new set, so changing the layout
     * resource also restyles the counter.
     */
    fun setAmenities(amenities: List<RateAmenity>, layout: Int) {
        this.amenities = amenities
        amenityLayout = layout
        removeAllViews()
        populateViews()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // left grows by each shown child's width and margins; after the loop it is the x position
        // where the counter goes.
        val parentWidth = r - l
        // pop out last child to configure for laying out amenities
        var left = paddingLeft
        var top = 0

        overflowIndex = Int.MAX_VALUE
        val amenities = amenities
        if (amenities != null) {
            // Stops before the last child, which is the counter laid out below.
            for (index in 0 until childCount - 1) {
                top = paddingTop
                val child = getChildAt(index)
                val childParams = child.layoutParams as? MarginLayoutParams

                // if available space is too small, add an overflow amenity view
                val hidden = index > overflowIndex && childCount >= amenities.size
                // With the usual child count (amenities plus counter) the size check holds, so
                // once one amenity overflows, every later one is hidden without a fit test.
                if (!hidden) {
                    if (childParams != null) {
                        left += childParams.leftMargin
                        top += childParams.topMargin
                    }
                    var totalWidth = left + child.measuredWidth
                    if (childParams != null) totalWidth += childParams.rightMargin
                    // An amenity that is not the last must also leave room for the counter.
                    // Example: parentWidth 300, lastChildWidth 40, and a child ending at 270: only
                    // 30 is left, so it is hidden. If it were the last amenity, it would show,
                    // since 270 ≤ 300.
                    if (totalWidth > parentWidth || parentWidth - totalWidth < lastChildWidth && index != amenities.size - 1) {
                        // The overflowing child itself is hidden, so the last shown index is one
                        // less.
                        overflowIndex = index - 1
                        child.visibility = View.GONE
                    } else {
                        child.visibility = View.VISIBLE
                        child.layout(
                            left, top, left + child.measuredWidth,
                            top + child.measuredHeight
                        )
                        left += child.measuredWidth
                        if (childParams != null) {
                            left += childParams.rightMargin
                        }
                    }
                } else {
                    child.visibility = View.GONE
                }
            }
        }
        if (childCount != 0) {
            val lastChild = getChildAt(childCount - 1)
            // INVISIBLE rather than GONE when everything fits.
            if (overflowIndex == Int.MAX_VALUE) lastChild.visibility = View.INVISIBLE
            else {
                val amenities = this.amenities
                if (amenities != null) {
                    lastChild.visibility = View.VISIBLE
                    lastChild.layout(left, top, left + lastChild.measuredWidth, top + lastChild.measuredHeight)
                    // Counts the hidden amenities. Example: 5 amenities where index 3 overflows
                    // gives overflowIndex 2, so count = 5 - 2 - 1 = 2.
                    val count = amenities.size - overflowIndex - 1
                    (lastChild as TextView).text = "+$count"
                }
            }
        }
    }

    /**
     * Asks for the full single-row width of all children. resolveSize keeps the result within the
     * parent's spec, and onLayout then drops whatever does not fit.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var measuredWidth = 0
        var measuredHeight = 0

        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            // onLayout hides children that do not fit, so every child is still measured and counted.
            // Each child is measured against the full width, since no used width is passed.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val childLayoutParams = child.layoutParams as? MarginLayoutParams?
            if (childLayoutParams == null) {
                measuredWidth += child.measuredWidth
                // The last child is the counter; its width is what onLayout reserves.
                if (i == childCount - 1) lastChildWidth = child.measuredWidth
                measuredHeight = Math.max(child.measuredHeight, measuredHeight)
            } else {
                measuredWidth += child.measuredWidth + childLayoutParams.leftMargin + childLayoutParams.rightMargin
                if (i == childCount - 1) lastChildWidth =
                    child.measuredWidth + childLayoutParams.leftMargin + childLayoutParams.rightMargin
                measuredHeight =
                    Math.max(
                        child.measuredHeight + childLayoutParams.topMargin + childLayoutParams.bottomMargin,
                        measuredHeight
                    )
            }
        }

        // Padding is added once for the whole row, after the child widths and heights.
        measuredWidth += paddingLeft + paddingRight
        measuredHeight += paddingTop + paddingBottom

        setMeasuredDimension(
            resolveSize(measuredWidth, widthMeasureSpec),
            resolveSize(measuredHeight, heightMeasureSpec)
        )
    }
}
