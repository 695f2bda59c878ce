package com.ixlelix.android

import android.content.Intent
import android.widget.Button
import app.res2.ResourceIds
import com.ixlelix.android.activity.MonthlyContactInfoActivity
import com.ixlelix.android.application.IxleLixApplication
import com.ixlelix.components.inputfield.IxleLixInputField
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The monthly parker's contact details (MonthlyContactInfoActivity, ParkerDetailsFragment): without a
 * phone number the details cannot be submitted. In its own class (its own JVM), so that the monthly
 * purchase test signs in on a fresh install.
 */
@RunWith(RobolectricTestRunner::class)
class MonthlyContactInfoTest {

    private val app get() = RuntimeEnvironment.getApplication() as IxleLixApplication
    @get:Rule val standIn = StandIn(null)


    @Test
    fun anEmptyPhoneNumberKeepsTheContactDetailsFromBeingSubmitted() {
        signIn()
        val contact = Robolectric.buildActivity(MonthlyContactInfoActivity::class.java,
            Intent(app, MonthlyContactInfoActivity::class.java).putExtra("parker_full_name", "Demo Driver")).setup().get()
        val submit = contact.findViewById<Button>(ResourceIds.input_form_submit_button)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(submit.isEnabled)
        contact.findViewById<IxleLixInputField>(ResourceIds.input_form_second_field).setText("312-555-0100")
        await { submit.isEnabled }
        assertTrue(submit.isEnabled)
    }
}
