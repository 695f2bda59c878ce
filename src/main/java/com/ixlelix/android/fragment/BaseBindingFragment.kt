/*
 * A base fragment that owns a view binding while its view exists, receives injected dependencies,
 * requests runtime permissions and styles toolbars and snackbars. Lifecycle order matters:
 * onAttach injects the fields and installs the back handler, onCreate registers the permission
 * launcher, and onCreateView builds the binding through createBinding. onViewCreated then tints
 * the system bars and passes the binding to onBindingCreated, and onDestroyView drops it.
 * Assigning toolbarOptions reconfigures the toolbar at once, and its default Up action first asks
 * isBackNavigationHandled.
 */
package com.ixlelix.android.fragment

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.viewbinding.ViewBinding
import app.analytics.EventTracker
import app.res2.AppDrawables
import app.res2.ColorResources
import app.res2.ResourceIds
import app.res2.DimenRes
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.ixlelix.android.ui.IxleLixFragmentNav
import com.ixlelix.android.ui.IxleLixFragmentUI
import com.ixlelix.android.ui.ToolbarOptions
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.android.util.ScreenUtils
import com.ixlelix.android.util.applySystemBarsStyle
import com.ixlelix.repository.SessionManager
import injection.FragmentInjector
import javax.inject.Inject
import kotlin.properties.Delegates

abstract class BaseBindingFragment<T : ViewBinding> : Fragment(), IxleLixFragmentUI<T>, IxleLixFragmentNav {

    @Inject
    lateinit var userPreferences: AppPreferences

    @Inject
    lateinit var ixleLixAnalytics: EventTracker

    @Inject
    lateinit var loginController: SessionManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var _binding: T? = null
    /**
     * Throws NullPointerException outside the span from onCreateView to onDestroyView, because
     * _binding is null there.
     */
    val getBinding get() = _binding!!

    /**
     * Resolved once, on first use, so the fragment must already sit in a navigation host by then;
     * the same controller is reused afterwards.
     */
    protected val navController: NavController by lazy { findNavController() }

    /**
     * Fires on every assignment, including one with equal options, and never for the initial
     * default, so a toolbar is configured only after a subclass assigns options.
     */
    protected var toolbarOptions: ToolbarOptions by Delegates.observable(ToolbarOptions()) { _, _, new ->
        configureToolbar(new)
    }

    /**
     * Checked once, on first use, and cached for the fragment's lifetime.
     */
    private val hasNavHostParent: Boolean by lazy { parentFragment is NavHostFragment }

    private lateinit var permissionRequestLauncher: ActivityResultLauncher<String>
    /**
     * A single slot: a second requestPermission before the first answer replaces the callback, so
     * only the later caller is notified.
     */
    private var permissionResponseFunction: (Boolean) -> Unit = {}

    /**
     * Tints the system bars of the containing view when this fragment is hosted by a [NavHostFragment].
     */
    protected fun applyBackgroundColor(@ColorRes colorResId: Int) {
        if (hasNavHostParent) {
            parentFragment?.view?.applySystemBarsStyle(
                ResourcesCompat.getColor(resources, colorResId, context?.theme)
            )
        }
    }

