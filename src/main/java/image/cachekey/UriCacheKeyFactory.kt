/*
 * Builds image cache keys from a Uri. Android resource URIs get the current configuration key
 * appended, so a resource cached under one configuration is not reused for another.
 */
package image.cachekey

import android.content.ContentResolver
import android.net.Uri
import request.ContextHolder
import util.ConfigurationUtils

class UriCacheKeyFactory : FormComponentBase {
    override fun createKey(o: Any, holder: ContextHolder): String = uriKey(o as Uri, holder)
    fun uriKey(uri: Uri, holder: ContextHolder): String {
        if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val config = holder.context.resources.configuration
            val key = ConfigurationUtils.configurationKey(config)
            return "$uri-$key"
        }
        return uri.toString()
    }
}
