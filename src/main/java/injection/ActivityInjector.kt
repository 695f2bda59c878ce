package injection

import android.app.Activity
import android.app.Service
import dagger.android.AndroidInjection

/** Injects an activity or a service from the application's component. */
object ActivityInjector {
    fun inject(activity: Activity) = AndroidInjection.inject(activity)

    fun inject(service: Service) = AndroidInjection.inject(service)
}
