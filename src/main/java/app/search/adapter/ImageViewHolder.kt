/*
 * Holder for a fixed image row built in code: an ImageView that fills the parent's width, wraps
 * its height and shows one drawable, with no binding step.
 */
package app.search.adapter

import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.res2.AppDrawables

class ImageViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    ImageView(parent.context)
        .apply {
            layoutParams = AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT)
            setImageResource(AppDrawables.search_list_image)
        }
)
