/*
 * Builds a per-widget container from a WidgetModule for one activity and execute id, and lists the
 * ApplicationComponent as its parent.
 */
package com.raltetia.roktsdk.internal.di.widget

import android.app.Activity
import com.raltetia.core.di.Component
import com.raltetia.roktsdk.internal.di.singleton.ApplicationComponent

@Suppress("UnusedPrivateMember")
internal class WidgetComponent(
    activity: Activity,
    executeId: String,
    component: ApplicationComponent,
) : Component(
    modules = listOf(
        WidgetModule(
            activity = activity,
            executeId = executeId,
        )
    ),
    parents = listOf(component)
)
