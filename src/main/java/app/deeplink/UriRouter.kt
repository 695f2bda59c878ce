package app.deeplink

import android.net.Uri

object UriRouter {

    fun parse(externalInput: Uri): DeepLinkRoute {
        // Each pair is split on every "=", so for "a=b=c" the value is "b" and the rest is lost.
        val allValues =
            externalInput.query?.split("&")?.filter { it.isNotEmpty() }?.filter { it.indexOf("=") > 0 }
                ?.map { it.split("=") }?.associate { it[0] to it[1] } ?: mapOf()

        val route = DeepLinkRoutes.findRoute(externalInput.path)
            ?: DeepLinkRoutes.findRoute(externalInput.host)

        val urlParams = route?.extractParams(externalInput) ?: mapOf()
        // On duplicate keys the path parameter wins over the query value.
        val combinedMap = allValues + urlParams

        //Create a Route object
        return route?.routeInitializer?.invoke(combinedMap)
            ?: DeepLinkRoute.RawParams(combinedMap)
    }
}
