/*
 * Registers the bindings for one PartnerDataInfo: the partner data itself, an ExecuteStateBag and
 * event callback fetched from ApplicationStateRepository, a lifecycle observer, and the
 * RoktViewModel factory. Later bindings resolve earlier ones through get(), so the lookups below
 * rely on PartnerDataInfo being registered here.
 */
package com.raltetia.roktsdk.di

import androidx.lifecycle.ProcessLifecycleOwner
import com.raltetia.core.di.Module
import com.raltetia.roktsdk.ApplicationStateRepository
import com.raltetia.roktsdk.ExecuteLifeCycleObserver
import com.raltetia.roktsdk.ExecuteStateBag
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktViewModel

internal class RoktSdkModule(
    pluginId: String,
    partnerDataInfo: PartnerDataInfo
) : Module() {
    init {
        provideModuleScoped<PartnerDataInfo> {
            partnerDataInfo
        }

        // The bag is fetched from ApplicationStateRepository by selectionId rather than built
        // here, so the repository decides which state is returned.
        provideModuleScoped<ExecuteStateBag> {
            get<ApplicationStateRepository>()
                .getExecuteStateBag(get<PartnerDataInfo>().selectionId)
        }

        // The callback is read from the bag, so it follows whichever bag the selectionId picks.
        provideModuleScoped<Rokt.RoktEventCallback> {
            get<ExecuteStateBag>().roktEventCallback
        }

        // Observes the app process lifecycle from ProcessLifecycleOwner, and fetches its temporary
        // lifecycle from the repository by viewName.
        provideModuleScoped<ExecuteLifeCycleObserver> {
            ExecuteLifeCycleObserver(
                context = get(),
                applicationStateRepository = get(),
                partnerDataInfo = get(),
                lifecycle = ProcessLifecycleOwner.get().lifecycle,
                tempExecuteLifeCycle = get<ApplicationStateRepository>()
                    .getTempExecuteLifecycle(get<PartnerDataInfo>().viewName)
            )
        }

        // Arguments are positional, and each get() takes its type from the matching constructor
        // parameter, so their order must match the constructor; getOrNull lets one dependency be
        // absent, and "IO" picks a named binding.
        provideModuleScoped<RoktViewModel.RoktViewModelFactory> {
            RoktViewModel.RoktViewModelFactory(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                pluginId,
                get(),
                getOrNull(),
                get(),
                get("IO")
            )
        }
    }
}
