package base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import injection.Injectable

/**
 * Base for dialogs that inflate their own content view. Being Injectable, its @Inject fields are
 * filled before attach; the string getLayoutResId() names becomes the dialog's title.
 */
abstract class BaseDialogFragment : DialogFragment(), Injectable {

    abstract fun getLayoutResId(): Int

    abstract fun ViewGroup.inflateContentView(): View

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply { setTitle(getLayoutResId()) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return (container ?: FrameLayout(inflater.context)).inflateContentView()
    }
}
