package com.ixlelix.android

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import spotdetails.SpotDetailsAction
import state.SpotDetailsState
import stubs.backend.StubBackend
import subjects.ActionSubject
import ui.UiEvent
import ui.UiState
import java.util.Calendar

/**
 * Spot details as the search's screens open them: SpotDetailsViewModel (from the app's view-model
 * factory) loads the chosen facility of the backend stand-in for the search's times and shows its
 * header and price; favouriting it reaches the stand-in and is still shown after reopening.
 */
@RunWith(RobolectricTestRunner::class)
class SpotDetailsTest {

    private val app get() = RuntimeEnvironment.getApplication() as IxleLixApplication
    private val backend = StubBackend()

    /** The screen's side of the view model: sends its actions, keeps what comes back. */
    private class Screen : EventHandler {
        val actions = ActionSubject.create<Action2>()
        override val events: Observable<Action2> = actions
        val states = mutableListOf<UiState>()
        val shown = mutableListOf<UiEvent>()
        override fun onStateChanged(state: UiState) { states += state }
        override fun onEvent(event: UiEvent) { shown += event }
    }

    @Before
    fun setUp() {
        startStandIn(backend)
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aFacilitysDetailsShowItsRatesAndFavouritingItPersists() {
        val host = Robolectric.buildActivity(IxleLixActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("ixlelix://app/search"))).setup().get()
        var search: SearchFragment? = null
        await {
            search = host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<SearchFragment>().firstOrNull()
            search != null
        }
        val shared = ViewModelProvider(host)[SpotSearchViewModel::class.java]
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        shared.setStartDateTime(start)
        shared.setEndDateTime((start.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 3) })
        shared.setSelectedSpot(Spot(101L))

        fun open(): Screen {
            val details = ViewModelProvider(ViewModelStore(), search!!.viewModelFactory)[SpotDetailsViewModel::class.java]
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
        assertEquals(setOf(101L), backend.state().favoritesOf("demo@example.com"))

        val reopened = open()
        await { reopened.states.any { it is SpotDetailsState.FavoriteStatus } }
        assertTrue(reopened.states.filterIsInstance<SpotDetailsState.FavoriteStatus>().last().isFavorite)
    }
}
