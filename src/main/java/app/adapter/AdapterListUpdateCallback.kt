/*
 * Relays list-change events to the matching range notifications of one RecyclerView adapter.
 * setAdapter must be called first, because while the adapter is null each event is silently
 * dropped.
 */
package app.adapter

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

abstract class AdapterListUpdateCallback : ListUpdateCallback {
    /**
     * Holds the last adapter passed to setAdapter, so replacing it redirects only later events.
     */
    private var adapter: RecyclerView.Adapter<*>? = null

    override fun onInserted(position: Int, count: Int) {
        adapter?.notifyItemRangeInserted(position, count)
    }

    override fun onRemoved(position: Int, count: Int) {
        adapter?.notifyItemRangeRemoved(position, count)
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapter?.notifyItemRangeChanged(position, count, payload)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter?.notifyItemMoved(fromPosition, toPosition)
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        this.adapter = adapter
    }
}
