package com.ixlelix.android

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import adapters.FavoriteSpotsAdapter
import app.res2.Actions
import app.res2.ResourceIds
import com.ixlelix.android.activity.FavoriteSpotsActivity
import com.ixlelix.android.fragment.SpotDetailsFragment
import com.ixlelix.android.fragment.ReservationSummaryFragment
import com.ixlelix.android.activity.CheckoutActivity
import androidx.lifecycle.ViewModelStore
import app.checkout.event.FavoriteEventAction
import com.ixlelix.android.activity.IxleLixActivity
import com.ixlelix.android.application.IxleLixApplication
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.fragment.SearchFragment
import com.ixlelix.android.viewmodel.SpotDetailsViewModel
import com.ixlelix.android.viewmodel.SpotSearchViewModel
import io.reactivex.rxjava3.core.Observable
import mvi.Action2
import mvi.EventHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import spotdetails.SpotDetailsAction
import state.SpotDetailsState
import subjects.ActionSubject
import ui.UiEvent
import ui.UiState

/**
 * Spot details as the search's screens open them: SpotDetailsViewModel (from the app's view-model
 * factory) loads the chosen facility of the backend stand-in for the search's times and shows its
 * header and price; favouriting it reaches the stand-in and is still shown after reopening. The
 * screen (SpotDetailsFragment, through the nav graph's launchSpotDetails) shows the facility, its
 * price and images, and its heart saves the favourite that favourite spots then lists; its Book opens the
 * reservation summary (ReservationSummaryFragment), whose book button starts CheckoutActivity. Its photo (the
 * stand-in's placeholder) shows in the image pager, a tap opens it full screen (FacilityImageViewerFragment) until back;
 * a facility without photos shows no pager.
 */
@RunWith(RobolectricTestRunner::class)
class SpotDetailsTest {

    private val app get() = RuntimeEnvironment.getApplication() as IxleLixApplication
    @get:Rule val standIn = StandIn()

    /** The screen's side of the view model: sends its actions, keeps what comes back. */
    private class Screen : EventHandler {
        val actions = ActionSubject.create<Action2>()
        override val events: Observable<Action2> = actions
        val states = mutableListOf<UiState>()
        val shown = mutableListOf<UiEvent>()
        override fun onStateChanged(state: UiState) { states += state }
        override fun onEvent(event: UiEvent) { shown += event }
    }

    /** The search screen of IxleLixActivity (as a search link opens it) with the stand-in's [facility] chosen for three hours tomorrow. */
    private fun searchWithFacilityChosen(facility: Long): Pair<IxleLixActivity, SearchFragment> {
        val search = openSearch()
        val host = search.requireActivity() as IxleLixActivity
        val shared = ViewModelProvider(host)[SpotSearchViewModel::class.java]
        shared.chooseThreeHoursTomorrow()
        shared.setSelectedSpot(Spot(facility))
        return host to search
    }

    @Test
    fun theDetailsScreenShowsTheFacilityAndItsHeartListsItInFavouriteSpots() {
        val (host, search) = searchWithFacilityChosen(102L)
        search.findNavController().navigate(Actions.spotDetails("list view"))
        val screen = awaitFragment<SpotDetailsFragment>(host)
        val view = screen.requireView()
        await { view.findViewById<TextView>(com.ixlelix.android.R.id.spot_title_text_view).text.isNotEmpty() }
        assertEquals("Lake Plaza Lot", view.findViewById<TextView>(com.ixlelix.android.R.id.spot_title_text_view).text.toString())
        // Three hours of the stand-in's $4 an hour.
        await { view.findViewById<TextView>(com.ixlelix.android.R.id.price_text_view).text.toString() == "$12" }
        assertEquals(View.VISIBLE, view.findViewById<View>(com.ixlelix.android.R.id.image_pager).visibility)

        val menu = screen.getBinding.toolbarLayout.root.menu
        // The heart shows the favourite status once it has come (tinted), unfavourited here.
        await { menu.findItem(resources.R.id.action_favorite)?.iconTintList != null }
        assertFalse(menu.findItem(resources.R.id.action_favorite).isChecked)
        menu.performIdentifierAction(resources.R.id.action_favorite, 0)
        await { standIn.backend.state().favoritesOf("demo@example.com") == setOf(102L) }

        val favourites = Robolectric.buildActivity(FavoriteSpotsActivity::class.java, openFromAccountSettings(resources.R.id.favorite_spots_row)).setup().get()
        val list = favourites.findViewById<RecyclerView>(ResourceIds.resultList)
        await { (list.adapter as FavoriteSpotsAdapter).currentList.map { it.facilityId } == listOf(102L) }

        // Book (platform checkout off) opens the reservation summary of the spot; its book button starts checkout.
        val book = view.findViewById<android.view.ViewGroup>(com.ixlelix.android.R.id.reviews_layout)
        assertEquals(app.getString(com.ixlelix.android.R.string.checkout_action), (book.getChildAt(0) as TextView).text.toString())
        book.performClick()
        val summary = awaitFragment<ReservationSummaryFragment>(host)
        assertEquals("Lake Plaza Lot", summary.getBinding.titleText.text.toString())
        summary.getBinding.actionButton.performClick()
        assertEquals(CheckoutActivity::class.java.name, awaitStarted(host).component?.className)
    }

