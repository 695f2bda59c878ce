/*
 * Registers the bindings a CommonComponent resolves: the application Context, IO and Main
 * dispatchers, the process lifecycle, a diagnostic coroutine scope, a lifecycle observer, a font
 * store, the SDK config, and asset and preference utilities. The interface types resolve by
 * delegating to their implementation bindings. Factories that need Context, Lifecycle or the Main
 * dispatcher fetch them from the same container through get.
 */
package com.raltetia.core.di

import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.raltetia.common.api.FontFamilyStore
import com.raltetia.common.api.RoktLifeCycleObserver
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.AssetUtil
import com.raltetia.core.utilities.FontFamilyStoreImpl
import com.raltetia.core.utilities.PreferenceUtil
import com.raltetia.core.utilities.RoktLifeCycleObserverImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal class CommonModule(val context: Context, val fontFilePathMap: Map<String, String>)
    : Module() {

    companion object {
        /**
         * These binding names tell apart entries that share one type, such as the two
         * CoroutineDispatcher bindings.
         */
        const val MAIN = "MAIN"
        const val IO = "IO"
        const val DIAGNOSTIC = "DIAGNOSTIC"
    }

    init {
        // Application level instances
        provideModuleScoped(Context::class.java) { context.applicationContext }
        provideModuleScoped(CoroutineDispatcher::class.java, IO) { Dispatchers.IO }
        provideModuleScoped(CoroutineDispatcher::class.java, MAIN) { Dispatchers.Main }
        // This is the lifecycle of the whole app process from ProcessLifecycleOwner, not of any
        // single activity.
        provideModuleScoped(Lifecycle::class.java) { ProcessLifecycleOwner.get().lifecycle }
        provideModuleScoped(CoroutineScope::class.java, DIAGNOSTIC) {
            // SupervisorJob keeps one failed child coroutine from cancelling the scope or its
            // siblings, and handler receives their uncaught exceptions.
            CoroutineScope(SupervisorJob() + get(CoroutineDispatcher::class.java, MAIN) + handler)
        }

        // Observers
        provide(RoktLifeCycleObserver::class.java) {
            get(RoktLifeCycleObserverImpl::class.java)
        }
        // RoktLifeCycleObserver resolves through this binding, so requests for the interface and
        // for the implementation both get what this binding yields.
        provideModuleScoped(RoktLifeCycleObserverImpl::class.java) {
            RoktLifeCycleObserverImpl(get(Context::class.java), get(Lifecycle::class.java))
        }

        // Fonts
        provide(FontFamilyStore::class.java) {
            get(FontFamilyStoreImpl::class.java)
        }
        provideModuleScoped(FontFamilyStoreImpl::class.java) {
            FontFamilyStoreImpl(fontFilePathMap)
        }

        // SDK Configuration
        provideModuleScoped(RoktSdkConfig::class.java) {
            RoktSdkConfig()
        }

        // Utils
        provideModuleScoped(AssetUtil::class.java) {
            AssetUtil(get(Context::class.java))
        }
        provideModuleScoped(PreferenceUtil::class.java) {
            PreferenceUtil(get(Context::class.java))
        }
    }

    /**
     * Prints the stack trace and also logs the exception text at debug level.
     */
    private val handler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
        Log.d("", "$throwable")
    }
}
