/*
 * Supplies a fixed set of three tabbed pages for a pager. Positions 0 to 2 map to a page fragment
 * in `getItem` and to a title in `getPageTitle`. Any other position throws
 * `IllegalStateException`.
 */
package com.ixlelix.android.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import res.R

class TabsPagerAdapter(fragmentManager: FragmentManager, private val context: Context) :
    FragmentPagerAdapter(fragmentManager, 1) {

    /**
     * Must match the number of branches in `getItem` and `getPageTitle`, or the pager asks for a
     * position that throws.
     */
    private val pageCount = 3

    /**
     * Returns a new fragment on each call; when to call it is left to the `FragmentManager`.
     */
    override fun getItem(position: Int): Fragment =
        when (position) {
            0 -> SelectMonthlyRateFragment()
            1 -> RateDetailsFragment()
            2 -> SpotDetailsFragment2()
            else -> throw IllegalStateException()
        }

    override fun getCount(): Int = pageCount

    override fun getPageTitle(position: Int): CharSequence =
        when (position) {
            0 -> context.resources.getString(R.string.spotdetail_tab_head)
            1 -> context.resources.getString(R.string.location_tab_head)
            2 -> context.resources.getString(R.string.details_tab_head)
            else -> throw IllegalStateException()
        }
}
