/*
 * Builds ActivityHistoryViewModel instances for ViewModelProvider from the application, the report
 * and the two nullable dependencies given to the factory.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syvinor.shake.internal.domain.models.ShakeReport

internal class ReportViewModelFactory2(
    private val application: Application,
    private val shakeReport: ShakeReport,
    private val themeLoader: WriteActivityHistoryTask?,
    private val viewModelDependencies: ReportRepository?,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype, such as ViewModel itself. Any other class
        // falls through to the exception.
        if (modelClass.isAssignableFrom(ActivityHistoryViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ActivityHistoryViewModel(
                application,
                shakeReport,
                themeLoader,
                viewModelDependencies
            ) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
