/*
 * Runs the SDK's init request and applies its result to the shared RoktSdkConfig. On success it
 * marks init done, copies the launch delay, timeouts and feature flags, and downloads only the
 * fonts not already available. On failure it marks init failed and may post the stack trace to
 * diagnostics. The returned Flow yields a WrappedInitModel that pairs the user-provided font files
 * with the downloaded fonts.
 */
package com.raltetia.roktsdk

import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.init.FontItemModel
import com.raltetia.core.model.init.WrappedInitModel
import com.raltetia.core.models.InitState
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.Utils
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktInitRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

internal class InitRequestHandler(
    private val roktInitRepository: RoktInitRepository,
    private val diagnosticRepository: RoktDiagnosticRepository,
    private val fontManager: FontManager,
    private val roktSdkConfig: RoktSdkConfig
) {
    @Suppress("CyclomaticComplexMethod")
    suspend fun init(
        currentlyDownloadedFontPostScriptNames: Set<String>,
        userProvidedFontFiles: Map<String, String?>
    ): Flow<WrappedInitModel?> =
        roktInitRepository.init()
            .catch { error ->
                roktSdkConfig.initState = InitState.INIT_FAILED
                // This catch sees only errors from the repository flow, not from the map below,
                // and it emits nothing, so a failed init completes the flow without a value;
                // diagnostics are posted only when Utils approves the error.
                if (Utils.shouldReportToDiagnostics(error)) {
                    diagnosticRepository.postDiagnostics(
                        DiagnosticErrorTypeModel.INIT,
                        error.stackTraceToString()
                    )
                }
            }
            .map { initModel ->
                val fontsToDownload = mutableListOf<FontItemModel>()
                roktSdkConfig.initState = InitState.INITIALZED
                roktSdkConfig.defaultLaunchDelayMilliseconds =
                    initModel.defaultLaunchDelayMilliseconds
                roktSdkConfig.clientTimeoutMilliseconds = initModel.clientTimeoutMilliseconds
                // The session timeout is overwritten only when the response has one; otherwise the
                // config keeps its earlier value.
                initModel.clientSessionTimeoutMilliseconds?.let {
                    roktSdkConfig.clientSessionTimeoutMilliseconds = it.toInt()
                }

                // check which init fonts to be downloaded
                val downloadedInitFontNames =
                    currentlyDownloadedFontPostScriptNames + userProvidedFontFiles.keys
                // A font is queued only if its PostScript name is in neither set; with init fonts
                // A, B and C, A already downloaded and B supplied by the user, only C is
                // downloaded.
                initModel.fonts?.forEach {
                    if (!downloadedInitFontNames.contains(it.fontPostScriptName)) {
                        fontsToDownload.add(it)
                    }
                }

                // This stays null when the response has no font list, but downloadFonts still runs
                // with an empty list when every listed font is already present.
                val downloadedFonts = initModel.fonts?.let {
                    fontManager.downloadFonts(fontsToDownload)
                }
                fontManager.setUpRoktIcons()
                // putAll merges: flags in the response overwrite, and flags absent from it remain.
                roktSdkConfig.remoteFeatureFlags.putAll(initModel.featureFlags)
                return@map WrappedInitModel(userProvidedFontFiles, downloadedFonts)
            }
}
