/*
 * Builds a tabbed tooltip state from a tooltip type. It finishes the screen when the type is null
 * or when the tab layout or root is clicked. The initial-load action runs showToolTip, which sends
 * one TabsState whose index, drawable and text fields are each chosen from the type. Click actions
 * go to handleTabAction.
 */
package com.ixlelix.android.viewmodel

import android.view.Gravity
import app.actions.TooltipEvent
import app.actions.TooltipEvent.OnViewClick.ViewType
import app.checkout.event.FinishEvent
import app.res2.AppDrawables
import app.res2.ResourceIds2
import app.state.TabsState
import app.state.TabsState.TabLabel
import com.ixlelix.android.datamodel.ToolTipType
import mvi.Action2 as MviAction

class ToolTipViewModel : BaseMviViewModel() {
    private fun showToolTip(type: ToolTipType?) {
        when (type) {
            // A null type has nothing to show, so the screen finishes at once and no state is
            // sent.
            null -> sendEvent(FinishEvent.Finish.INSTANCE)
            else -> sendState(
                TabsState(
                    selectedIndex = when (type) {
                        // selectedIndex holds a Gravity constant: END for airport, CENTER for
                        // monthly and START for any other type.
                        ToolTipType.AIRPORT -> Gravity.END
                        ToolTipType.MONTHLY -> Gravity.CENTER
                        else -> Gravity.START
                    },
                    tabs = listOf(
                        TabLabel(ResourceIds2.tooltip_tab_default),
                        TabLabel(ResourceIds2.tooltip_tab_monthly),
                        TabLabel(ResourceIds2.tooltip_tab_airport),
                    ),
                    initialIndex = when (type) {
                        // initialIndex follows the order of the three tab labels above: 1 for
                        // monthly, 2 for airport and 0 for every other type.
                        ToolTipType.MONTHLY -> 1
                        ToolTipType.AIRPORT -> 2
                        else -> 0
                    },
                    tabCount = when (type) {
                        // tabCount receives a drawable id chosen per type: the airport, monthly or
                        // default tooltip icon.
                        ToolTipType.AIRPORT -> AppDrawables.ic_tooltip_airport
                        ToolTipType.MONTHLY -> AppDrawables.ic_tooltip_monthly
                        else -> AppDrawables.ic_tooltip_default
                    },
                    firstTab = when (type) {
                        // This expression has no else branch, so it compiles only while these five
                        // cases cover every ToolTipType. A new type therefore needs its own title
                        // here.
                        ToolTipType.AIRPORT -> TabLabel(ResourceIds2.tooltip_title_airport)
                        ToolTipType.MONTHLY -> TabLabel(ResourceIds2.tooltip_title_monthly)
                        ToolTipType.MULTIPLE_DAYS -> TabLabel(ResourceIds2.tooltip_title_multiple_days)
                        ToolTipType.WORK -> TabLabel(ResourceIds2.tooltip_title_work)
                        ToolTipType.EVENTS -> TabLabel(ResourceIds2.tooltip_title_events)
                    },
                    secondTab = when (type) {
                        // Only airport and monthly have their own description; every other type
                        // shares the default one.
                        ToolTipType.AIRPORT -> TabLabel(ResourceIds2.tooltip_description_airport)
                        ToolTipType.MONTHLY -> TabLabel(ResourceIds2.tooltip_description_monthly)
                        else -> TabLabel(ResourceIds2.tooltip_description_default)
                    },
                ),
            )
        }
    }

    private fun handleTabAction(viewType: ViewType) {
        when (viewType) {
            ViewType.TAB_LAYOUT, ViewType.ROOT -> sendEvent(FinishEvent.Finish.INSTANCE)
            // Clicks on the tooltip itself do nothing, so the screen stays open.
            ViewType.TOOLTIP -> {
            }
        }
    }

    override fun interpret(action: MviAction) {
        when (action) {
            is TooltipEvent.InitialLoad -> showToolTip(action.toolTipType)
            is TooltipEvent.OnViewClick -> handleTabAction(action.viewType)
        }
    }
}
