package base

import android.content.Context
import androidx.fragment.app.Fragment
import injection.FragmentInjector

/**
 * Base for fragments whose @Inject fields are filled from the app component: injects before
 * super.onAttach.
 */
abstract class ScreenFragment : Fragment() {

    override fun onAttach(context: Context) {
        FragmentInjector.inject(this)
        super.onAttach(context)
    }
}
