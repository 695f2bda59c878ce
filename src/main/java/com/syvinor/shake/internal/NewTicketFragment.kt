/*
 * Shows the new-ticket form and forwards user actions to a NewTicketViewModel taken from a shared
 * ViewModelStore. When the view is created, the fragment wires the toolbar, the component list and
 * the submit button. It then builds or reuses the view model with the invoking ShakeReport and
 * subscribes to its LiveData streams, and only after that pushes the captured screenshot and video
 * paths into it. Each stream maps to one UI reaction: refreshing the list, toggling the send
 * button or badge, opening a dialog, or handing navigation to the host through listener.
 */
package com.syvinor.shake.internal

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.domain.models.ShakeReport
import java.io.File

class NewTicketFragment : BaseFragment(R.layout.shake_sdk_new_ticket_fragment) {
    /**
     * Read once at construction; if the store is null, no view model is ever created and every
     * viewModel?. call in this class does nothing.
     */
    private val sharedViewModelStore = ServiceLocator.getViewModelStore()
    private val shakeInvocationData = ServiceLocator.getShakeInvocationData()

    /**
     * Null until onViewCreated assigns it, and stays null when there is no shared store, so all
     * uses go through safe calls.
     */
    private var viewModel: NewTicketViewModel? = null
    private val adapter = ComponentListAdapter()

    /**
     * Created in setupToolbar with the title view and attached to the list in setupRecyclerView,
     * which is why onViewCreated calls those two in that order.
     */
    private var scrollFadeListener: ScrollFadeListener? = null

