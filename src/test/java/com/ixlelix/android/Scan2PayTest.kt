package com.ixlelix.android

import android.content.Intent
import android.net.Uri
import com.ixlelix.android.activity.HomeActivity
import com.ixlelix.android.activity.IxleLixActivity
import com.ixlelix.android.fragment.Scan2PaySpotDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Scan to pay from the app's start: a scan2pay link with a sign code opens the spot of the stand-in's
 * facility with that sign, priced for the next hours; an unknown sign code sends the user home with
 * the app's "facility unavailable" message, which home shows. The spot's photo opens the full-screen viewer.
 */
@RunWith(RobolectricTestRunner::class)
class Scan2PayTest {

    @get:Rule val standIn = StandIn(null)

    private fun open(link: String) =
        openLink(link) as IxleLixActivity

    @Test
    fun aSignCodeLinkShowsThatSpot() {
        val host = open("ixlelix://app/scan2pay/HSG101")
        val view = awaitFragment<Scan2PaySpotDetailsFragment>(host).requireView()
        await { view.findViewById<android.widget.TextView>(R.id.checkoutNoteText).text.isNotEmpty() }
        assertEquals("Harbor Street Garage", view.findViewById<android.widget.TextView>(R.id.checkoutTitleText).text.toString())
        assertTrue(view.findViewById<android.widget.Button>(R.id.checkoutButton).isEnabled)
    }

    @Test
    fun anUnknownSignCodeSendsTheUserHomeWithTheAppsMessage() {
        val host = open("ixlelix://app/scan2pay/NOSUCHSIGN")
        val next = awaitStarted(host)
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        Robolectric.buildActivity(HomeActivity::class.java, next).setup()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.getString(R.string.facilityUnavailableMessage),
            dialog.findViewById<android.widget.TextView>(android.R.id.message).text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo is decoded and drawn
    fun theSpotsPhotoOpensFullScreen() {
        val host = open("ixlelix://app/scan2pay/QWG201")
        val spot = awaitFragment<Scan2PaySpotDetailsFragment>(host)
        // the stand-in's placeholder photo of Queen West Garage (images/201-1.png)
        shownPhoto(spot.getBinding.checkoutImagePager, 0xFFA5533A.toInt()).tap()
        shownPhoto(awaitFragment<com.ixlelix.android.fragment.FacilityImageViewerFragment>(host).getBinding.imagePager, 0xFFA5533A.toInt())
    }
}
