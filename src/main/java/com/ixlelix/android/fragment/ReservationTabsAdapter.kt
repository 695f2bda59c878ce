package com.ixlelix.android.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import resources.R

class ReservationTabsAdapter(@Suppress("deprecation") fragmentManager: FragmentManager, private val context: Context) :
    // 1: only the current page's fragment is resumed
    FragmentPagerAdapter(fragmentManager, 1) {

    /**
     * Must match the positions handled by getPageTitle and getItem; a position at or beyond this count throws in
     * both.
     */
    private val pageCount = 3

    /**
     * Tab title for each position; any position other than 0 to 2 throws IllegalStateException.
     */
    override fun getPageTitle(position: Int) = when (position) {
        0 -> context.resources.getString(R.string.activity_home_tab_reservation)
        1 -> context.resources.getString(R.string.activity_home_tab_search)
        2 -> context.resources.getString(R.string.activity_home_tab_weekly_parking)
        else -> throw IllegalStateException()
    }

    override fun getCount() = pageCount

    /**
     * Builds a new fragment for each position; order must stay in step with the titles in getPageTitle.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> PowerBookingFragment()
        1 -> SearchFormFragment()
        2 -> SearchDatesFragment()
        else -> throw IllegalStateException()
    }
}
