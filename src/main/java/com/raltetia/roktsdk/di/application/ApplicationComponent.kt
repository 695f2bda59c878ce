/*
 * Builds the application-level component from one ApplicationModule holding the listener map, and
 * lists DataComponent as the component it depends on.
 */
package com.raltetia.roktsdk.di.application

import com.raltetia.core.di.Component
import com.raltetia.data.impl.repository.di.DataComponent
import com.raltetia.roktsdk.RoktEventListener

internal class ApplicationComponent(
    component: DataComponent,
    roktEventListenerMap: Map<String, RoktEventListener>
) : Component(listOf(ApplicationModule(roktEventListenerMap)), listOf(component))
