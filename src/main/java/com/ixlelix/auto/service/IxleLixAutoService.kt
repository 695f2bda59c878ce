/*
 * Serves a car app whose sessions each set up the shared startup code and Realm and then show
 * HomeScreen. Before any session starts, the host validator decides which car hosts may connect.
 */
package com.ixlelix.auto.service

import android.content.Intent
import android.content.pm.ApplicationInfo
import androidx.car.app.CarAppService
import androidx.car.app.R
import androidx.car.app.Screen
import androidx.car.app.Session
import androidx.car.app.validation.HostValidator
import app.shared.core.startup.Initializer
import com.ixlelix.auto.screen.HomeScreen
import io.realm.Realm

class IxleLixAutoService : CarAppService() {

    class AutoSession : Session() {
        override fun onCreateScreen(intent: Intent): Screen {
            // Both initializers run before HomeScreen is built. They use the application context
            // rather than the car context, and they run again for every session that asks for a
            // screen.
            Initializer.initialize(carContext.applicationContext)
            Realm.init(carContext.applicationContext)
            return HomeScreen(carContext)
        }
    }

    override fun createHostValidator(): HostValidator {
        return if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            // Debuggable builds accept any host.
            HostValidator.ALLOW_ALL_HOSTS_VALIDATOR
        } else {
            // Non-debuggable builds accept only the hosts listed in the allowlist array resource.
            HostValidator.Builder(applicationContext)
                .addAllowedHosts(R.array.hosts_allowlist_sample)
                .build()
        }
    }

    override fun onCreateSession(): Session {
        // Each call returns a new session object, so no session state is shared between sessions
        // here.
        return AutoSession()
    }
}
