package com.ixlelix.android.application

import android.app.Application
import android.content.Context
import android.view.View
import com.google.gson.Gson
import javax.inject.Inject

/**
 * The application as screens read it: the shared Gson, and what HomeFragment's first panel takes
 * from the application (hidden, and a click that does nothing).
 */
open class IxleLixBaseApplication : Application() {

    @Inject
    lateinit var gson: Gson

    val goneVisibility: Int = View.GONE

    val noOpClickListener = View.OnClickListener { }

    companion object {
        @JvmStatic
        fun from(context: Context?): IxleLixBaseApplication = context!!.applicationContext as IxleLixBaseApplication

        @JvmStatic
        operator fun get(context: Context?): IxleLixBaseApplication = from(context)
    }
}
