/*
 * Carries a location search query together with the SearchType it belongs to.
 */
package app.actions

import com.ixlelix.android.fragment.LocationSearchFragment2
import mvi.Action2

class SearchAction2(
        val type: LocationSearchFragment2.SearchType,
        val query: String
) : Action2
