/*
 * Turns a list of typed items into RecyclerView rows by mapping each numeric type code to a layout
 * and a holder class. onCreateViewHolder inflates the layout for the code. onBindViewHolder hands
 * off to bindComponent, which casts the holder and the item at that position to the matching pair,
 * stores the item with setComponent and then calls bind. The codes must match those the items pass
 * to BaseListItem, as NotificationsComponent does with 20. Both when blocks must list the same
 * codes.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syvinor.shake.R

internal class ComponentAdapter : BaseListAdapter() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseComponentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so that the layout params from the XML are kept.
        return when (viewType) {
            11 -> HeadingViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_heading,
                    parent,
                    false
                )
            )

            17 -> UserActionViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_user_actions,
                    parent,
                    false
                )
            )

            // Among these holders, only this one also receives the parent's context.
            18 -> NetworkTrafficViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_network_traffic,
                    parent,
                    false
                ),
                parent.context
            )

            19 -> SystemEventsViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_system_events,
                    parent,
                    false
                )
            )

            20 -> NotificationViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_notifications,
                    parent,
                    false
                )
            )

            21 -> CustomLogsViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_custom_logs,
                    parent,
                    false
                )
            )

            22 -> ConsoleLogsViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_console_logs,
                    parent,
                    false
                )
            )

            23 -> UserViewViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_user_view,
                    parent,
                    false
                )
            )

            else -> {
                // A code with no branch here fails at row creation instead of showing an empty
                // row.
                throw RuntimeException("Component not found")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only returns BaseComponentViewHolder
        // subclasses.
        bindComponent(holder as BaseComponentViewHolder, position)
    }

    fun bindComponent(holder: BaseComponentViewHolder, position: Int) {
        // A code listed above but missing here would leave its holder unfilled. Each cast throws
        // ClassCastException if an item's code does not match its class, for example an item with
        // code 20 that is not a NotificationsComponent.
        when (holder.itemViewType) {
            11 -> {
                val headingHolder = holder as HeadingViewHolder
                // bind takes no arguments, so the item for this position has to be stored first.
                // Otherwise a recycled holder would still carry its earlier item.
                headingHolder.setComponent(getItem(position) as HeadingComponent)
                headingHolder.bind()
            }

            17 -> {
                val userActionHolder = holder as UserActionViewHolder
                userActionHolder.setComponent(getItem(position) as UserActionComponent)
                userActionHolder.bind()
            }

            18 -> {
                val networkHolder = holder as NetworkTrafficViewHolder
                networkHolder.setComponent(getItem(position) as NetworkTrafficComponent)
                networkHolder.bind()
            }

            19 -> {
                val systemEventsHolder = holder as SystemEventsViewHolder
                systemEventsHolder.setComponent(getItem(position) as SystemEventsComponent)
                systemEventsHolder.bind()
            }

            20 -> {
                val notificationHolder = holder as NotificationViewHolder
                notificationHolder.setComponent(getItem(position) as NotificationsComponent)
                notificationHolder.bind()
            }

            21 -> {
                val customLogsHolder = holder as CustomLogsViewHolder
                customLogsHolder.setComponent(getItem(position) as CustomLogsComponent)
                customLogsHolder.bind()
            }

            22 -> {
                val consoleLogsHolder = holder as ConsoleLogsViewHolder
                consoleLogsHolder.setComponent(getItem(position) as ConsoleLogComponent)
                consoleLogsHolder.bind()
            }

            23 -> {
                val userViewHolder = holder as UserViewViewHolder
                userViewHolder.setComponent(getItem(position) as UserViewComponent)
                userViewHolder.bind()
            }
        }
    }

}