    /**
     * Returns null and does nothing when no toolbar is set; the observable setter ignores the
     * returned toolbar.
     */
    private fun configureToolbar(options: ToolbarOptions): Toolbar? {
        return options.toolbar?.apply {
            if (options.showNavIcon) {
                setNavigationIcon(options.navIconResId)
                // Tints each image button child, which includes the navigation button that
                // setNavigationIcon has just created.
                children.forEach { view ->
                    if (view is AppCompatImageButton) {
                        view.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, options.navIconColor))
                        view.refreshDrawableState()
                    }
                }

                // A supplied listener wins. The default lets the subclass consume the click first,
                // then pops the back stack, and finishes the activity only when there is nothing
                // to navigate up to.
                setNavigationOnClickListener(
                    options.navigationOnClickListener ?: View.OnClickListener {
                        if (this@BaseBindingFragment.isBackNavigationHandled()) {
                            return@OnClickListener
                        }
                        if (!navController.navigateUp()) {
                            requireActivity().finish()
                        }
                    }
                )
            } else {
                // Treats the current destination as the only top-level one, so no Up arrow is
                // shown there. The !! throws if the graph has no current destination yet.
                val navController = navController
                val appBarConfiguration = AppBarConfiguration
                    .Builder(setOf(navController.currentDestination!!.id))
                    .setOpenableLayout(null)
                    .setFallbackOnNavigateUpListener { false }
                    .build()
                setupWithNavController(navController, appBarConfiguration)
            }
            if (options.showIxleLixLogo) setLogo(AppDrawables.ixlelix_logo)
            // The title and menu are applied after the navigation setup in both branches.
            options.titleResId?.run(this::setTitle)
            title?.run(this::setTitle)
            options.menuResId?.run(this::inflateMenu)
            options.menuItemClickListener?.run(this::setOnMenuItemClickListener)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injecting here makes the @Inject fields usable from onCreate onward; reading them
        // earlier throws UninitializedPropertyAccessException.
        FragmentInjector.inject(this)
        installBackHandler()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launchers must be registered before the fragment starts. The result goes through the
        // mutable callback field so each requestPermission call can supply its own handler.
        permissionRequestLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { permissionResponseFunction(it) }
    }

    /**
     * Final, so subclasses provide their view only through createBinding.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = createBinding(inflater, container)
        return getBinding.root
    }

    override fun onDestroy() {
        // Guards against onCreate never having reached the registration.
        if (::permissionRequestLauncher.isInitialized) {
            permissionRequestLauncher.unregister()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the binding doesn't keep the destroyed view hierarchy alive.
        _binding = null
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before onBindingCreated, so a subclass can call applyBackgroundColor there to
        // override the default colour.
        applyBackgroundColor(ColorResources.background)
        onBindingCreated(getBinding)
    }

    /**
     * Must be called after onCreate; before that, the lateinit launcher throws.
     */
    protected fun requestPermission(permission: String, responseFunction: (Boolean) -> Unit) {
        permissionResponseFunction = responseFunction
        permissionRequestLauncher.launch(permission)
    }

    protected fun showSnackbar(
        message: CharSequence,
        anchorView: View = requireActivity().findViewById(android.R.id.content)!!,
        startIcon: Drawable? = null,
        modifyFunction: (Snackbar) -> Unit = {}
    ) {

        val snackbar = Snackbar.make(anchorView, message, Snackbar.LENGTH_LONG)

        val view: View = snackbar.view
        view.setBackgroundColor(ContextCompat.getColor(view.context, ColorResources.snackbarBackground))

        view.findViewById<TextView>(ResourceIds.snackbarText)?.apply {
            setTextColor(ContextCompat.getColor(context, ColorResources.snackbarText))

            if (startIcon != null) {
                setCompoundDrawablesWithIntrinsicBounds(startIcon, null, null, null)
                compoundDrawablePadding = resources.getDimensionPixelSize(DimenRes.iconPadding)
            }

            // Caps the message at five lines, whether or not an icon is shown.
            maxLines = 5
        }

        // With a translucent navigation bar, the bottom margin grows by the bar's height so the
        // snackbar sits above it. Reassigning layoutParams makes the view apply the new margin.
        if (ScreenUtils.isTranslucentNavigation(requireActivity())) {
            with(view.layoutParams as ViewGroup.MarginLayoutParams) {
                bottomMargin += ScreenUtils.getNavigationBarHeight(view.context)
                view.layoutParams = this
            }
        }
        view.background = ContextCompat.getDrawable(view.context, AppDrawables.snackbarBackground)
        // Runs last, so the caller can override any styling above before the snackbar is shown.
        modifyFunction(snackbar)
        snackbar.show()
    }
}
