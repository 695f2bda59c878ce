/*
 * Small extensions for Android views, windows, dialogs and intents used across screens. Several of
 * them accept a null Activity and return at once, so callers need no null check.
 * applySystemBarsStyle sets the status-bar icon appearance and installs an insets listener. That
 * listener redraws the background and padding through applyInsetsPadding each time insets arrive.
 * The visibility helpers build on each other: setVisibleIf shows with show or hides with
 * setGoneOrInvisible, whose default is GONE.
 */
package com.ixlelix.android.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.transition.Transition
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.TextViewCompat
import res.AppDimens
import app.res2.AppDrawables
import drawables.InsetsBackgroundDrawable
import com.ixlelix.android.datamodel.VisualFlag
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputLayout
import androidx.core.content.res.ResourcesCompat
import timber.log.Timber

/**
 * Both system bar backgrounds are excluded so they stay fixed, and the same transition serves for
 * entering and exiting.
 */
fun Activity?.applyWindowTransition(transition: Transition) {
    if (this == null) {
        return
    }
    transition.excludeTarget(android.R.id.statusBarBackground, true)
    transition.excludeTarget(android.R.id.navigationBarBackground, true)
    window.enterTransition = transition
    window.exitTransition = transition
}

fun Resources.dpToPx(dp: Float): Float {
    // Adding 0.5 makes a later toInt round to nearest: 10dp at density 2.625 gives 26.75, which
    // truncates to 26.
    return (dp * displayMetrics.density + 0.5f)
}

fun BottomSheetDialogFragment.setBottomSheetHeight(heightOffset: Int = 0) {
    val displayMetrics = DisplayMetrics()
    requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
    // For a 2000px display and an offset of 200, peek and max heights are both 1800, so the
    // collapsed sheet already shows its full height.
    val targetHeight = displayMetrics.heightPixels - heightOffset
    val dialog = requireDialog()
    if (dialog is BottomSheetDialog) {
        val behavior = dialog.behavior
        if (behavior != null) {
            behavior.peekHeight = targetHeight
            behavior.maxHeight = targetHeight
        }
    }
}

/**
 * Null titles are skipped, so the list can be shorter than count and its indexes may not match
 * page positions.
 */
fun androidx.viewpager.widget.PagerAdapter.getPageTitles(): List<CharSequence> {
    val titles = mutableListOf<CharSequence>()
    // When count is 0 the range 0..-1 is empty, so an empty list is returned.
    for (i in 0..count - 1) {
        val title = getPageTitle(i)
        if (title != null) {
            titles.add(title)
        }
    }
    return titles
}

/**
 * false maps to GONE, not INVISIBLE, so the view frees its layout space.
 */
fun Boolean.toVisibility(): Int = if (this) View.VISIBLE else View.GONE

fun View.applySystemBarsStyle(@ColorInt backgroundColor: Int?) {
    // A white background needs dark status bar icons
    val appearance = if (backgroundColor == Color.WHITE) WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS else 0
    // The mask limits the change to the light-status-bars flag; a null or non-white color clears
    // it.
    windowInsetsController?.setSystemBarsAppearance(appearance, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        applyInsetsPadding(backgroundColor, view, insets)
    }
}

private fun applyInsetsPadding(backgroundColor: Int?, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    // System bars and display cutout are combined, so content avoids both.
    val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())

    view.background = InsetsBackgroundDrawable(
        statusBarHeight = systemInsets.top,
        navigationBarHeight = systemInsets.bottom,
        backgroundColor = backgroundColor
    )

    // Padding keeps content inside the insets while the background drawable paints the bar areas.
    view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom)

    // The insets are returned as received, not consumed.
    return insets
}

fun View.setGoneOrInvisible(isGoneOrInvisible: Boolean = true) {
    // The default argument gives GONE; only an explicit false gives INVISIBLE.
    visibility = if (isGoneOrInvisible) View.GONE else View.INVISIBLE
}

