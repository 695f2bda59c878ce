/*
 * Holds tab selection and labels whose strings are read from resources on demand.
 */
package app.state

import android.content.Context
import ui.UiState

class TabsState(
    val selectedIndex: Int,
    val tabs: List<TabLabel>,
    val initialIndex: Int,
    val tabCount: Int,
    val firstTab: TabLabel?,
    val secondTab: TabLabel?
) : UiState {

    class TabLabel(private val labelRes: Int) {

        /**
         * Looks up the string on each call, so no Context is kept.
         */
        fun label(context: Context): String {
            return context.getString(labelRes)
        }
    }
}
