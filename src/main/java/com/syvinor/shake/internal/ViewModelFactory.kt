/*
 * Builds a LogReportViewModel from the application, report type, tagged data, chat source and
 * report repository supplied to this factory.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactory(
    private val application: Application,
    private val reportType: Int,
    private val data: ArrayList<TaggedValue>,
    private val chatHandler: ChatDataSource?,
    private val listener: ReportRepository?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches supertypes of LogReportViewModel, such as ViewModel
        // itself. Any other requested class reaches the IllegalArgumentException below.
        if (modelClass.isAssignableFrom(LogReportViewModel::class.java)) {
            return LogReportViewModel(
                application,
                reportType,
                data,
                chatHandler,
                listener
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
