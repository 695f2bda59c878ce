/*
 * Static entry points that forward image-request, navigation and search-navigation building to
 * Actions.factory, supplying defaults for the navigation arguments.
 */
package com.ixlelix.android.fragment

import com.ixlelix.android.ui.SearchDataBundle
import app.res2.Actions
import app.res2.ResourceIds2

internal abstract class NavigationFactory {
    companion object {
        fun imageRequest(imageId: String) = Actions.factory.imageRequest(imageId)

        /**
         * Any argument may be omitted: ids default to 0, strings to null and the colour to
         * ResourceIds2.DEFAULT_COLOR.
         */
        fun buildNavigation(
            icon: Int = 0,
            iconUrl: String? = null,
            text: Int = 0,
            textStr: String? = null,
            accentColor: Int = ResourceIds2.DEFAULT_COLOR
        ) = Actions.factory.navigation(icon, iconUrl, text, textStr, accentColor)

        fun buildSearchNavigation(
            fromScreen: String,
            searchDataBundle: SearchDataBundle?,
            removeDatesStep: Boolean
        ) = Actions.factory.searchNavigation(fromScreen, searchDataBundle, removeDatesStep)
    }
}
