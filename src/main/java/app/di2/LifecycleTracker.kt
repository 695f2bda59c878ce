/*
 * Hooks member injection into the Android lifecycle. register adds activity callbacks to the
 * Application. Each created activity that implements Injectable is injected through
 * ActivityInjector, and each FragmentActivity gets fragment callbacks that inject Injectable
 * fragments just before they attach. Only activities created after register runs are covered, and
 * a second call would register the callbacks again, so it should be called once, early.
 */
package app.di2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import injection.ActivityInjector
import injection.FragmentInjector
import injection.Injectable
import com.ixlelix.android.utility.ActivityLifecycleCallbacksAdapter

abstract class LifecycleTracker {

    companion object {

        fun register(application: Application) {
            application.registerActivityLifecycleCallbacks(ActivityCallbacks())
        }

        private class ActivityCallbacks : ActivityLifecycleCallbacksAdapter() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is Injectable) {
                    ActivityInjector.inject(activity)
                }

                if (activity is FragmentActivity) {
                    // The true flag makes the callbacks fire for child fragments as well, so
                    // nested fragments are also injected.
                    activity.supportFragmentManager?.registerFragmentLifecycleCallbacks(FragmentCallbacks(), true)
                }
            }

            private class FragmentCallbacks: FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentPreAttached(fm: FragmentManager, fragment: Fragment, context: Context) {
                    if (fragment is Injectable) {
                        FragmentInjector.inject(fragment)
                    }
                }
            }
        }

    }

}
