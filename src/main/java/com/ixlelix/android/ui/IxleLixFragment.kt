/*
 * Provides an abstract base fragment that owns a view binding, injected services, toolbar setup, a
 * single permission request channel and a styled Snackbar helper. Lifecycle order matters:
 * onAttach injects dependencies, onCreate registers the permission launcher, onCreateView builds
 * the binding through createBinding, and onViewCreated styles the parent and hands the binding to
 * initViews. The binding exists only between onCreateView and onDestroyView, and each assignment
 * to toolbarOptions reapplies the toolbar.
 */
package com.ixlelix.android.ui

import activity.SignInController

import analytics.AnalyticsTracker2

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.o_2
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.P_2
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController

import base.BaseFragment

import binding.ViewBinding

import com.google.android.material.snackbar.Snackbar
import com.ixlelix.android.util.InsetUtils
import com.ixlelix.android.util.applyBackgroundColor

import contract.RequestPermissionContract

import injection.Injector

import javax.inject.Inject

import kotlin.properties.Delegates

import login.LoginController

import preferences.UserPreference

import resources.ColorRes
import resources.DrawableRes
import resources.IdRes

/**
 * Subclasses supply the binding and view setup through createBinding and initViews, since
 * onCreateView and onViewCreated are final.
 */
abstract class IxleLixFragment<T : ViewBinding> :
    BaseFragment(),
    IxleLixFragmentUI<T>,
    IxleLixFragmentNav {

    @Inject
    lateinit var userPreferences: UserPreference

    @Inject
    lateinit var ixleLixAnalytics: AnalyticsTracker2

    @Inject
    lateinit var loginController: LoginController

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Holds the binding only while the view exists, so the fragment can outlive its view without
     * keeping it.
     */
    private var _binding: T? = null
    private lateinit var permissionRequestLauncher: SignInController
    private var permissionResponseFunction: (Boolean) -> Unit = {}
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    val binding: T get() = _binding!!

    protected val navController by lazy { findNavController() }
    /**
     * The parent check runs once, on first read, and the result is cached for the fragment's
     * lifetime.
     */
    private val parentIsNavHost: Boolean by lazy { parentFragment as? NavHostFragment != null }
    private val isHostedInNavHost: Boolean get() = parentIsNavHost

    /**
     * Set top level Toolbar properties for this fragment.  Will update the given Toolbar
     * whenever set.
     */
    protected var toolbarOptions by Delegates.observable(ToolbarOptions()) { _, _, toolBarOptions ->
        updateToolbar(toolBarOptions)
    }

    /**
     * Delegates.observable does not fire for the initial ToolbarOptions(), so this runs only when
     * toolbarOptions is assigned; when h() returns null the assignment changes nothing.
     */
    private fun updateToolbar(toolBarOptions: ToolbarOptions): Toolbar? =
        toolBarOptions.h()?.apply {
            if (toolBarOptions.f()) {
                setNavigationIcon(toolBarOptions.d())
                P_2.b(this).forEach { child ->
                    (child as? o_2)?.also {
                        // Each o_2 returned by P_2.b(this) gets a single-colour tint list from the
                        // colour resource c().
                        it.imageTintList =
                            ColorStateList.valueOf(
                                ContextCompat.c(context, toolBarOptions.c())
                            )
                        it.refreshDrawableState()
                    }
                }
                setNavigationOnClickListener(
                    toolBarOptions.e() ?: View.OnClickListener {
                        // The default handler finishes the activity only when isNavigationLocked()
                        // is false and navController.Z() returns false.
                        if (!isNavigationLocked() && !navController.Z()) {
                            requireActivity().finish()
                        }
                    }
                )
            } else {
                setupWithNavController(
                    navController,
                    AppBarConfiguration(setOf(navController.E()!!.z()))
                )
            }
            toolBarOptions.g()?.also { setTitle(it) }
            title?.also { title = it }
            toolBarOptions.b()?.also { inflateMenu(it) }
            toolBarOptions.a()?.also { setOnMenuItemClickListener(it) }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must run before any @Inject field is read, so it comes straight after
        // super.onAttach.
        Injector.inject(this)
        setUpNavigation(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // AndroidX requires result launchers to be registered before the fragment reaches the
        // created state, which is why this happens in onCreate and not on demand.
        permissionRequestLauncher =
            registerForActivityResult(RequestPermissionContract()) { response ->
                permissionResponseFunction(response)
            }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ):
        View {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroy() {
        // Break potential memory leak by dereferencing held Activity from Launchers
        if (::permissionRequestLauncher.isInitialized) {
            permissionRequestLauncher.c()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the fragment may stay alive, for example on a back stack, after its view
        // is gone.
        _binding = null
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The default background is set before initViews, so a subclass that calls
        // setParentBackgroundColor there overrides it.
        setParentBackgroundColor(ColorRes.fragment_background)
        initViews(binding)
    }

    /**
     * When this fragment's parent is a [NavHostFragment], set the background color of the
     * parent's View.
     */
    protected fun setParentBackgroundColor(
        backgroundRes:
        Int
    ) {
        if (isHostedInNavHost) {
            parentFragment?.view?.applyBackgroundColor(
                ResourcesCompat.d(resources, backgroundRes, context?.theme)
            )
        }
    }

    /**
     * Shows a Snackbar instance that is styled by IxleLix's visual language.
     *
     * @param message The Message text as a [String] or a [SpannedString]
     * @param anchorView A [View] which the IxleLix Snackbar should be bound to
     * @param modifyFunction A Function to customize the generated [Snackbar] instance.
     */
    protected fun showSnackbar(
        message: CharSequence,
        anchorView: View = requireActivity().findViewById(android.R.id.content),
        modifyFunction: (Snackbar) -> Unit = {}
    ) {
        val snackbar =
            Snackbar
                .make(
                    anchorView,
                    message,
                    Snackbar.LENGTH_LONG
                )
                .apply {
                    G().apply {
                        setBackgroundColor(ContextCompat.c(context, ColorRes.snackbar_background))
                        findViewById<TextView>(IdRes.snackbar_text).apply {
                            setTextColor(ContextCompat.c(context, ColorRes.snackbar_text))
                            // Longer messages are cut off after five lines.
                            maxLines = 5
                        }
                        if (InsetUtils.hasBottomInset(requireActivity())) {
                            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                                // The inset is added to the margin the Snackbar already has; each
                                // call builds a new Snackbar, so the margin does not grow across
                                // calls.
                                bottomMargin += InsetUtils.getBottomInset(context)
                            }
                        }
                        background = ContextCompat.e(context, DrawableRes.snackbar_background)
                    }
                }
        // Runs after the default styling, so changes made by the caller take precedence, and
        // before W() is called.
        modifyFunction(snackbar)
        snackbar.W()
    }

    protected fun requestPermission(permission: String, responseFunction: (Boolean) -> Unit) {
        // Only one callback is kept: a second request made before the first answer arrives
        // replaces the first callback, and both answers go to the second one.
        permissionResponseFunction = responseFunction
        // Calling this before onCreate throws UninitializedPropertyAccessException, because the
        // launcher is lateinit.
        permissionRequestLauncher.a(permission)
    }
}
