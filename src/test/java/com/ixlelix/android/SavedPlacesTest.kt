/*
 * Drives saved places end to end under Robolectric: the list activity, the add/edit form it starts
 * and the place search the form starts, each built by hand from the intent the previous activity
 * started. pickAddress hands the search's result intent back to the form through receiveResult, as
 * the system would. openRow waits until the list holds exactly one address before tapping its row,
 * and saveNewAddress checks both the StandIn backend's stored places and the relisted row. After a
 * save or delete, the tests call pause().resume() on the list before waiting for it to change.
 */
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
import org.robolectric.android.controller.ActivityController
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
    fun aPlaceAddedFromAnAddressListsEditsAndDeletes() {
        // "Add" opens the form; its address field opens the place search, whose result fills it.
        val list = Robolectric.buildActivity(SavedPlacesActivity::class.java, openFromAccountSettings(R.id.saved_places_row)).setup()
        // The retry button is the way into the add form here; its click must start
        // AddOrEditSavedPlacesActivity, whose intent awaitStarted takes.
        list.get().findViewById<View>(R.id.retry_button).performClick()
        // visible() attaches the form's window, so its views can be shown, tapped and laid out.
        val form = Robolectric.buildActivity(AddOrEditSavedPlacesActivity::class.java, awaitStarted(list.get())).setup().visible().get()
        val save = form.findViewById<View>(ResourceIds.input_form_confirm_button)
        // An empty form must not be savable; this is checked before any address is picked.
        await { !save.isEnabled }
        val place = pickAddress(form, "Harbor")
        val address = place.getStringExtra("formatted_address")!!
        assertEquals("stub-place-101", place.getStringExtra("google_place_id"))
        // Save enables once the address is filled, before any name is typed.
        await { save.isEnabled }
        // The address shows in a field as wide as the form.
        val field = form.findViewById<View>(ResourceIds.input_form_field)
        // The window gets no real layout pass here, so it is measured and laid out at exactly
        // 1080x1920 to give the field and button real sizes and positions.
        field.rootView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        field.rootView.layout(0, 0, 1080, 1920)
        // Wider than half the 1080 px window (540) and ending above the save button's top.
        assertTrue(field.width > 540 && field.bottom <= save.top)
        form.findViewById<IxleLixInputField>(ResourceIds.input_form_second_field).inputEditText.setText("Gym")
        save.tap()
        await { form.isFinishing }
        // The form reports RESULT_OK to the list that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)

        // The saved places list shows it; its row opens it for editing, with its address and name.
        val again = Robolectric.buildActivity(SavedPlacesActivity::class.java).setup()
        // The list is rebuilt from a new controller, so the row must come from what was saved, not
        // from the first list's memory.
        val edit = openRow(again, address)
        assertEquals("Gym", edit.findViewById<IxleLixInputField>(ResourceIds.input_form_second_field).getText())
        // The returned address, not the first one, names the row that the delete step opens.
        val moved = saveNewAddress(again, edit)

        // Delete (after the confirmation) removes it.
        val delete = openRow(again, moved)
        // On an edit form the cancel button deletes; the AlertDialog's positive button confirms
        // it.
        delete.findViewById<View>(ResourceIds.input_form_cancel_button).tap()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { delete.isFinishing }
        // Lets the list reload before it is expected to be empty.
        again.pause().resume()
        await { places(again).isEmpty() }
    }

    @Test
    fun aPlaceSavedBeforeSignInOpensForEditing() {
        // Seeded before sign-in with the label "work", so the list must load it from the backend
        // rather than from anything saved on the device.
        standIn.backend.state().addSavedPlace("demo@example.com", "work", "Office", 101)
        signIn()
        val list = Robolectric.buildActivity(SavedPlacesActivity::class.java, openFromAccountSettings(R.id.saved_places_row)).setup()
        val edit = openRow(list, "100 Harbor St, Chicago, IL 60601, US")
        // The stored label "work" shows with a capital first letter.
        assertEquals("Work", edit.findViewById<IxleLixInputField>(ResourceIds.input_form_second_field).getText())
        saveNewAddress(list, edit)
    }

    @Test
    fun thePlaceSearchStaysWhenTheScreenTurns() {
        val list = Robolectric.buildActivity(SavedPlacesActivity::class.java, openFromAccountSettings(R.id.saved_places_row)).setup()
        list.get().findViewById<View>(R.id.retry_button).performClick()
        val form = Robolectric.buildActivity(AddOrEditSavedPlacesActivity::class.java, awaitStarted(list.get())).setup().visible().get()
        form.findViewById<View>(ResourceIds.input_form_field).tap()
        // recreate() destroys and rebuilds the search screen as a configuration change does; its
        // input field must still be shown afterwards.
        val turned = Robolectric.buildActivity(GooglePlaceSearchActivity::class.java, awaitStarted(form)).setup().recreate().get()
        assertTrue(turned.findViewById<IxleLixInputField>(ResourceIds.input_field).isShown)
    }

    /** The form that [address]'s row of [list] opens, once it shows the address. */
    private fun openRow(list: ActivityController<SavedPlacesActivity>, address: String): AddOrEditSavedPlacesActivity {
        // Waits until exactly this one address is listed; any other or extra place keeps the wait
        // going.
        await { places(list) == listOf(address) }
        val rows = list.get().findViewById<RecyclerView>(R.id.items_list)
        // The adapter's list can hold other item kinds, so the first SavedPlaceEntityItem's
        // position is used rather than position 0.
        val row = (0 until rows.adapter!!.itemCount).first { (rows.adapter as SavedPlacesAdapter).currentList[it] is SavedPlaceEntityItem }
        // Needs the row to be bound and laid out; findViewHolderForAdapterPosition is null
        // otherwise.
        rows.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val form = Robolectric.buildActivity(AddOrEditSavedPlacesActivity::class.java, awaitStarted(list.get())).setup().visible().get()
        // The form loads the place after it starts, so the test waits for its address field.
        await { form.findViewById<IxleLixInputField>(ResourceIds.input_form_field).getText() == address }
        return form
    }

    /** Saves another address ("Lake Plaza") on the open [form]: the stand-in keeps it and [list] shows it; gives it. */
    private fun saveNewAddress(list: ActivityController<SavedPlacesActivity>, form: AddOrEditSavedPlacesActivity): String {
        val moved = pickAddress(form, "Lake Plaza").getStringExtra("formatted_address")!!
        val save = form.findViewById<View>(ResourceIds.input_form_confirm_button)
        await { save.isEnabled }
        save.tap()
        await { form.isFinishing }
        // Exactly one stored place, with the new address: editing replaced the place instead of
        // adding another.
        assertEquals(listOf(moved), standIn.backend.state().savedPlaces("demo@example.com").map { it.get("display_address").asString })
        list.pause().resume()
        await { places(list) == listOf(moved) }
        return moved
    }

    /** The place search that [form]'s address field opens: [typed] there, its first suggestion tapped; the place handed back to [form]. */
    private fun pickAddress(form: AddOrEditSavedPlacesActivity, typed: String): Intent {
        // Tapping the address field must start GooglePlaceSearchActivity.
        form.findViewById<View>(ResourceIds.input_form_field).tap()
        val search = awaitStarted(form)
        assertEquals(GooglePlaceSearchActivity::class.java.name, search.component?.className)
        // The live place search (the Places stand-in over the backend stand-in's geocoding) finds an address.
        val searchScreen = Robolectric.buildActivity(GooglePlaceSearchActivity::class.java, search).setup().get()
        searchScreen.findViewById<IxleLixInputField>(ResourceIds.input_field).inputEditText.setText(typed)
        val suggestions = searchScreen.findViewById<RecyclerView>(ResourceIds.input_list)
        // Waits for both a result and a bound first view holder, since an item count alone does
        // not mean row 0 can be clicked yet.
        await { (suggestions.adapter?.itemCount ?: 0) > 0 && suggestions.findViewHolderForAdapterPosition(0) != null }
        suggestions.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        await { searchScreen.isFinishing }
        val place = shadowOf(searchScreen).resultIntent
        // The search's result intent is delivered to the form as the answer to the search intent
        // it started.
        shadowOf(form).receiveResult(search, Activity.RESULT_OK, place)
        return place
    }

    /**
     * Only entity items, in list order, reduced to their displayed addresses.
     */
    private fun places(list: ActivityController<SavedPlacesActivity>) = (list.get().findViewById<RecyclerView>(R.id.items_list).adapter as SavedPlacesAdapter).currentList
        .filterIsInstance<SavedPlaceEntityItem>().map { it.savedPlace.displayAddress }

}
