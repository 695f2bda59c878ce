/*
 * Completes a report and uploads it. It adds the latest touch event to the activity history and
 * turns tagged form values into custom fields and picker tags. It also splits attachments into one
 * screenshot, one video and the remaining files. fillReport runs these steps in order, then hands
 * the report to the uploader.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.domain.models.CustomField
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.report.ShakeFile

/**
 * Assembles report data and hands the report over to the report manager.
 */
internal class ShakeReportAssembler(
    private val touchTracker: TouchTracker,
    private val reportManager: ReportUploader
) {

    /**
     * Fills the provided report with the touch event, custom fields, files and tags.
     */
    fun fillReport(
        shakeReport: ShakeReport,
        attachments: List<Attachment>? = ArrayList(),
        values: List<TaggedValue>? = null
    ) {
        // touch event
        attachTouchEvent(shakeReport)

        // custom fields
        shakeReport.customFields = buildCustomFields(values)

        // files + screenshot + video
        shakeReport.localScreenshot = findScreenshotPath(attachments)
        shakeReport.localVideo = findVideoPath(attachments)
        // addAll appends, so files and tags already on the report are kept, and a second
        // fillReport call adds them again.
        shakeReport.localFiles.addAll(buildFileList(attachments))
        shakeReport.tags.addAll(collectPickerValues(values))

        // The upload runs last, so the report already carries every field set above.
        reportManager.upload(shakeReport, null)
    }

    /**
     * Crash reports take the touch recorded for the crash, and other reports take the latest
     * touch. Nothing is added when that event or the activity history is null.
     */
    private fun attachTouchEvent(report: ShakeReport) {
        if (report.isCrashReport) {
            touchTracker.getCrashTouchEvent()?.let {
                report.activityHistory?.addTouchEvent(it)
            }
        } else {
            touchTracker.getLastTouchEvent()?.let {
                report.activityHistory?.addTouchEvent(it)
            }
        }
    }

    private fun buildCustomFields(values: List<TaggedValue>?): List<CustomField> {
        val customFields = ArrayList<CustomField>()
        // Items with other tags are skipped. If an item's class does not match its tag, the cast
        // yields null and a CustomField of nulls is still added.
        values?.forEach { item ->
            when (item.tag) {
                "text_input",
                "title",
                "email" -> {
                    val component = (item as? InputComponent)
                    customFields.add(CustomField(component?.tag, component?.key, component?.text))
                }
                "picker" -> {
                    val component = (item as? PickerComponent)
                    // selectedIndex must lie within items, or get throws. The field pairs the
                    // picker's title with the chosen item's key.
                    val item = component?.items?.get(component.selectedIndex)
                    customFields.add(CustomField(component?.tag, component?.title, item?.key))
                }
            }
        }
        return customFields
    }

    private fun buildFileList(attachments: List<Attachment>?): List<ShakeFile> {
        val fileList = ArrayList<ShakeFile>()
        attachments?.forEach {
            // Only the first image and the first video are left out. For example, [image A, image
            // B, pdf C] yields screenshot A and files B and C.
            if (it.editingFile != findScreenshotPath(attachments) && it.editingFile != findVideoPath(
                    attachments
                )
            ) {
                fileList.add(ShakeFile(it.fileName, it.editingFile))
            }
        }
        return fileList
    }

    private fun findScreenshotPath(attachments: List<Attachment>?): String? {
        return attachments?.find { it.isImage }?.editingFile
    }

    private fun findVideoPath(attachments: List<Attachment>?): String? {
        return attachments?.find { it.isVideo }?.editingFile
    }

    private fun collectPickerValues(values: List<TaggedValue>?): List<String> {
        val selectedValues = ArrayList<String>()
        values?.forEach { item ->
            when (item.tag) {
                "picker" -> {
                    val component = (item as? PickerComponent)
                    // Collects the chosen item's tag, not its key. A null tag adds nothing.
                    val value = component?.items?.get(component.selectedIndex)?.tag
                    if (value != null) {
                        selectedValues.add(value)
                    }
                }
            }
        }

        return selectedValues
    }
}
