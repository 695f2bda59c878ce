/*
 * Builds the view model factories for the SDK's screens. Each function takes the application from
 * ShakeSettings and looks up its collaborators through the get functions on every call, so a new
 * factory is constructed each time and none is kept here. Callers pass only per-screen data such
 * as a report, a ticket ID or an item list.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.form.ShakeForm
import com.syvinor.shake.internal.domain.models.ShakeReport

internal object ViewModelFactories {

    /**
     * getReportRepository feeds six of the eight factories under different parameter names; here
     * it fills submitDraftUseCase, and the items list is passed as the listener.
     */
    fun createItemsAdapter(defaultViewHolder: Int, items: ArrayList<Any>) =
        ViewModelFactory(
            application = ShakeSettings.getApplication(),
            defaultViewHolder = defaultViewHolder,
            listener = items,
            loadAllAttachmentsUseCase = getChatDataSource(),
            submitDraftUseCase = getReportRepository(),
        )

    fun createAppInfoProvider() =
        ViewModelFactory2(application = ShakeSettings.getApplication())

    fun createShakeReportSender(shakeReport: ShakeReport) =
        ReportViewModelFactory(
            application = ShakeSettings.getApplication(),
            report = shakeReport,
            fetchUserUseCase = getFetchUserUseCase(),
            formatTitleUseCase = getReportPreviewBuilder(),
            submitReportUseCase = getReportRepository(),
        )

    fun createShakeReportDraft(shakeReport: ShakeReport) =
        ReportViewModelFactory2(
            application = ShakeSettings.getApplication(),
            report = shakeReport,
            writeActivityHistoryUseCase = getWriteActivityHistoryTask(),
            submitDraftUseCase = getReportRepository(),
        )

    /**
     * HomeFragment uses this with activity scope, so the factory only matters the first time a
     * HomeViewModel is created for that activity.
     */
    fun createHomeViewModelFactory() =
        ShakeViewModelFactory(
            application = ShakeSettings.getApplication(),
            ticketMapper = getTicketMapper(),
            settingsRepository = getSettingsRepository(),
            ticketSyncer = getFetchTicketsUseCase(),
            configEventHandler = getConfigEventHandler(),
            reportRepository = getPendingReportsFlow(),
            loadUserUseCase = getLoadUserUseCase(),
            submitFeedbackUseCase = getUserFeedbackSubmitter(),
        )

    /**
     * Arguments are positional, so their order must match TicketViewModelFactory's constructor.
     * getFetchTicketsUseCase also supplies the home factory's ticketSyncer.
     */
    fun createTicketDetailViewModelFactory(ticketId: String) =
        TicketViewModelFactory(
            ShakeSettings.getApplication(),
            ticketId,
            getChatMessageMapper(),
            getFileUtils(),
            getShakeEventDispatcher(),
            getResolveUserTicketUseCase(),
            getTicketHandler(),
            getReportRepository(),
            getCancelPendingTicketNotification(),
            getSendTicketUserFeedbackUseCase(),
            getUpdateTicketUserUseCase(),
            getSendTicketUserUseCase(),
            getFetchTicketsUseCase()
        )

    fun createChatUseCase(shakeReport: ShakeReport) =
        ShakeReportViewModelFactory(
            ShakeSettings.getApplication(),
            shakeReport,
            getChatEventHandler(),
            getReportRepository(),
            getLoadUserUseCase()
        )

    /**
     * Reads the form from the current report configuration on every call, so a changed
     * configuration is picked up by the next factory built.
     */
    fun createFormReportUseCase(shakeReport: ShakeReport) =
        ReportViewModelFactory3(
            ShakeSettings.getApplication(),
            shakeReport,
            ShakeSettings.getReportConfiguration().shakeForm,
            getShakeReportAssembler(),
            getAttachmentCreator(),
            getReportRepository()
        )
}
