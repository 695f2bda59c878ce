/*
 * Resolves a JSON deep link payload to a route: a canonical URL goes to UriRouter, else the
 * Android URL's path picks a DeepLinkRoutes entry, else RawParams keeps the payload.
 */
package app.deeplink

import android.net.Uri
import org.json.JSONObject

/**
 * Turns deep link data received as JSON into a [DeepLinkRoute].
 */
object DeepLinkParser {

    fun parse2(externalInput: JSONObject): DeepLinkRoute {
        // optBoolean gives false for a missing key, so payloads without the flag stop here.
        if (!externalInput.optBoolean("+match_guaranteed")) {
            return DeepLinkRoute.RawParams(mapOf("MatchNotGuaranteed" to externalInput.toString()))
        }
        val androidPath = externalInput.optString("\$android_url")
        val canonicalPath = externalInput.optString("\$canonical_url")
        // The canonical URL takes priority; optString gives an empty string for a missing key,
        // which isNullOrBlank treats as absent.
        if (!canonicalPath.isNullOrBlank()) {
            return UriRouter.parse(Uri.parse(canonicalPath))
        } else if (androidPath.isNullOrBlank()) {
            return DeepLinkRoute.RawParams(mapOf("UnknownParams" to externalInput.toString()))
        } else {
            val path = Uri.parse(androidPath).path
            // Route fields are read from these JSON keys; the path only chooses the route.
            val params = externalInput.keys().asSequence().map { externalInput.toParam(it) }.toMap()
            // No matching pattern, or an initializer returning null, falls back to RawParams with
            // the same params.
            return DeepLinkRoutes.findRoute(path)?.routeInitializer?.invoke(params) ?: DeepLinkRoute.RawParams(params)
        }
    }

    private fun JSONObject.toParam(key: String): Pair<String, String>
            = key to optString(key)
}
