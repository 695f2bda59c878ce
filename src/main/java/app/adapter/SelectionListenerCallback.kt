/*
 * Extends PagerSnapHelper so that the snap target chosen by the base class on each fling is passed
 * to registered listeners before being returned. Listeners run synchronously in the order they
 * were added, and the position they receive can be RecyclerView.NO_POSITION.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

/**
 * Notifies registered listeners of every position computed by [findTargetSnapPosition].
 */
class SelectionListenerCallback() : PagerSnapHelper() {
    /**
     * Created lazily by addListener. While it is null, notifyListeners does nothing, and a
     * listener added twice is called twice.
     */
    private var listeners: MutableList<PositionListener>? = null
    private fun notifyListeners(position: Int) {
        listeners?.forEach { it.onPositionChanged(position) }
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        val toPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
        notifyListeners(toPosition)
        return toPosition
    }

    fun addListener(listener: PositionListener) {
        if (listeners == null) {
            listeners = mutableListOf()
        }
        listeners!!.add(listener)
    }

    fun interface PositionListener {
        fun onPositionChanged(newPosition: Int)
    }
}
