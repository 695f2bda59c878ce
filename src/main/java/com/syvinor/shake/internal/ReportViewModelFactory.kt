/*
 * Supplies InspectTicketViewModel instances to the AndroidX ViewModelProvider. It forwards the
 * application, the report and three nullable collaborators unchanged.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syvinor.shake.internal.domain.models.ShakeReport

internal class ReportViewModelFactory(
    private val application: Application,
    private val shakeReport: ShakeReport,
    private val reportRepository: FetchUserUseCase?,
    private val reportFiles: ReportPreviewBuilder?,
    private val ticketRepository: ReportRepository?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check also passes when a supertype of InspectTicketViewModel, such as ViewModel
        // itself, is requested. Any other class falls through to the exception.
        if (modelClass.isAssignableFrom(InspectTicketViewModel::class.java)) {
            return InspectTicketViewModel(
                application,
                shakeReport,
                reportRepository,
                reportFiles,
                ticketRepository
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