    /**
     * Registered as a field initializer, so it exists before the fragment starts, as the Activity
     * Result API requires. GetContent returns null when the user backs out, and that result is
     * ignored; a picked URI goes to the view model as an extra attachment.
     */
    private val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? -> uri?.let { viewModel?.addOtherAttachment(it) } }

    companion object {
        /**
         * Ids for the add-attachment sheet entries; showAttachmentsDialog builds its items with
         * them and switches on the id that is selected.
         */
        private const val ATTACH_SCREENSHOT = 0
        private const val ATTACH_SCREEN_RECORD = 1
        private const val ATTACH_FILES = 2
        private const val ALL_TYPE = "*/*"
        /**
         * Here both limits are only formatted into dialog messages; the checks that raise those
         * dialogs arrive through fileLimitEvent and fileSizeEvent.
         */
        private const val MAX_ATTACHMENTS_SIZE = 10
        private const val MAX_ATTACHMENT_SIZE_MB = 10
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireActivity does not throw here because the fragment is already attached when
        // onCreate runs.
        KeyboardUtils.hideKeyboard(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar must be set up before the list, because it creates scrollFadeListener, which
        // setupRecyclerView then attaches.
        setupToolbar()
        setupRecyclerView()
        setupSubmitButton()

        // Read invocation data
        val screenshotPath = shakeInvocationData?.screenshotPath ?: ""
        val videoPath = shakeInvocationData?.videoPath ?: ""
        // Without invocation data, the paths fall back to empty strings and the report to a new
        // ShakeReport, so the calls below still run.
        val shakeReport = shakeInvocationData?.shakeReport ?: ShakeReport()

        // Init view model
        val factory = ViewModelFactories.createFormReportUseCase(shakeReport)
        // ViewModelProvider returns the instance already held in the shared store when there is
        // one, so the factory, and with it this shakeReport, only counts the first time. Form
        // state therefore survives the fragment being recreated.
        val provider = sharedViewModelStore?.let { ViewModelProvider(it, factory) }
        viewModel = provider?.get(NewTicketViewModel::class.java)

        // Observers are attached before the attachments are added. They use viewLifecycleOwner, so
        // they are dropped when this view is destroyed and added again on the next onViewCreated.
        setupObservers()

        // Set invocation data
        viewModel?.addScreenshotAttachment(screenshotPath)
        viewModel?.addVideoAttachment(videoPath)
        // Whether to show the drawing hint comes back through drawingPromptEvent, which opens
        // showDrawingInfoDialog.
        viewModel?.checkDrawingPrompt()
    }

    private fun setupObservers() {
        val lifecycleOwner = viewLifecycleOwner
        // If no view model was created, the method returns without subscribing and the list stays
        // empty.
        val vm = viewModel ?: return

        vm.formItems.observe(lifecycleOwner) { updateUi(it) }
        vm.fileAttachEvent.observe(lifecycleOwner) { showAttachmentsDialog(it) }
        vm.videoAttachmentEvent.observe(lifecycleOwner) { showVideoAttachment(it) }
        vm.imageAttachmentEvent.observe(lifecycleOwner) { showImageAttachment(it) }
        vm.otherAttachmentEvent.observe(lifecycleOwner) { showOtherAttachment(it) }
        vm.pickerEvent.observe(lifecycleOwner) { showPickerItemsDialog(it) }
        vm.inspectEvent.observe(lifecycleOwner) { navigateInspect(it) }
        vm.logoEvent.observe(lifecycleOwner) { openShakeWebsite(it) }
        vm.fileSizeEvent.observe(lifecycleOwner) { showFileSizeLimitDialog(it) }
        vm.fileLimitEvent.observe(lifecycleOwner) { showFilesNumLimitDialog(it) }
        vm.drawingPromptEvent.observe(lifecycleOwner) { showDrawingInfoDialog(it) }
        // loadingEvent drives the toolbar badge: true shows it and false removes it from layout.
        vm.loadingEvent.observe(lifecycleOwner) { showUnreadBadge(it) }
        vm.submitEvent.observe(lifecycleOwner) { finishReport(it) }
        vm.validState.observe(lifecycleOwner) { setSendButtonEnabled(it) }
    }

    private fun setupToolbar() {
        val backButtonDrawable = context?.let { ContextCompat.getDrawable(it, R.drawable.shake_sdk_ic_back) }
        val toolbarRoot = view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
        val toolbar = toolbarRoot?.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar)
        toolbar?.apply {
            navigationIcon = backButtonDrawable
            // The back arrow and the close menu item lead to different BaseFragment actions:
            // backFromController and closeController.
            setNavigationOnClickListener { backFromController() }
            menu?.findItem(R.id.shake_sdk_action_close)?.setOnMenuItemClickListener {
                closeController()
                true
            }
        }

        // Title text
        val toolbarTitle =
            toolbarRoot?.findViewById<TextView>(R.id.shake_sdk_toolbar_title)?.apply {
                text = this@NewTicketFragment.context?.getString(R.string.shake_sdk_new_ticket_title)
            }

        // Scroll listener for fading title
        scrollFadeListener = ScrollFadeListener(toolbarTitle)
    }

    private fun setupRecyclerView() {
        val recyclerView = view?.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        scrollFadeListener?.let { recyclerView?.addOnScrollListener(it) }
    }

    private fun setupSubmitButton() {
        view?.findViewById<AppCompatButton>(R.id.shake_sdk_submit_button)?.setOnClickListener {
            viewModel?.submit()
        }

        // With no context, the color is 0, which Android reads as fully transparent.
        view?.findViewById<AppCompatButton>(R.id.shake_sdk_background_submit_button)
            ?.setBackgroundColor(context?.let { ContextCompat.getColor(it, R.color.shake_sdk_primary_color) } ?: 0)
    }

    private fun launchFilePicker() {
        filePickerLauncher.launch(ALL_TYPE)
    }

    private fun finishReportController() {
        listener?.finishReport()
    }

    private fun recordScreenController() {
        listener?.close()
    }

    private fun updateUi(shakeUi: ShakeUi) {
        adapter.submitList(shakeUi.items)
    }

    private fun finishReport(dialog: Boolean) {
        listener?.finish()
    }

    private fun setSendButtonEnabled(enabled: Boolean) {
        val button = view?.findViewById<MaterialButton>(R.id.shake_sdk_submit_button)
        button?.apply {
            // The disabled state is dimmed to 30% opacity as well as made unclickable, so the
            // button looks inactive until validState emits true.
            if (enabled) {
                alpha = 1.0f
                isEnabled = true
            } else {
                alpha = 0.3f
                isEnabled = false
            }
        }
    }

    private fun showUnreadBadge(unreadMessage: Boolean) {
        val root = view?.findViewById<FrameLayout?>(R.id.shake_sdk_toolbar_root)
        val icon = root?.findViewById<ImageView>(R.id.shake_sdk_toolbar_badge)

        if (unreadMessage) {
            icon?.visibility = View.VISIBLE
        } else {
            icon?.visibility = View.GONE
        }
    }

    private fun showPickerItemsDialog(picker: PickerComponent) {
        // Each label prefers the literal textValue, then the string resource, then an empty
        // string; each icon likewise prefers iconValue over the drawable resource.
        val dialogItems = picker.items.map {
            ListDialogItem(
                id = it.id,
                text = it.textValue
                    ?: it.text?.let { stringId -> context?.getString(stringId) } ?: "",
                iconRes = it.iconValue ?: it.icon?.let { drawableId ->
                    ContextCompat.getDrawable(requireContext(), drawableId)
                }
            )
        }

        ListBottomSheetDialog(
            titleId = picker.iconRes,
            description = picker.subtitle,
            itemsList = dialogItems
        ).apply {
            setOnItemSelected {
                viewModel?.onPickerItemSelected(picker, it.id)
            }
        }.buildDialog(context).showDialog()
    }

    private fun showVideoAttachment(attachment: Attachment) {
        // Videos open in an external viewer through openFile using editingFile, while images go to
        // the host in showImageAttachment.
        openFile(attachment.editingFile, attachment.mimeType)
    }

    private fun showImageAttachment(attachment: Attachment) {
        listener?.showAttachment(attachment)
    }

    private fun navigateInspect(component: Boolean) {
        listener?.navigateInspect()
    }

    private fun openShakeWebsite(component: Boolean) {
        // activity is null once the fragment is detached, so the URL is only opened while it is
        // attached.
        val url = activity?.getString(R.string.shake_sdk_logo_link)

        if (url != null) {
            ActivityUtils.openUrl(requireActivity(), url)
        }
    }

    private fun showAttachmentsDialog(component: Boolean) {
        // item for screenshot
        val items = mutableListOf(
            ListDialogItem(
                ATTACH_SCREENSHOT,
                requireContext().getString(
                    R.string.shake_sdk_dialog_add_attachment_grab_screenshot
                ),
                ContextCompat.getDrawable(requireContext(), R.drawable.shake_sdk_ic_add_attachment_grab_screenshot)
            )
        )

        // item for screen record
        if (Build.VERSION.SDK_INT >= 34) {
            // On API 34 and above, the screen-record entry is offered only when
            // FOREGROUND_SERVICE_MEDIA_PROJECTION is granted; below 34 it is always listed. For
            // example, API 33 gets three entries, while API 34 without the permission gets two:
            // screenshot and files.
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                items.add(
                    ListDialogItem(
                        ATTACH_SCREEN_RECORD,
                        requireContext().getString(
                            R.string.shake_sdk_dialog_add_attachment_record_screen
                        ),
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.shake_sdk_ic_add_attachment_record_screen
                        )
                    )
                )
            }
        } else {
            items.add(
                ListDialogItem(
                    ATTACH_SCREEN_RECORD,
                    requireContext().getString(
                        R.string.shake_sdk_dialog_add_attachment_record_screen
                    ),
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.shake_sdk_ic_add_attachment_record_screen
                    )
                )
            )
        }

        // item for attaching files
        items.add(
            ListDialogItem(
                ATTACH_FILES,
                requireContext().getString(
                    R.string.shake_sdk_dialog_add_attachment_browse_locations
                ),
                ContextCompat.getDrawable(requireContext(), R.drawable.shake_sdk_ic_add_attachment_browse_locations)
            )
        )

        // create dialog
        ListBottomSheetDialog(
            titleId = R.string.shake_sdk_dialog_add_attachment_title,
            itemsList = items
        ).apply {
            setOnItemSelected {
                // The screenshot and screen-record choices hand control to the host through
                // listener.finishReport and listener.close. Only the files choice stays in this
                // fragment and ends in filePickerLauncher.
                when (it.id) {
                    ATTACH_SCREENSHOT -> finishReportController()
                    ATTACH_SCREEN_RECORD -> recordScreenController()
                    ATTACH_FILES -> launchFilePicker()
                }
            }
        }.buildDialog(
            context
        ).showDialog()
    }

    private fun showDrawingInfoDialog(component: Boolean) {
        DialogFactory(
            title = context?.getString(R.string.shake_sdk_dialog_drawing_info_title),
            message = context?.getString(R.string.shake_sdk_dialog_drawing_info_message),
            buttonText = context?.getString(R.string.shake_sdk_dialog_drawing_info_button)
        ).buildDialog(
            context
        ).showDialog()
    }

    private fun showFilesNumLimitDialog(component: Boolean) {
        DialogFactory(
            title = context?.getString(R.string.shake_sdk_dialog_attachments_num_limit_title),
            message = context?.getString(
                R.string.shake_sdk_dialog_attachments_num_limit_message,
                MAX_ATTACHMENTS_SIZE.toString()
            ),
            buttonText = context?.getString(R.string.shake_sdk_dialog_attachments_limit_button)
        ).buildDialog(context).showDialog()
    }

    private fun showFileSizeLimitDialog(attachmentSize: Long) {
        // Integer division truncates to whole megabytes: 15,728,640 bytes gives 15, 1,572,864
        // bytes (1.5 MB) gives 1, and anything under 1 MB shows 0.
        val size = attachmentSize / (1024 * 1024)
        DialogFactory(
            title = context?.getString(
                R.string.shake_sdk_dialog_attachments_size_limit_title
            ),
            message = context?.getString(
                R.string.shake_sdk_dialog_attachments_size_limit_message,
                MAX_ATTACHMENT_SIZE_MB.toString(),
                size.toString()
            ),
            buttonText = context?.getString(R.string.shake_sdk_dialog_attachments_limit_button)
        ).buildDialog(context).showDialog()
    }

    private fun showOtherAttachment(attachment: Attachment) {
    }

    private fun openFile(path: String, mimeType: String) {
        try {
            // Without a context nothing is opened. Otherwise the path is wrapped in a
            // ShakeFileProvider content URI with a read grant, so the receiving app can read it
            // without file-system access.
            context?.let { ctx ->
                val file = File(path)
                val uri = ShakeFileProvider.getUriForFile(ctx, file)
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(uri, mimeType)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                startActivity(intent)
            }
        } catch (e: Exception) {
            // Any exception from building the URI or starting the activity is logged and not
            // rethrown, so a failed open leaves the form as it was. One example is the
            // ActivityNotFoundException raised when no app handles the MIME type.
            ShakeLogger.logDebugWithThrowable("Failed to open file", e)
        }
    }
}
