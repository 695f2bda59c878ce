package com.ixlelix.android.util

import android.os.Build
import androidx.fragment.app.DialogFragment
import app.util.StatusBarHelper

/** Gives the dialog's window the status bar colour of the activity that shows it. */
fun setStatusBarStyle(fragment: DialogFragment) {
    val color = fragment.activity?.let { StatusBarHelper.getStatusBarColor(it) } ?: return
    if (Build.VERSION.SDK_INT <= 34) {
        fragment.dialog?.window?.statusBarColor = color
    }
}
