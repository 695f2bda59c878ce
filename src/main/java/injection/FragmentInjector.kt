package injection

import androidx.fragment.app.Fragment
import dagger.android.support.AndroidSupportInjection

/** Injects a fragment from its activity's (or the application's) injector. */
object FragmentInjector {
    fun inject(fragment: Fragment) = AndroidSupportInjection.inject(fragment)
}
