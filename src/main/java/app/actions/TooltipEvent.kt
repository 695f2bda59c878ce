/*
 * Tooltip actions: a click on the root, tab layout or tooltip view, and an initial load with an
 * optional tooltip type.
 */
package app.actions

import com.ixlelix.android.datamodel.ToolTipType
import mvi.Action2 as Action

sealed class TooltipEvent: Action {
    data class OnViewClick(val viewType: ViewType) : TooltipEvent() {
        enum class ViewType {
            ROOT, TAB_LAYOUT, TOOLTIP
        }
    }

    data class InitialLoad(val toolTipType: ToolTipType?) : TooltipEvent()
}
