/*
 * Base holder that inflates layoutRes into parent without attaching it, and leaves subclasses to
 * bind optional data and a position that defaults to RecyclerView.NO_POSITION.
 */
package app.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BindableViewHolder(
    parent: ViewGroup,
    layoutRes: Int
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
    .inflate(layoutRes, parent, false)) {

    abstract fun bind(
        data: Any? = null,
        pos: Int = RecyclerView.NO_POSITION
    )
}
