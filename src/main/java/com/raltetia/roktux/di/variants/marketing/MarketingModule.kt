package com.raltetia.roktux.di.variants.marketing

import com.raltetia.core.di.Module
import com.raltetia.roktux.viewmodel.variants.MarketingViewModel
import coroutines.AppDispatchers

/**
 * A Module that provides a ViewModel Factory.
 * currentOffer and customState are passed in when this module is created and handed on to the factory.
 */
class MarketingModule(currentOffer: Int, customState: Map<String, Int>) : Module() {
    init {
        // Module scoped, so there is one factory per MarketingComponent and the currentOffer and
        // customState fixed at creation are reused for every ViewModel it makes.
        provideModuleScoped(MarketingViewModel.MarketingViewModelFactory::class.java) {
            MarketingViewModel.MarketingViewModelFactory(currentOffer, get(), get(AppDispatchers::class.java, "IO"), customState)
        }
    }
}
