package com.ixlelix.android.activity

/**
 * Turns a screen's loading indicator on or off.
 */
fun interface LoadingController {
    fun setLoading(loading: Boolean)
}
