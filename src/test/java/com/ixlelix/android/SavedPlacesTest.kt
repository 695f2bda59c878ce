package com.ixlelix.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import adapters.SavedPlacesAdapter
import adapters.SavedPlacesAdapter.SavedPlaceItem.SavedPlaceEntityItem
import app.res2.ResourceIds
import com.ixlelix.android.activity.AddOrEditSavedPlacesActivity
import com.ixlelix.android.activity.GooglePlaceSearchActivity
import com.ixlelix.android.activity.SavedPlacesActivity
import com.ixlelix.android.application.IxleLixApplication
import com.ixlelix.components.inputfield.IxleLixInputField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import resources.R

/**
 * Saved places as account settings opens them (SavedPlacesActivity), signed in against the
 * backend stand-in: a place added from an address (the place search's result) lists and deletes.
 */
@RunWith(RobolectricTestRunner::class)
class SavedPlacesTest {

    private val app get() = RuntimeEnvironment.getApplication() as IxleLixApplication
    @get:Rule val standIn = StandIn()

    @Test
    fun aPlaceAddedFromAnAddressListsAndDeletes() {
        // "Add" opens the form; its address field opens the place search, whose result fills it.
        val list = Robolectric.buildActivity(SavedPlacesActivity::class.java, openFromAccountSettings(R.id.saved_places_row)).setup()
        list.get().findViewById<View>(R.id.retry_button).performClick()
        val form = Robolectric.buildActivity(AddOrEditSavedPlacesActivity::class.java, awaitStarted(list.get())).setup().get()
        val save = form.findViewById<View>(ResourceIds.input_form_confirm_button)
        await { !save.isEnabled }
        form.findViewById<View>(ResourceIds.input_form_field).performClick()
        val search = awaitStarted(form)
        assertEquals(GooglePlaceSearchActivity::class.java.name, search.component?.className)
        // The live place search (the Places stand-in over the backend stand-in's geocoding) finds an address.
        val searchScreen = Robolectric.buildActivity(GooglePlaceSearchActivity::class.java, search).setup().get()
        searchScreen.findViewById<IxleLixInputField>(ResourceIds.input_field).inputEditText.setText("Harbor")
        val suggestions = searchScreen.findViewById<RecyclerView>(ResourceIds.input_list)
        await { (suggestions.adapter?.itemCount ?: 0) > 0 && suggestions.findViewHolderForAdapterPosition(0) != null }
        suggestions.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        await { searchScreen.isFinishing }
        val place = shadowOf(searchScreen).resultIntent
        val address = place.getStringExtra("formatted_address")!!
        assertEquals("stub-place-101", place.getStringExtra("google_place_id"))
        shadowOf(form).receiveResult(search, Activity.RESULT_OK, place)
        await { save.isEnabled }
        // The address shows in a field as wide as the form.
        val field = form.findViewById<View>(ResourceIds.input_form_field)
        field.rootView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        field.rootView.layout(0, 0, 1080, 1920)
        assertTrue(field.width > 540 && field.bottom <= save.top)
        save.performClick()
        await { form.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)

        // The saved places list shows it.
        val again = Robolectric.buildActivity(SavedPlacesActivity::class.java).setup()
        val rows = again.get().findViewById<RecyclerView>(R.id.items_list)
        await { places(rows) == listOf(address) }

        // Its row opens it for editing; delete (after the confirmation) removes it.
        val row = (0 until rows.adapter!!.itemCount).first { (rows.adapter as SavedPlacesAdapter).currentList[it] is SavedPlaceEntityItem }
        rows.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val edit = Robolectric.buildActivity(AddOrEditSavedPlacesActivity::class.java, awaitStarted(again.get())).setup().get()
        await { edit.findViewById<View>(ResourceIds.input_form_cancel_button).visibility == View.VISIBLE }
        edit.findViewById<View>(ResourceIds.input_form_cancel_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { edit.isFinishing }
        again.pause().resume()
        await { places(rows).isEmpty() }
    }

    private fun places(rows: RecyclerView) = (rows.adapter as SavedPlacesAdapter).currentList
        .filterIsInstance<SavedPlaceEntityItem>().map { it.savedPlace.displayAddress }

}
