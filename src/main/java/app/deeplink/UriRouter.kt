package app.deeplink

import android.net.Uri

object UriRouter {

    fun parse(externalInput: Uri): DeepLinkRoute {
        // Each pair is split on its first "=", so for "a=b=c" the value is "b=c".
        val allValues =
            externalInput.encodedQuery?.split("&")?.filter { it.isNotEmpty() }?.filter { it.indexOf("=") > 0 }
                ?.map { it.split("=", limit = 2) }?.associate { Uri.decode(it[0]) to Uri.decode(it[1]) } ?: mapOf()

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
