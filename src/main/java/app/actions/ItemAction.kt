/*
 * Action for a location search item, holding its SearchType, text and code; duration defaults to
 * -1 when the caller leaves it out.
 */
package app.actions

import com.ixlelix.android.fragment.LocationSearchFragment2
import mvi.Action2

class ItemAction(
        val type: LocationSearchFragment2.SearchType,
        val item: String,
        val itemCode: String,
        val duration: Long = -1
) : Action2
