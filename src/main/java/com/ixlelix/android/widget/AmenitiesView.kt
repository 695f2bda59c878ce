/*
 * Shows a list of amenities as text rows inside a host view group, using one of two inflated
 * layouts picked by a styled attribute at construction. Each call to setAmenities rebuilds the
 * rows from scratch and hides the whole view when there is nothing to show. An amenity whose slug
 * is "touchless" also gets an info icon and opens a dialog when tapped.
 */
package com.ixlelix.android.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.ixlelix.android.datamodel.RateAmenity
import com.ixlelix.android.ixlelix.DialogHelper
import com.ixlelix.ixlelix.R

class AmenitiesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Read only in init to pick the layout to inflate, so changing it after construction does not
     * reinflate anything.
     */
    var layout: AmenitiesLayout = AmenitiesLayout.SCROLL

    private val amenitiesHost: ViewGroup

    private fun showTouchlessModal(amenitiesView: AmenitiesView, view: View) {
        val context = amenitiesView.context
        DialogHelper.showDialog(context, R.string.touchless_modal_title, R.string.touchless_modal_message)
    }

    fun setAmenities(amenities: List<RateAmenity>?) {
        // Clearing first makes repeated calls replace the rows instead of appending to them; a
        // null or empty list then leaves the view GONE.
        amenitiesHost.removeAllViews()

        if (amenities.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        amenities.forEach {
            val amenityView = LayoutInflater.from(context).inflate(R.layout.amenity_textview, amenitiesHost, false) as TextView
            amenityView.text = it.name

            // Only an exact match on "touchless" gets the trailing icon and the click handler.
            if (it.slug == "touchless") {
                val resources = context.resources
                amenityView.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    context.getDrawable(R.drawable.ic_info),
                    null
                )
                amenityView.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.padding)
                amenityView.setOnClickListener { showTouchlessModal(this, it) }
            }

            amenitiesHost.addView(amenityView)
        }
        visibility = View.VISIBLE
    }

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.AmenitiesView)
        // Attribute index 0 is used as an ordinal into AmenitiesLayout: 0 gives SCROLL, 1 gives
        // FLOW, and any larger value throws when indexing values().
        if (attributes.hasValue(0)) {
            val index = attributes.getInt(0, 0)
            layout = AmenitiesLayout.values()[index]
        }
        attributes.recycle()

        when (layout) {
            AmenitiesLayout.FLOW -> LayoutInflater.from(context).inflate(R.layout.view_amenities_flow, this, true)
            else -> LayoutInflater.from(context).inflate(R.layout.view_amenities, this, true)
        }

        val rect = Rect()
        this.getWindowVisibleDisplayFrame(rect)
        // Must follow the inflation above, since the host is a child of the inflated layout and
        // this val has to be set in init.
        amenitiesHost = findViewById(R.id.amenities_host)
    }

    enum class AmenitiesLayout {
        SCROLL,
        FLOW
    }
}