    @Test
    fun aFacilityTheStandInDoesNotKnowShowsTheLoadError() {
        val (host, search) = searchWithFacilityChosen(999L)
        search.findNavController().navigate(Actions.spotDetails("list view"))
        await {
            host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<com.ixlelix.android.fragment.NotificationDialogFragment>().firstOrNull()
                ?.view?.findViewById<TextView>(ResourceIds.title_text)?.text?.toString() == app.getString(res.R.string.spot_load_error)
        }
    }

    @Test
    fun aFacilitysDetailsShowItsRatesAndFavouritingItPersists() {
        val (host, search) = searchWithFacilityChosen(101L)
        val shared = ViewModelProvider(host)[SpotSearchViewModel::class.java]

        fun open(): Screen {
            val details = ViewModelProvider(ViewModelStore(), search.viewModelFactory)[SpotDetailsViewModel::class.java]
            details.setSearchViewModel(shared)
            return Screen().also {
                details.attachView(it)
                it.actions.accept(SpotDetailsAction.ScreenOpened("search results"))
            }
        }

        val screen = open()
        await { screen.states.any { it is SpotDetailsState.FavoriteStatus } }
        val header = screen.states.filterIsInstance<SpotDetailsState.SpotHeader>().single()
        assertEquals("Harbor Street Garage", header.title)
        assertTrue(screen.states.filterIsInstance<SpotDetailsState.PriceInfoWithDiscount>().single().total.isNotBlank())
        assertTrue(!screen.states.filterIsInstance<SpotDetailsState.FavoriteStatus>().last().isFavorite)

        screen.actions.accept(SpotDetailsAction.SaveFavoriteAction(true))
        await { screen.shown.any { it is FavoriteEventAction.FavoriteEvent && it.favorite } }
        assertEquals(setOf(101L), standIn.backend.state().favoritesOf("demo@example.com"))

        val reopened = open()
        await { reopened.states.any { it is SpotDetailsState.FavoriteStatus } }
        assertTrue(reopened.states.filterIsInstance<SpotDetailsState.FavoriteStatus>().last().isFavorite)
    }

    @Test
    fun aStayStartingTodayAtTheFacilityIsHeadedTodayOnAPhoneWhoseDateDiffers() {
        val facilityZone = java.util.TimeZone.getTimeZone("America/Chicago")
        val device = java.util.TimeZone.getDefault()
        // One of these two zones is always on another date than Chicago.
        java.util.TimeZone.setDefault(listOf("Pacific/Kiritimati", "Pacific/Pago_Pago").map { java.util.TimeZone.getTimeZone(it) }
            .first { java.util.Calendar.getInstance(it)[java.util.Calendar.DATE] != java.util.Calendar.getInstance(facilityZone)[java.util.Calendar.DATE] })
        try {
            val (host, search) = searchWithFacilityChosen(101L)
            val shared = ViewModelProvider(host)[SpotSearchViewModel::class.java]
            val start = java.util.Calendar.getInstance(facilityZone).apply { set(java.util.Calendar.HOUR_OF_DAY, 12); set(java.util.Calendar.MINUTE, 0) }
            shared.setStartDateTime(start)
            shared.setEndDateTime((start.clone() as java.util.Calendar).apply { add(java.util.Calendar.HOUR_OF_DAY, 3) })
            val details = ViewModelProvider(ViewModelStore(), search.viewModelFactory)[SpotDetailsViewModel::class.java]
            details.setSearchViewModel(shared)
            val screen = Screen().also {
                details.attachView(it)
                it.actions.accept(SpotDetailsAction.ScreenOpened("search results"))
            }
            await { screen.states.any { it is SpotDetailsState.SpotHeader } }
            assertEquals("Today 12:00pm", screen.states.filterIsInstance<SpotDetailsState.SpotHeader>().single().startDate)
        } finally {
            java.util.TimeZone.setDefault(device)
        }
    }

    /** The colour of the stand-in's placeholder photo of Lake Plaza Lot (images/102-1.png). */
    private val lakePlazaPhoto = 0xFF3A7CA5.toInt()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo is decoded and drawn
    fun theFacilitysPhotoShowsAndATapOpensItFullScreenUntilBack() {
        val (host, search) = searchWithFacilityChosen(102L)
        search.findNavController().navigate(Actions.spotDetails("list view"))
        val details = awaitFragment<SpotDetailsFragment>(host)
        val photo = shownPhoto(details.getBinding.imagePager, lakePlazaPhoto)
        val stripHeight = photo.height
        photo.tap()

        // the viewer shows the same photo, full screen
        val viewer = awaitFragment<com.ixlelix.android.fragment.FacilityImageViewerFragment>(host)
        assertTrue(shownPhoto(viewer.getBinding.imagePager, lakePlazaPhoto).height > stripHeight)
        host.onBackPressedDispatcher.onBackPressed()
        shownPhoto(awaitFragment<SpotDetailsFragment>(host).getBinding.imagePager, lakePlazaPhoto)
    }

    @Test
    fun aFacilityWithoutPhotosShowsNoPager() {
        val (host, search) = searchWithFacilityChosen(101L)
        search.findNavController().navigate(Actions.spotDetails("list view"))
        val view = awaitFragment<SpotDetailsFragment>(host).requireView()
        await { view.findViewById<TextView>(com.ixlelix.android.R.id.spot_title_text_view).text.toString() == "Harbor Street Garage" }
        assertEquals(View.GONE, view.findViewById<View>(com.ixlelix.android.R.id.image_pager).visibility)
    }
}
