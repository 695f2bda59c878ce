/*
 * Linear layout that, once its XML children are inflated, looks up its start and stop date text
 * views by resource ID and holds them in lateinit fields, which stay unset until onFinishInflate
 * runs.
 */
package com.ixlelix.android.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.res2.ResourceIds

/**
 * Custom view for displaying start and stop dates.
 */
class StartStopDateView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private lateinit var startDateText: TextView
    private lateinit var stopDateText: TextView

    override fun onFinishInflate() {
        super.onFinishInflate()
        startDateText = findViewById(ResourceIds.startDateText)
        stopDateText = findViewById(ResourceIds.stopDateText)
    }
}
