/*
 * Builds a component from one MarketingModule that depends on the given LayoutComponent.
 */
package com.raltetia.roktux.di.variants.marketing

import com.raltetia.core.di.Component
import com.raltetia.roktux.di.layout.LayoutComponent

/**
 * Each instance creates its own MarketingModule from these arguments.
 */
class MarketingComponent(
    component: LayoutComponent,
    currentOffer: Int,
    customStates: Map<String, Int>
) : Component(
    modules = listOf(MarketingModule(currentOffer, customStates)),
    dependencies = listOf(component)
)
