/*
 * Supplies the three pages of the monthly details pager: billing, redemption and spot tabs, each
 * with a title read from the context's resources.
 */
package com.ixlelix.android.ui.search

import H9.AppResources
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.T_2

class MonthlyDetailsTabFragmentAdapter(
    fragmentManager: FragmentManager,
    private val context: Context
) : T_2(fragmentManager, 1) {

    /**
     * Titles and fragments are both keyed by positions 0 to 2, and both when blocks throw for any
     * other position. Changing this count therefore means extending both.
     */
    private val pageCount = 3

    override fun d() = pageCount

    override fun f(position: Int): CharSequence {
        return when (position) {
            0 -> context.resources.getString(AppResources.billing_tab_title)
            1 -> context.resources.getString(AppResources.information_tab_title)
            2 -> context.resources.getString(AppResources.details_overview_tab_label)
            else -> throw IllegalStateException()
        }
    }

    /**
     * Creates a fresh fragment on each call, e.g. position 1 yields a new
     * RedemptionMonthlyDetailsTabFragment every time.
     */
    override fun t(position: Int): Fragment {
        return when (position) {
            0 -> BillingMonthlyDetailsTabFragment()
            1 -> RedemptionMonthlyDetailsTabFragment()
            2 -> SpotMonthlyDetailsTabFragment()
            else -> throw IllegalStateException()
        }
    }
}
