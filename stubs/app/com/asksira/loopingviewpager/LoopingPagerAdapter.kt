package com.asksira.loopingviewpager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Stand-in for com.asksira.android:loopingviewpager's adapter (see [LoopingViewPager]): pages of
 * [itemList], made by [inflateView] and filled by [bindView] with the item's index in the list.
 * With [isInfinite] and more than one item, page 0 shows the last item and page n + 1 the first.
 */
abstract class LoopingPagerAdapter<T>(
    private var itemList: List<T>,
    private val isInfinite: Boolean
) : PagerAdapter() {

    val isLooping: Boolean get() = isInfinite && itemList.size > 1

    fun setItemList(itemList: List<T>) {
        this.itemList = itemList
        notifyDataSetChanged()
    }

    fun getItem(listPosition: Int): T = itemList[listPosition]

    protected abstract fun inflateView(viewType: Int, container: ViewGroup, listPosition: Int): View

    protected abstract fun bindView(convertView: View, listPosition: Int, viewType: Int)

    override fun getCount(): Int = if (isLooping) itemList.size + 2 else itemList.size

    private fun listPosition(position: Int): Int = if (!isLooping) position else when (position) {
        0 -> itemList.size - 1
        itemList.size + 1 -> 0
        else -> position - 1
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val listPosition = listPosition(position)
        val view = inflateView(0, container, listPosition)
        bindView(view, listPosition, 0)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item
}
