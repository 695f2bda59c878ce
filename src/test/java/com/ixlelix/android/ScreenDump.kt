package com.ixlelix.android

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File

/** Writes what a screen holds (each shown view, its id and text) to a file, for the README's start command. */
object ScreenDump {
    fun write(activity: Activity, path: String) {
        val out = StringBuilder("${activity.javaClass.name}\n")
        dump(activity.window.decorView, 0, out)
        File(path).apply { parentFile?.mkdirs() }.writeText(out.toString())
    }

    private fun dump(view: View, depth: Int, out: StringBuilder) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        out.append("  ".repeat(depth)).append(view.javaClass.simpleName)
        id?.let { out.append(" #").append(it) }
        text?.let { out.append(" \"").append(it).append('"') }
        out.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1, out)
    }
}
