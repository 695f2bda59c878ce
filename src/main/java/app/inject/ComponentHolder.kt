/*
 * Holds one shared AppComponent; call init before reading component, and later init calls keep the
 * first one.
 */
package app.inject

import android.content.Context

object ComponentHolder {
    // simple component holder
    lateinit var component: AppComponent

    fun init(context: Context) {
        if (!::component.isInitialized) {
            component = AppComponent.builder().setContext(context).build()
        }
    }
}
