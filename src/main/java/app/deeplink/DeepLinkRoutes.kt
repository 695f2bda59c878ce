/*
 * Holds an ordered list of path patterns, each paired with a function that builds a DeepLinkRoute
 * from a param map; the init block fills it once when the object is first used. findRoute trims
 * surrounding slashes from the path and returns the first registered UriRoute whose matches
 * accepts it, so when more than one would accept, the earliest registered wins.
 */
package app.deeplink

/**
 * Deep link path patterns, matched in the order they are registered.
 */
object DeepLinkRoutes {
    /**
     * LinkedHashSet keeps insertion order for find; a UriRoute equal to one already present is not
     * added again.
     */
    private val routes = LinkedHashSet<UriRoute>()

    private fun register(path: String, routeInitializer: (Map<String, String>) -> DeepLinkRoute?) {
        routes.add(UriRoute(path, routeInitializer))
    }

    init {
        // Two patterns lead to the same ParkingPass route.
        register("parking-pass/{int:reservation_id}", ::parkingPass)
        register("pass/{int:reservation_id}", ::passDetails)
        register("search", ::searchRequest)
        register("airport/{string:city}/{string:airport_code}-parking", ::airportSearch)
        register("city/{string:city}-parking", ::citySearch)
        // Monthly variants use separate builders that pass monthly = true, since the flag comes
        // from the path, not from params.
        register("city/monthly/{string:city}-parking",
            ::citySearchMonthly
        )
        register("destination/{string:city}/{string:destination}-parking",
            ::destinationSearch
        )
        register("destination/monthly/{string:city}/{string:destination}-parking",
            ::destinationSearchMonthly
        )
        register("spot-details/{int:facility_id}", ::spotDetails)
        register("commuter-benefits", ::commuterBenefits)
        register("forgot-password/{string:user_id}/{string:reset_token}", ::passwordReset)
        register("account-verification", ::accountVerification)
        register("promotions/credit-offer/{string:offer_id}", ::creditOffer)
        register("tooltip/{string:tool_tip_type}", ::tooltip)
        // The scan2pay pattern with a sign code is checked before the bare scan2pay one, and
        // builds SignCodeScan instead of Scan2Pay.
        register("scan2pay/{string:signCode}", ::scanSignCode)
        register("scan2pay", ::scan2Pay)
        register("my-account/verify-email-change", ::emailChange)
        register("my-account/verify", ::verifyAccount)
    }

    private fun emailChange(it: Map<String, String>) = DeepLinkRoute.EmailChangeVerification(it)
    private fun verifyAccount(it: Map<String, String>) = DeepLinkRoute.VerifyAccount(it)
    private fun searchRequest(it: Map<String, String>) = DeepLinkRoute.SearchRequest(it)
    private fun airportSearch(it: Map<String, String>) = DeepLinkRoute.AirportSearch(it)
    private fun spotDetails(it: Map<String, String>) = DeepLinkRoute.SpotDetails(it)
    private fun destinationSearch(it: Map<String, String>) = DeepLinkRoute.DestinationSearch(it)
    private fun destinationSearchMonthly(it: Map<String, String>) = DeepLinkRoute.DestinationSearch(it, monthly = true)
    private fun citySearch(it: Map<String, String>) = DeepLinkRoute.CitySearch(it)
    private fun citySearchMonthly(it: Map<String, String>) = DeepLinkRoute.CitySearch(it, monthly = true)
    private fun commuterBenefits(it: Map<String, String>) = DeepLinkRoute.CommuterBenefits(it)
    private fun parkingPass(it: Map<String, String>) = DeepLinkRoute.ParkingPass(it)
    private fun passDetails(it: Map<String, String>) = DeepLinkRoute.ParkingPass(it)
    private fun passwordReset(it: Map<String, String>) = DeepLinkRoute.PasswordReset(it)
    /**
     * account-verification yields a ServerMessage, which reads message, success and code.
     */
    private fun accountVerification(it: Map<String, String>) = DeepLinkRoute.ServerMessage(it)
    private fun creditOffer(it: Map<String, String>) = DeepLinkRoute.CreditOffer(it)
    private fun tooltip(it: Map<String, String>) = DeepLinkRoute.ToolTip(it)
    private fun scanSignCode(it: Map<String, String>) = DeepLinkRoute.SignCodeScan(it)
    private fun scan2Pay(it: Map<String, String>) = DeepLinkRoute.Scan2Pay(it)

    /**
     * A null path becomes empty; "/search/" and "search" both reach matches as "search".
     */
    fun findRoute(path: String?): UriRoute? = routes.find { route ->
        route.matches((path ?: "").trimSlashes())
    }
}
