/*
 * Robolectric test of a signed-in account's favourite spots. It seeds facility 101 as a favourite
 * and opens the screen through the account settings row. It then builds FavoriteSpotsActivity from
 * the captured intent and waits until the adapter lists exactly that spot. Finally it taps the
 * spot's heart, confirms the dialog, and expects the empty-state group to replace the list.
 */
package com.ixlelix.android

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import adapters.FavoriteSpotsAdapter
import app.res2.ResourceIds
import com.ixlelix.android.activity.FavoriteSpotsActivity
import com.ixlelix.android.application.IxleLixApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import resources.R

/**
 * Favourite spots as account settings (home's account tab) opens them, signed in against the
 * backend stand-in: a favourited spot lists, and its heart (after the confirmation) removes it.
 */
@RunWith(RobolectricTestRunner::class)
class FavoriteSpotsTest {

    private val app get() = RuntimeEnvironment.getApplication() as IxleLixApplication
    /**
     * Each test gets a fresh StandIn, so the favourite seeded below does not carry over between
     * tests.
     */
    @get:Rule val standIn = StandIn()

    @Test
    fun aFavouritedSpotListsAndItsHeartRemovesIt() {
        // Seeding happens before the screen opens, so the first load already returns facility 101.
        standIn.backend.state().favoriteFor("demo@example.com", 101)
        val intent = openFromAccountSettings(R.id.favorite_spots_row)
        assertEquals(FavoriteSpotsActivity::class.java.name, intent.component?.className)

        // Robolectric only records started activities, so the screen is built from the recorded
        // intent.
        val screen = Robolectric.buildActivity(FavoriteSpotsActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(ResourceIds.resultList)
        // Comparing the whole list to listOf(101L) fails on any extra or duplicated spot, not only
        // on a missing one.
        await { (list.adapter as FavoriteSpotsAdapter).currentList.map { it.facilityId } == listOf(101L) }

        // The card's heart has room to be tapped.
        val heart = row(list, 0)!!.findViewById<View>(ResourceIds.right_image)
        // A zero width or height fails here, before the tap, rather than as a tap that changes
        // nothing.
        assertTrue(heart.width > 0 && heart.height > 0)
        heart.tap()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Removing the only favourite must show resultGroup and hide the list together.
        await { screen.findViewById<View>(ResourceIds.resultGroup).visibility == View.VISIBLE && list.visibility == View.GONE }
    }
}
