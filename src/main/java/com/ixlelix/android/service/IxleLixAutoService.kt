package com.ixlelix.android.service

import androidx.car.app.CarAppService
import androidx.car.app.R
import app.analytics.EventTracker
import app.auto.session.AccountAwareSession
import app.booking.util.isAutomotive
import app.inject.ComponentHolder
import injection.ActivityInjector
import javax.inject.Inject
import androidx.car.app.validation.HostValidator

class IxleLixAutoService : CarAppService() {

    @Inject
    lateinit var ixleLixAnalytics: EventTracker

    override fun createHostValidator(): HostValidator {
        // Debuggable builds use the ALLOW_ALL_HOSTS_VALIDATOR. Other builds create one from the application
        // context.
        return if (applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            HostValidator.ALLOW_ALL_HOSTS_VALIDATOR
        } else {
            HostValidator.Builder(applicationContext)
                .addAllowedHosts(R.array.hosts_allowlist_sample)
                .build()
        }
    }

    override fun onCreateSession(): AccountAwareSession {
        return AccountAwareSession()
    }

    /**
     * The injector is chosen by device type. It must run before ixleLixAnalytics is used below.
     */
    override fun onCreate() {
        super.onCreate()
        if (isAutomotive(packageManager)) {
            ComponentHolder.component.injectAutoService(this)
        } else {
            ActivityInjector.inject(this)
        }
        ixleLixAnalytics.trackBackgroundService(EventTracker.BackgroundService.IxleLixAutoService)
    }
}
