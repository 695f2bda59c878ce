/*
 * Feeds three fixed search tabs to a pager, mapping positions 0, 1 and 2 to the daily, monthly and
 * airport fragments and their localized titles.
 */
package com.ixlelix.android.ui.search

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.T_2
import app.AppResources

// Behavior 1: only the currently shown fragment is resumed.
class SearchTabFragmentAdapter(
    fragmentManager: FragmentManager,
    private val context: Context
) : T_2(fragmentManager, 1) {
    /**
     * Each call reads the title from the Context's resources. Any position outside 0 to 2 throws
     * IllegalStateException.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> context.resources.getString(AppResources.daily)
            1 -> context.resources.getString(AppResources.monthly)
            2 -> context.resources.getString(AppResources.airport)
            else -> throw IllegalStateException()
        }
    }

    /**
     * getCount, getPageTitle and getItem must stay in step, so adding a tab means raising this
     * count and adding a branch to both when blocks.
     */
    @Suppress("MagicNumber")
    override fun getCount(): Int = 3

    /**
     * Every call creates a new fragment instance, and an out-of-range index throws.
     */
    override fun getItem(
        i: Int
    ): Fragment {
        return when (i) {
            0 -> DailySearchTabFragment()
            1 -> MonthlySearchTabFragment()
            2 -> AirportSearchTabFragment()
            else -> throw IllegalStateException()
        }
    }
}
