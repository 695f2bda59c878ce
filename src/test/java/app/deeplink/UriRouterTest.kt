/*
 * Checks that UriRouter.parse turns parking links into typed DeepLinkRoute values; Robolectric
 * runs it so android.net.Uri really parses.
 */
package app.deeplink

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UriRouterTest {

    @Test
    fun spotDetailsLinkCarriesFacilityAndQueryTimes() {
        // The path segment 42 becomes facilityId as a Long, while starts and ends come back as the
        // raw query strings.
        val route = UriRouter.parse(Uri.parse("https://parking.example/spot-details/42?starts=2026-12-14T10:00&ends=2026-12-14T12:00"))

        assertTrue(route is DeepLinkRoute.SpotDetails)
        route as DeepLinkRoute.SpotDetails
        assertEquals(42L, route.facilityId)
        assertEquals("2026-12-14T10:00", route.starts)
        assertEquals("2026-12-14T12:00", route.ends)
    }

    @Test
    fun searchLinkKeepsAnEncodedAmpersandInItsValue() {
        // %26 decodes to an ampersand inside search_string instead of splitting the query, so the
        // value keeps all three words.
        val route = UriRouter.parse(Uri.parse("https://parking.example/search?search_string=Ben%20%26%20Jerry%27s&kind=address"))

        assertTrue(route is DeepLinkRoute.SearchRequest)
        route as DeepLinkRoute.SearchRequest
        assertEquals("Ben & Jerry's", route.searchString)
        assertEquals(DeepLinkRoute.SearchRequest.SearchKind.ADDRESS, route.kind)
    }

    @Test
    fun monthlyCityLinkIsMonthlyAndUnknownPathKeepsRawParams() {
        // The monthly segment sets monthly, and the city is the last segment without its -parking
        // suffix.
        val city = UriRouter.parse(Uri.parse("https://parking.example/city/monthly/chicago-parking"))
        assertTrue(city is DeepLinkRoute.CitySearch && city.monthly && city.city == "chicago")

        // A path no route matches still yields RawParams.
        val raw = UriRouter.parse(Uri.parse("https://parking.example/nowhere?a=1"))
        assertTrue(raw is DeepLinkRoute.RawParams)
    }
}
