package com.ixlelix.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import adapters.VehicleListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.res2.ResourceIds
import com.ixlelix.repository.LoginController
import app.analytics.EventTracker
import com.ixlelix.android.activity.CheckoutActivity
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.ui.SearchDataBundle
import java.util.Calendar
import com.ixlelix.android.activity.AddLicensePlateActivity
import com.ixlelix.android.activity.AddOrEditVehicleActivity
import com.ixlelix.android.activity.ChooseVehicleActivity
import com.ixlelix.android.activity.SimpleSearchActivity
import com.ixlelix.android.activity.VehiclesActivity
import com.ixlelix.android.application.IxleLixApplication
import com.ixlelix.components.inputfield.IxleLixInputField
import org.junit.After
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
 * Vehicles as the account screen opens them (VehiclesActivity), signed in against the backend
 * stand-in: the first vehicle is added with a plate and state (an empty plate is refused), listed,
 * edited and deleted.
 */
@RunWith(RobolectricTestRunner::class)
class VehiclesTest {

    private val app get() = RuntimeEnvironment.getApplication() as IxleLixApplication
    @get:Rule val standIn = StandIn()

    /** Signing out clears the store (the other test starts without vehicles). */
    @After
    fun tearDown() {
        (app.component.getRepository() as LoginController).logOut()
    }

