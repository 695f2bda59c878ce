/*
 * Turns the configured form components into a ChatState list of UI items and republishes it on
 * formItems after every change. User edits come back through callbacks wired during rebuildForm
 * and are stored in maps keyed by component id, so each rebuild restores what was entered. One
 * attachments list is shared by the rebuild and the press handlers, which index into it by
 * position. SingleLiveEvent fields ask the screen to open pickers, viewers or warnings. submit
 * fills the report, notifies any configured listener and emits submitEvent.
 */
package com.syvinor.shake.internal

import android.app.Application
import android.net.Uri
import android.text.InputType
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvinor.shake.R
import com.syvinor.shake.form.ShakeAttachments
import com.syvinor.shake.form.ShakeEmail
import com.syvinor.shake.form.ShakeForm
import com.syvinor.shake.form.ShakeInspectButton
import com.syvinor.shake.form.ShakePicker
import com.syvinor.shake.form.ShakeTextInput
import com.syvinor.shake.form.ShakeTitle
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.domain.models.ShakeReport
import kotlinx.coroutines.launch

/**
 * When submitter, attachmentFactory or repository is null, the step that needs it is skipped: no
 * report filling, no attachment added, no loading observation.
 */
internal class NewTicketViewModel(
    application: Application,
    val report: ShakeReport,
    private val form: ShakeForm,
    private val submitter: ShakeReportAssembler?,
    private val attachmentFactory: AttachmentCreator?,
    private val repository: ReportRepository?) : AndroidViewModel(application) {

    /**
     * Replaced by a new ChatState on every rebuild, not edited in place.
     */
    val formItems = MutableLiveData<ChatState>()

    val fileAttachEvent = SingleLiveEvent<Boolean>()
    val videoAttachmentEvent = SingleLiveEvent<Attachment>()
    val imageAttachmentEvent = SingleLiveEvent<Attachment>()
    val otherAttachmentEvent = SingleLiveEvent<Attachment>()
    val pickerEvent: MutableLiveData<PickerComponent> = SingleLiveEvent()
    val inspectEvent = SingleLiveEvent<Boolean>()
    val logoEvent = SingleLiveEvent<Boolean>()
    val fileSizeEvent = SingleLiveEvent<Long>()
    val fileLimitEvent = SingleLiveEvent<Boolean>()
    val drawingPromptEvent = SingleLiveEvent<Boolean>()
    val loadingEvent = SingleLiveEvent<Boolean>()
    val submitEvent = SingleLiveEvent<Boolean>()
    /**
     * Only updateText sets this, so it has no value until some text field is edited.
     */
    val validState = MutableLiveData<Boolean>()

    /**
     * Order matches the attachment items handed to SectionListAdapter, so a position from a press
     * callback indexes this list directly.
     */
    val attachments = arrayListOf<Attachment>()

    /**
     * These maps outlive each rebuilt list, so entered values and choices survive when rebuildForm
     * creates new components.
     */
    private val textValues = HashMap<Int, String>()
    private val booleanValues = HashMap<Int, Boolean>()
    private val pickerValues = HashMap<Int, Int>()
    private val validityByField = HashMap<Int, Boolean>()

    /**
     * The form is built first so formItems already holds a list before any prompt or loading event
     * is emitted.
     */
    init {
        rebuildForm()
        checkDrawingPrompt()
        observeLoading()
    }

    /**
     * Runs in viewModelScope, so collection stops when the view model is cleared; if repository is
     * null or execute returns null, nothing is collected.
     */
    private fun observeLoading() {
        viewModelScope.launch {
            repository?.let {
                CoroutineTask.execute(it)
                    ?.collect { isLoading ->
                        loadingEvent.value = isLoading
                    }
            }
        }

    }

    /**
     * Always starts with the heading and ends with the logo button; component types not matched
     * below add nothing.
     */
    fun rebuildForm() {
        val chatState = ChatState()

        chatState.items.add(HeadingItem(R.string.shake_sdk_new_ticket_title))

        for (it in form.components) {
            when (it) {
                is ShakeTitle -> {
                    val field = InputComponent(
                        key = it.key,
                        labelValue = it.labelValue,
                        label = it.label,
                        value = textValues[it.id] ?: it.initialValue,
                        isRequired = it.required,
                        minLines = 1,
                        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                        id = it.id,
                        type = it.type
                    )
                    // Every keystroke goes through updateText, which rebuilds the whole list.
                    field.onTextChanged = { value -> updateText(field, value) }
                    chatState.items.add(field)
                    // A LimitedItem without an error follows each text field, the same shape as
                    // the email error row.
                    chatState.items.add(LimitedItem())
                }
                is ShakeTextInput -> {
                    val field = InputComponent(
                        key = it.key,
                        labelValue = it.labelValue,
                        label = it.label,
                        value = textValues[it.id] ?: it.initialValue,
                        isRequired = it.required,
                        minLines = 1,
                        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                        id = it.id,
                        type = it.type
                    )
                    field.onTextChanged = { value -> updateText(field, value) }
                    chatState.items.add(field)
                    chatState.items.add(LimitedItem())
                }

                is ShakeEmail -> {
                    val field = InputComponent(
                        key = it.key,
                        labelValue = it.labelValue,
                        label = it.label,
                        value = textValues[it.id] ?: it.initialValue,
                        isRequired = it.required,
                        maxLines = 1,
                        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                        onSubmit = EmailValidator::isEmail,
                        id = it.id,
                        type = it.type
                    )

                    field.onTextChanged = { value -> updateText(field, value) }
                    // The validity reported here is stored and shown by the error row on the next
                    // rebuild.
                    field.onValidate = { valid -> updateBoolean(field, valid) }

                    // Defaults to true, so the error stays hidden until a validation result is
                    // reported.
                    val isValid = booleanValues[field.id] ?: true
                    val text = LimitedItem(
                        error = R.string.shake_sdk_new_ticket_email_error,
                        isVisible = !isValid,
                        inputId = field.id
                    )
                    chatState.items.add(field)
                    chatState.items.add(text)

                }
                is ShakePicker -> {
                    // Option ids are their list indexes, so selectedItem and pickerValues hold an
                    // index; with no stored choice, index 0 is selected.
                    val field = PickerComponent(
                        key = it.key,
                        labelValue = it.labelValue,
                        label = it.label,
                        options = it.items.mapIndexed { index, shakePickerItem ->
                            PickerItem(
                                id = index,
                                iconValue = shakePickerItem.iconValue,
                                icon = shakePickerItem.icon,
                                key = shakePickerItem.key,
                                text = shakePickerItem.text,
                                textValue = shakePickerItem.textValue,
                                tag = shakePickerItem.tag
                            )
                        },
                        selectedItem = pickerValues[it.id] ?: 0,
                        id = it.id,
                        type = it.type
                    )
                    // Pressing only emits pickerEvent; the choice is stored when the screen later
                    // calls onPickerItemSelected.
                    field.onSelected = { onPickerPressed(field) }
                    chatState.items.add(field)
                }
                is ShakeInspectButton -> {
                    chatState.items.add(
                        PressableItem(
                            text = R.string.shake_sdk_new_ticket_button_inspect,
                            onPress = ::onInspectPressed,
                            id = it.id,
                            type = it.type
                        )
                    )
                }
                is ShakeAttachments -> {
                    chatState.items.add(
                        SectionListAdapter(
                            items = toAttachmentItems(attachments),
                            onAttachFileButtonPress = ::onFileAttachPressed,
                            onRemoveFileButtonPress = ::onFileRemovePressed,
                            onVideoAttachmentPress = ::onVideoAttachmentPressed,
                            onImagePress = ::onImageAttachmentPressed,
                            onFilePress = ::onOtherAttachmentPressed,
                            id = it.id,
                            type = it.type
                        )
                    )
                }
            }
        }

        val button = ButtonComponent(
            text = R.string.shake_sdk_logo_text,
            image = R.drawable.shake_sdk_ic_logo_small,
            onPress = { onLogoPressed() }
        )
        chatState.items.add(button)

        // LiveData.setValue must run on the main thread, so every caller that triggers a rebuild
        // must too.
        formItems.value = chatState
    }

    private fun onImageAttachmentPressed(position: Int) {
        ShakeLogger.logDebug("Image attachment pressed: $position")
        // An out-of-range position throws IndexOutOfBoundsException.
        imageAttachmentEvent.value = attachments[position]
    }

    private fun updateText(field: InputComponent, s: String) {
        textValues[field.id] = s
        // A required field must be non-blank and must not fail onSubmit; a missing onSubmit counts
        // as a pass. An optional field passes when blank, otherwise it must not fail onSubmit. For
        // example, an optional email "abc" is invalid, while "" is valid.
        validityByField[field.id] =
            if (field.isRequired) s.isNotBlank() && (field.onSubmit?.invoke(s) != false) else (s.isBlank() || field.onSubmit?.invoke(
                s
            ) != false)
        // True only when no recorded field is false; fields never edited have no entry and do not
        // count.
        validState.value = !validityByField.containsValue(false)
        rebuildForm()
    }

    private fun updateBoolean(field: InputComponent, v: Boolean) {
        booleanValues[field.id] = v
        rebuildForm()
    }

    fun onPickerItemSelected(field: PickerComponent, index: Int) {
        ShakeLogger.logDebug("Picker item selected")
        pickerValues[field.id] = index
        rebuildForm()
    }

    fun addScreenshotAttachment(file: String) {
        // The same file path is ignored if it is already attached.
        if (attachments.any { a -> a.originalFile == file }) {
            return
        }
        ShakeLogger.logDebug("Adding screenshot attachment: $file")
        // If the factory is missing or returns null, nothing is added and no rebuild happens.
        val attachment = attachmentFactory?.createImageAttachment(file) ?: return
        attachments.add(attachment)
        rebuildForm()
    }

    fun addVideoAttachment(file: String) {
        if (attachments.any { a -> a.originalFile == file }) {
            return
        }
        ShakeLogger.logDebug("Adding video attachment: $file")
        val attachment = attachmentFactory?.createVideoAttachment(file) ?: return
        attachments.add(attachment)
        rebuildForm()
    }

    fun addOtherAttachment(uri: Uri) {
        val fileSize = FileUtils.getUriSize(getApplication(), uri)
        // The limit is 10 * 1024 * 1024 = 10,485,760 bytes, and a file of exactly that size is
        // already rejected; the measured size is sent through fileSizeEvent.
        if (fileSize >= (10 * 1024 * 1024)) {
            ShakeLogger.logInfo("File size is too large.")
            fileSizeEvent.value = fileSize
            return
        }

        ShakeLogger.logDebug("Adding other attachment: $uri")
        val attachment = attachmentFactory?.createAttachment(uri) ?: return
        attachments.add(attachment)
        rebuildForm()
    }

    private fun onOtherAttachmentPressed(position: Int) {
        ShakeLogger.logDebug("Other attachment pressed: $position")
        otherAttachmentEvent.value = attachments[position]
    }

    private fun onVideoAttachmentPressed(position: Int) {
        ShakeLogger.logDebug("Video attachment pressed: $position")
        videoAttachmentEvent.value = attachments[position]
    }

    /**
     * Each attachment maps to one item by its flags; later checks overwrite earlier ones, so a
     * flag set as both video and image becomes an image item, and one with no flag stays a plain
     * SectionItem.
     */
    private fun toAttachmentItems(list: List<Attachment>): MutableList<ISection<Any>> =
        list.map { attachment ->
            var result: ISection<Any> = SectionItem()
            if (attachment.isVideo) {
                result = ListSectionItem(
                    id = attachment.id,
                    data = attachment.copy()
                )
            }
            if (attachment.isImage) {
                result = FilesImageItem(
                    id = attachment.id,
                    data = attachment.copy()
                )
            }
            if (attachment.isOther) {
                result =
                    AttachmentItem2(
                        id = attachment.id,
                        data = attachment.copy()
                    )
            }

            result
        }.toMutableList().apply {
            // A trailing IdentifiedItem is appended after the attachments, so the section has one
            // more item than the attachments list.
            add(IdentifiedItem())
        }


    private fun onFileAttachPressed() {
        ShakeLogger.logDebug("File attach pressed")

        // At 10 or more attachments, fileLimitEvent is emitted instead of asking for a file; the
        // add methods themselves do not check this count.
        if (attachments.size >= 10) {
            ShakeLogger.logInfo("File number limit reached.")
            fileLimitEvent.value = true
            return
        }
        fileAttachEvent.value = true
    }

    private fun onFileRemovePressed(position: Int) {
        ShakeLogger.logDebug("File removed pressed: $position")
        // Removal shifts later positions down by one, and the rebuild hands the adapter items that
        // match the new positions.
        attachments.removeAt(position)
        rebuildForm()
    }

    private fun onPickerPressed(field: PickerComponent) {
        ShakeLogger.logDebug("Picker pressed")
        pickerEvent.value = field
    }

    private fun onInspectPressed() {
        ShakeLogger.logDebug("Inspect button pressed")
        inspectEvent.value = true
    }

    private fun onLogoPressed() {
        logoEvent.value = true
    }

    fun submit() {
        ShakeLogger.logDebug("Send button pressed")
        // Set before fillReport, so the submitter sees the report already marked as user reported.
        report.userReported = true
        submitter?.fillReport(report, attachments, formItems.value?.items)

        val reportType = if (report.isCrashReport)
            "crash"
        else
            "feedback"

        // A null label or value becomes an empty string; with duplicate labels, associate keeps
        // the last pair, and a null list gives an empty map.
        val customFields: Map<String, String> =
            report.customFields?.associate { Pair(it.label ?: "", it.value ?: "") }
                ?: emptyMap()

        // Called only when both a configuration and a submit listener exist.
        ShakeSettings.getConfiguration()?.getShakeSubmitListener()?.onShakeSubmit(
            reportType,
            customFields
        )

        // Emitted even when submitter or the listener is missing.
        submitEvent.value = true
    }

    /**
     * The flag is written before the event fires, so the prompt appears only once for the stored
     * preferences; later calls do nothing.
     */
    fun checkDrawingPrompt() {
        if (!SharedPrefsHelper.getBoolean(getApplication(), "is_drawing_prompt_shown")) {
            SharedPrefsHelper.putBoolean(getApplication(), "is_drawing_prompt_shown", true)
            drawingPromptEvent.value = true
        }
    }
}
