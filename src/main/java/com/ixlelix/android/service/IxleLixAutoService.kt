package com.ixlelix.android.service

import androidx.car.app.CarAppService
import androidx.car.app.w0_2
import app.analytics.EventTracker
import app.auto.session.AccountAwareSession
import app.booking.util.isAutomotive
import app.inject.ComponentHolder
import injection.ActivityInjector
import javax.inject.Inject
import y.a_2

class IxleLixAutoService : CarAppService() {

    @Inject
    lateinit var ixleLixAnalytics: EventTracker

    override fun createHostValidator(): a_2 {
        // Debuggable builds use the a_2.e validator. Other builds create one from the application
        // context.
        return if (applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            a_2.e
        } else {
            a_2.b_2(applicationContext)
                .b(w0_2.a)
                .c()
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
            ComponentHolder.instance.component.inject(this)
        } else {
            ActivityInjector.inject(this)
        }
        ixleLixAnalytics.trackBackgroundService(EventTracker.BackgroundService.IxleLixAutoService)
    }
}