    @Test
    fun aVehicleAddedWithPlateAndStateListsEditsAndDeletes() {
        // No vehicle yet: the screen opens the add form at once.
        val vehicles = Robolectric.buildActivity(VehiclesActivity::class.java, openFromAccountSettings(R.id.vehicles_row)).setup()
        val add = awaitStarted(vehicles.get())
        assertEquals(AddOrEditVehicleActivity::class.java.name, add.component?.className)
        val added = saveVehicle(add, "ABC 123", "IL", vehicleType = "Toyota Camry")
        shadowOf(vehicles.get()).receiveResult(add, Activity.RESULT_OK, added)
        // The stand-in's vehicle holds the state and the make and model picked from the pickers' lists.
        val saved = standIn.backend.state().vehicles("demo@example.com").single()
        assertEquals("Illinois", saved.getAsJsonObject("license_plate").get("state").asString)
        assertEquals(listOf("Toyota", "Camry"), listOf("make", "model").map { saved.getAsJsonObject("info").get(it).asString })

        val list = vehicles.get().findViewById<RecyclerView>(R.id.refreshableListRecyclerList)
        assertEquals(listOf("ABC 123"), rows(list, listOf("ABC 123")))

        // Choosing a vehicle (as checkout opens it) lists the same vehicle.
        val choose = Robolectric.buildActivity(ChooseVehicleActivity::class.java, ChooseVehicleActivity.newIntent(vehicles.get())).setup().get()
        val choices = choose.findViewById<RecyclerView>(R.id.refreshableListRecyclerList).adapter as VehicleListAdapter
        await { choices.currentList.map { it.vehicleId } == listOf(added.getLongExtra("RESULT_VEHICLE_ID", -1L)) }

        // A tap on the row opens it for editing; a new plate is saved, after a rotation of the form.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val edit = awaitStarted(vehicles.get())
        saveVehicle(edit, "XYZ 789", "IN", rotated = true)
        vehicles.pause().resume()
        assertEquals(listOf("XYZ 789"), rows(list, listOf("XYZ 789")))

        // Deleting it (after the confirmation) leaves no vehicle, and the list screen closes.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val form = Robolectric.buildActivity(AddOrEditVehicleActivity::class.java, awaitStarted(vehicles.get())).setup().get()
        form.findViewById<View>(R.id.tertiary_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { form.isFinishing }
        vehicles.pause().resume()
        await { vehicles.get().isFinishing }
    }

    /**
     * With two vehicles, the one picked from checkout's vehicle row (not the default) is shown and booked, and the spot is
     * fetched again for it (its vehicle info id) and applied.
     */
    @Test
    fun theVehicleChosenAtCheckoutIsShownAndBooked() {
        val other = standIn.backend.state().addVehicle("demo@example.com", "OTHER 1", "Honda", "Civic")
        standIn.backend.state().addVehicle("demo@example.com", "DFLT 2", "Ford", "Focus")
        standIn.backend.state().addCard("demo@example.com", "tok_4242424242424242")
        signIn()
        val tomorrow = { h: Int -> Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, h) } }
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, CheckoutActivity.buildIntent(app,
            searchData = SearchDataBundle(101L, tomorrow(10), tomorrow(13), SearchType.TRANSIENT), checkoutSource = EventTracker.CheckoutSource.SEARCH)).setup().get()
        val row = checkout.findViewById<ViewGroup>(R.id.checkout_vehicle_fragment).getChildAt(0)
        await { row.findViewById<TextView>(ResourceIds.pair_subtitle)?.text?.endsWith("DFLT 2") == true }

        val spotBefore = checkout.mCheckoutViewModel.spot
        row.performClick()
        val chooserIntent = awaitStarted(checkout)
        val chooser = Robolectric.buildActivity(ChooseVehicleActivity::class.java, chooserIntent).setup().get()
        val list = chooser.findViewById<RecyclerView>(R.id.refreshableListRecyclerList)
        await { list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920); list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition((list.adapter as VehicleListAdapter).currentList.indexOfFirst { it.vehicleId == other })!!.itemView.performClick()
        val select = chooser.findViewById<View>(ResourceIds.refreshableListRetryButton)
        assertTrue(select.isEnabled)
        select.performClick()
        await { chooser.isFinishing }
        shadowOf(checkout).receiveResult(chooserIntent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)

        await { row.findViewById<TextView>(ResourceIds.pair_subtitle)?.text?.endsWith("OTHER 1") == true }
        await { checkout.mCheckoutViewModel.getViewState().value?.paymentMethod != null }
        assertEquals(other, checkout.mCheckoutViewModel.getViewState().value?.vehicleId)
        val infoId = standIn.backend.state().vehicleInfoId("demo@example.com", other)
        await { infoId in standIn.backend.state().spotSearchVehicles() && checkout.mCheckoutViewModel.spot !== spotBefore }
        checkout.findViewById<View>(R.id.purchase_button).performClick()
        awaitStarted(checkout)
        assertEquals(listOf(other), standIn.backend.state().reservedVehicles())
    }

    /**
     * Sets the plate and the state (picked by the code the state list shows) on the vehicle form [intent] opens, and the
     * make and model (found by typing it) where [vehicleType] is given, and saves it; the form's result. [rotated]: the
     * form and the plate screen are recreated first, as on rotation.
     */
    private fun saveVehicle(intent: Intent, plate: String, state: String, vehicleType: String? = null, rotated: Boolean = false): Intent {
        val form = Robolectric.buildActivity(AddOrEditVehicleActivity::class.java, intent).setup().let { if (rotated) it.recreate() else it }.get()
        if (vehicleType != null) {
            form.findViewById<View>(ResourceIds.fourth_row).tap()
            val typePicker = awaitStarted(form)
            shadowOf(form).receiveResult(typePicker, Activity.RESULT_OK, pick(typePicker, vehicleType, typed = vehicleType))
            await { form.findViewById<TextView>(ResourceIds.third_label).text.contains(vehicleType) }
        }
        form.findViewById<View>(R.id.second_row).tap()
        val plateIntent = awaitStarted(form)
        val plateScreen = Robolectric.buildActivity(AddLicensePlateActivity::class.java, plateIntent).setup().let { if (rotated) it.recreate() else it }.get()
        val plateField = plateScreen.findViewById<IxleLixInputField>(R.id.formButtonFirstField)
        val submit = plateScreen.findViewById<View>(R.id.formButtonSubmitButton)
        plateScreen.findViewById<View>(R.id.formButtonSecondField).tap()
        val statePicker = awaitStarted(plateScreen)
        shadowOf(plateScreen).receiveResult(statePicker, Activity.RESULT_OK, pick(statePicker, state))
        // An empty plate is refused: the submit button goes off as the text is cleared.
        plateField.inputEditText.setText(plate)
        await { submit.isEnabled }
        plateField.inputEditText.setText("")
        await { !submit.isEnabled }
        plateField.inputEditText.setText(plate)
        await { submit.isEnabled }
        submit.tap()
        await { plateScreen.isFinishing }
        shadowOf(form).receiveResult(plateIntent, Activity.RESULT_OK, shadowOf(plateScreen).resultIntent)

        // The form's rows stand in one column, none over another: the plate, the make and model, then save.
        val content = form.findViewById<View>(android.R.id.content)
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        content.layout(0, 0, 1080, 1920)
        val rows = listOf(R.id.second_row, ResourceIds.fourth_row, R.id.quaternary_button).map { form.findViewById<View>(it) }
        assertTrue(rows.all { it.height > 0 } && rows.zipWithNext().all { (above, below) -> above.bottom <= below.top })
        form.findViewById<View>(R.id.quaternary_button).tap()
        await { form.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        return shadowOf(form).resultIntent
    }

    /** Clicks [view] as a finger would: only a shown, enabled control. */
    /** The plate each row of [list] shows, once they are [expected] (or after 5 s). */
    private fun rows(list: RecyclerView, expected: List<String>): List<String> {
        fun shown() = (0 until (list.adapter?.itemCount ?: 0)).map {
            val row = list.findViewHolderForAdapterPosition(it)?.itemView ?: return emptyList<String>()
            row.findViewById<TextView>(ResourceIds.valueText).text.toString().substringAfter(" | ")
        }
        runCatching { await { shown() == expected } }
        return shown()
    }

}
