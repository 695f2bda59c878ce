/*
 * Base for the app's screens: it requires a BaseActivity host, tracks whether it is attached,
 * reports lifecycle steps to the crash handler, and offers snackbar, error dialog, back navigation
 * and toolbar helpers. The snackbar helpers hand off to the host BaseActivity, and setUpToolbar
 * ties the fade of the collapsing content to the app bar's scroll offset.
 */
package com.ixlelix.android.fragment

import app.analytics.EventTracker
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import base.ScreenFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.ixlelix.android.activity.BaseActivity
import com.ixlelix.repository.LoginController
import app.crash.CrashHandler
import javax.inject.Inject
import app.res2.AppDrawables
import app.res2.ResourceIds
import app.di2.DialogStyleProvider

open class BaseFragment : ScreenFragment(), DialogStyleProvider {
    @Inject
    lateinit var crashHandler: CrashHandler

    @Inject
    lateinit var loginController: LoginController

    @Inject
    lateinit var ixleLixAnalytics: EventTracker

    /**
     * True from onAttach(Activity) until onDetach clears it.
     */
    protected var attached = false

    /**
     * Rejects any host that is not a BaseActivity; the check runs after super, so the fragment's
     * activity is already set.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity !is BaseActivity) {
            throw IllegalArgumentException("BaseFragment may only be attached to BaseActivity")
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        attached = true
    }

    /**
     * Fades the view as the app bar collapses: with a scroll range of 200 and an offset of -50,
     * alpha is 1 - 50/200 = 0.75; a zero range keeps alpha at 1 and avoids dividing by zero.
     */
    private fun updateToolbarAlpha(view: View, appBarLayout: AppBarLayout, verticalOffset: Int) {
        val totalScrollRange = appBarLayout.totalScrollRange
        view.alpha = if (totalScrollRange == 0) 1.0f
        else 1.0f - Math.abs(verticalOffset).toFloat() / totalScrollRange
    }

    fun showSnackbar(
        text: Int,
        view: View? = null,
        startIcon: Drawable? = null,
        modify: (Snackbar.() -> Unit)? = null
    ) = showSnackbar(getText(text), view, startIcon, modify)

    /**
     * Does nothing when the fragment has no activity; otherwise the host BaseActivity shows the
     * snackbar.
     */
    fun showSnackbar(
        message: CharSequence,
        view: View? = null,
        startIcon: Drawable? = null,
        modify: (Snackbar.() -> Unit)? = null
    ) {
        (activity as BaseActivity?)?.showSnackbar(
            message, view, startIcon, modify
        )
    }

    protected fun navigateBack() {
        val activity = activity ?: return

        val manager = activity.supportFragmentManager
        // With an empty back stack there is nothing to pop, so the whole activity is closed
        // instead.
        if (manager.backStackEntryCount == 0) {
            activity.finish()
            return
        }

        // Any exception from popBackStack is dropped, leaving the current screen in place.
        try {
            manager.popBackStack()
        } catch (_: Exception) {
        }
    }

    /**
     * Defaults to 0; subclasses return a string resource for their title.
     */
    open fun getToolbarTitleRes(): Int = 0

    /**
     * Needs a created view that holds the toolbar, app bar and collapsing content ids, and an
     * AppCompatActivity host, or it throws. Each call adds another offset listener.
     */
    protected fun setUpToolbar() {
        val toolbar = requireView().findViewById<Toolbar>(ResourceIds.toolbar)!!

        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(toolbar)

        // The drawable is wrapped so DrawableCompat can tint it white; a missing drawable leaves
        // the toolbar's icon unchanged.
        val icon = ResourcesCompat.getDrawable(resources, AppDrawables.navigationIcon, null)?.let {
            val wrapped = DrawableCompat.wrap(it)
            DrawableCompat.setTint(wrapped, Color.WHITE)
            wrapped
        }
        icon?.let { toolbar.setNavigationIcon(it) }

        val appBar = requireView().findViewById<AppBarLayout>(ResourceIds.appBarLayout)!!
        val ghostView = requireView().findViewById<View>(ResourceIds.collapsingContent)!!
        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { bar, offset ->
            updateToolbarAlpha(ghostView, bar, offset)
        })
    }

    /**
     * Each of onCreate, onPause, onResume and onDestroy reports this fragment to crashHandler
     * after the superclass step.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        crashHandler.logActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        crashHandler.logFragment(this)
    }

    override fun onDetach() {
        super.onDetach()
        attached = false
    }

    override fun onPause() {
        super.onPause()
        crashHandler.logNamed(this)
    }

    override fun onResume() {
        super.onResume()
        crashHandler.logUnknown(this)
    }

    /** An error message with an OK button, shown at once. */
    fun showErrorMessage(message: String) {
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    fun showErrorDialog(@StringRes messageRes: Int) = showErrorMessage(getString(messageRes))
}
