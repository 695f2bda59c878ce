package com.ixlelix.repository

import app.config.AppConfig
import app.favorites.FavoriteSpotsState
import com.ixlelix.domain.usecase.impl.FavoriteSpotsUseCaseImpl2
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The favourites as home's favourite panel reads them (FavoriteSpotsUseCaseImpl2 over
 * FavoriteSpotRepositoryImpl) when the refresh from the server fails.
 */
@RunWith(RobolectricTestRunner::class)
class FavoriteSpotRepositoryTest {

    private val app = StubbedNetwork()
    // A server that drops each connection unanswered after a moment, as a lost network does.
    private val server = ServerSocket(0, 0, InetAddress.getLoopbackAddress())

    @After
    fun tearDown() {
        server.close()
        app.close()
    }

    @Test
    fun aFailedRefreshEndsInTheErrorStateWhileTheCachedListIsStillBeingShown() {
        thread(isDaemon = true) {
            while (!server.isClosed) runCatching { server.accept().use { Thread.sleep(200) } }
        }
        val config = AppConfig(app.context).apply { webBaseUrl = "http://127.0.0.1:${server.localPort}/" }
        val secureApi = app.network.provideSecureService(config, app.login, app.network.provideClientBuilder(config, app.tracker), app.gson, app.flags)
        val favorites = FavoriteSpotsUseCaseImpl2(FavoriteSpotRepositoryImpl(secureApi, app.boxStore, Dispatchers.IO), app.userRepository)

        val states = mutableListOf<FavoriteSpotsState>()
        runBlocking {
            // The panel is still showing the cached (empty) list when the refresh fails.
            favorites().collect { state -> states += state; if (states.size == 1) delay(2000) }
        }

        assertEquals(FavoriteSpotsState.FavoriteSpotsEmptyModel, states.first())
        assertEquals(FavoriteSpotsState.FavoriteSpotsErrorModel::class.java, states.last().javaClass)
    }
}
