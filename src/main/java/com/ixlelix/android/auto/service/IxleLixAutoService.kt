/*
 * Hosts the app as a car app service. It decides which car hosts may connect, gives each new
 * session an AutoSession, and on creation injects its analytics tracker and records the service
 * start.
 */
package com.ixlelix.android.auto.service

import app.analytics.EventTracker
import android.content.pm.ApplicationInfo
import androidx.car.app.CarAppService
import androidx.car.app.R
import androidx.car.app.validation.HostValidator
import auto.AutoSession
import app.inject.ComponentHolder
import injection.Injector
import javax.inject.Inject
import util.Utils

class IxleLixAutoService : CarAppService() {

    @Inject
    lateinit var ixleLixAnalytics: EventTracker

    override fun createHostValidator(): HostValidator =
        when {
            // Debuggable builds accept any host, while other builds accept only the hosts listed
            // in the allowlist array resource.
            applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0 ->
                HostValidator.ALLOW_ALL_HOSTS_VALIDATOR
            else ->
                HostValidator.Builder(applicationContext)
                    .addAllowedHosts(R.array.hosts_allowlist_sample)
                    .build()
        }

    override fun onCreateSession(): AutoSession = AutoSession()

    override fun onCreate() {
        super.onCreate()

        // The package manager decides which injection path is used
        when {
            // Injection has to come before the tracking call below, which uses the injected
            // lateinit tracker.
            Utils.shouldUseComponentHolder(packageManager) ->
                ComponentHolder.Companion.component()
                    .injectAutoService(this)
            else -> Injector.inject(this)
        }

        ixleLixAnalytics.trackBackgroundService(EventTracker.BackgroundService.IxleLixAutoService)
    }
}