@SuppressLint("ServiceCast")
fun Activity?.hideKeyboard() {
    if (this == null) {
        return
    }
    currentFocus?.clearFocus()
    // The decor root's window token is used, so the keyboard closes whichever view had focus.
    val view = window.decorView.rootView
    val imm = application.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

@SuppressLint("InlinedApi")
private fun isPackageEnabled(packageName: String, packageManager: PackageManager): Boolean {
    return try {
        packageManager.getApplicationInfo(packageName, 0).enabled
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun openInBrowser(context: Context, urlString: String) {
    val newIntent = Intent(Intent.ACTION_VIEW, Uri.parse(urlString))
    val packageManager: PackageManager = context.packageManager

    // The first enabled browser package is preferred; if none is enabled, the system picks a
    // handler.
    when {
        isPackageEnabled("com.android.chrome", packageManager) -> newIntent.setPackage("com.android.chrome")
        isPackageEnabled("com.android.browser", packageManager) -> newIntent.setPackage("com.android.browser")
    }

    try {
        context.startActivity(newIntent)
    } catch (e: ActivityNotFoundException) {
        // Clearing the package retries with any handler; a second failure is only logged.
        newIntent.setPackage(null)
        try {
            context.startActivity(newIntent)
        } catch (e: ActivityNotFoundException) {
            Timber.d(e)
        }
    }
}

/**
 * Displays tag icon from url or loads placeholder if it's available
 */
fun TextView.loadTagIcon(flag: VisualFlag) {
    // Loading is asynchronous and sized to tagIconSize; a failed load falls back to the
    // placeholder, and a successful one is set as the start drawable.
    flag.icon?.let { iconUrl ->
        coil.Coil.imageLoader(context).enqueue(
            coil.request.ImageRequest.Builder(context).data(iconUrl)
                .size(resources.getDimension(AppDimens.tagIconSize).toInt())
                .target(object : coil.target.Target {
                    override fun onError(d: Drawable?) {
                        setIconDrawable(AppDrawables.tagIconPlaceholder)
                    }

                    override fun onStart(placeholder: Drawable?) {

                    }

                    override fun onSuccess(result: Drawable) {
                        setCompoundDrawablesWithIntrinsicBounds(result, null, null, null)
                    }
                }).build()
        )
    }

    // Without an icon URL, only official-parking flags get the placeholder; other flags keep their
    // current drawables.
    if (flag.isOfficialParking && flag.icon == null) {
        setIconDrawable(AppDrawables.tagIconPlaceholder)
    }
}

/**
 * Sets drawable icon (may be vector) to be displayed inside TextView compounds
 */
fun TextView.setIconDrawable(@DrawableRes iconRes: Int, @ColorRes tintRes: Int? = null, atStart: Boolean = true) {
    val resourcesCompat = ResourcesCompat.getDrawable(resources, iconRes, context.theme)

    // The icon fills either the start or the end slot, and the other three slots are cleared.
    setCompoundDrawablesWithIntrinsicBounds(
        if (atStart) resourcesCompat else null,
        null,
        if (atStart) null else resourcesCompat,
        null
    )

    // The tint list applies to all compound drawables of the view.
    tintRes?.let { colorRes ->
        TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(ResourcesCompat.getColor(resources, colorRes, context.theme)))
    }
}

fun View.setClickListener(isEnabled: Boolean, onClick: (View) -> Unit) {
    if (isEnabled) {
        setOnClickListener(onClick)
    } else {
        setOnClickListener(null)
    }
}

fun TextInputLayout.setErrorText(text: CharSequence?) {
    error = text

    // A null or empty text also turns off error display rather than leaving an empty error.
    if (text.isNullOrEmpty()) {
        isErrorEnabled = false
    }
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun EditText.showKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
        this,
        InputMethodManager.SHOW_IMPLICIT
    )
}

fun View.setVisibleIf(isVisible: Boolean) {
    if (isVisible) {
        show()
    } else {
        // Hiding uses GONE through the default argument.
        setGoneOrInvisible()
    }
}

/** Shows this (search) toolbar with its back button; the button goes back like the system back. */
fun View.showBackButton() {
    // For a view that is not a Toolbar, or a context that is not a ComponentActivity, only the
    // visibility changes.
    visibility = View.VISIBLE
    (this as? androidx.appcompat.widget.Toolbar)?.setNavigationOnClickListener {
        (context as? androidx.activity.ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
    }
}

/** The dialog's window spans the screen's width, its height following its content. */
fun DialogFragment.applyDialogWindow() {
    // Nothing happens while the dialog or its window is null.
    dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}
