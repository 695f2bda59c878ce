/*
 * Fills one network traffic row from a NetworkTrafficItem, which must be assigned before bind. The
 * title and status code are shown as text and share one color, computed by h3.a_2.d from the
 * item's count. The status code's text size is taken from the item's ratio, and a click calls the
 * item's onPressed.
 */
package com.syvinor.shake.internal

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class NetworkTrafficViewHolder(itemView: View, private val context: Context) :
    BaseComponentViewHolder(itemView) {

    lateinit var component: NetworkTrafficItem

    private val contentView: TextView =
        itemView.findViewById<TextView>(R.id.shake_sdk_network_traffic_content)
    private val statusCodeView: TextView =
        itemView.findViewById<TextView>(R.id.shake_sdk_network_traffic_status_code)

    override fun bind() {
        // Set again on every bind, so a reused row calls the item it is currently showing.
        itemView.setOnSafeClickListener { component.onPressed.invoke() }

        contentView.text = component.title
        statusCodeView.text = component.statusCode

        contentView.setTextColor(h3.a_2.d(context, component.count))
        statusCodeView.setTextColor(h3.a_2.d(context, component.count))

        // ratio is used directly as a size in scaled pixels.
        statusCodeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, component.ratio)
    }
}
