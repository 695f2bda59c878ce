/*
 * Row shown when there is no network. Tapping anywhere on it calls the supplied retry function,
 * and bind does nothing because the row carries no item data.
 */
package app.search.adapter

import android.view.View
import android.view.ViewGroup
import app.holders.BindableViewHolder
import app.res2.LayoutRes
import kotlin.reflect.KFunction0

class NoNetworkViewHolder(
        parent: ViewGroup,
        private val onNoNetwork: KFunction0<Unit>
) : BindableViewHolder(parent, LayoutRes.no_network_item) {

    init {
        itemView.setOnClickListener {
            onRetryClick(it)
        }
    }

    override fun bind(item: Any?, position: Int) {
    }

    private fun onRetryClick(v: View) {
        onNoNetwork()
    }

}
