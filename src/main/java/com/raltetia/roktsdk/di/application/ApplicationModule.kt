/*
 * Registers application-level bindings: an ApplicationStateRepository built from the listener map,
 * plus an activity observer, a device configuration provider, an init request handler and a font
 * manager. These last four resolve their arguments through get(). RoktSdkModule reads
 * ApplicationStateRepository from here to find state per selectionId and viewName.
 */
package com.raltetia.roktsdk.di.application

import com.raltetia.core.di.Module
import com.raltetia.roktsdk.ActivityLifeCycleObserver
import com.raltetia.roktsdk.ApplicationStateRepository
import com.raltetia.roktsdk.DeviceConfigurationProvider
import com.raltetia.roktsdk.FontManager
import com.raltetia.roktsdk.InitRequestHandler
import com.raltetia.roktsdk.RoktEventListener

internal class ApplicationModule(
    roktEventListenerMap: Map<String, RoktEventListener>
) : Module() {
    init {
        // The repository keeps the String-keyed listener map passed to ApplicationComponent.
        provideModuleScoped<ApplicationStateRepository> {
            ApplicationStateRepository(roktEventListenerMap)
        }

        provideModuleScoped<ActivityLifeCycleObserver> {
            ActivityLifeCycleObserver(get())
        }

        provideModuleScoped<DeviceConfigurationProvider> {
            DeviceConfigurationProvider(get<ApplicationStateRepository>())
        }

        provideModuleScoped<InitRequestHandler> {
            InitRequestHandler(
                get(),
                get(),
                get(),
                get(),
            )
        }

        // The first argument is the binding named "IO"; each of the other seven is resolved by the
        // type of its constructor parameter, in order.
        provideModuleScoped<FontManager> {
            FontManager(
                get("IO"),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }
    }
}
