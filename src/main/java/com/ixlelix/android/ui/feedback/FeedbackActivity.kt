/*
 * Runs the feedback screen, turning user input, toolbar taps and image-slot clicks into
 * FeedbackAction values posted to one event subject, which eventStream exposes. In the other
 * direction, render redraws the whole form from each FeedbackState and onEvent handles one-off
 * FeedbackEvent results such as dialogs, toasts and the image picker. onCreate must inflate the
 * binding, bind the view model, wire listeners and then post Init; onDestroy unbinds. The rental
 * id and tag come from the starting Intent, are read lazily once and go out again with Init and
 * Submit.
 */
package com.ixlelix.android.ui.feedback

import res.R
import subjects.EventSubject
import actions.FeedbackAction
import actions.FeedbackAction.ReportIssue.IssueType
import model.FeedbackState
import model.RentalSummary
import tracking.AnalyticsTracker
import tracking.AnalyticsTracker.ScreenSource
import mvi.post
import databinding.ActivityFeedbackBinding
import viewmodel.FeedbackViewModel
import viewmodel.bind
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import com.ixlelix.android.ui.ImageCaptureManager
import com.ixlelix.android.ui.ImagePickerBottomSheetDialog
import com.ixlelix.android.util.loadImage
import com.ixlelix.components.IxleLixImageUploadView
import events.FeedbackEvent
import streams.EventStream
import base.BaseActivity
import base.createDialog
import base.showAlertDialog
import base.showDialog
import javax.inject.Inject

/**
 * Activity that allows sending feedback.
 */
class FeedbackActivity : BaseActivity(), FeedbackStateRenderView {
    @Inject lateinit var factory: ViewModelProvider.Factory
    @Inject lateinit var analytics: AnalyticsTracker

    private lateinit var binding: ActivityFeedbackBinding

    /**
     * Every post call in this class uses this one subject, and eventStream returns the same
     * instance.
     */
    private val subject = EventSubject.create()
    private val viewModel: FeedbackViewModel by viewModels { factory }
    /**
     * Lazy, so the dialog is built on its first show or dismiss and the same instance is reused
     * afterwards.
     */
    private val progressDialog: AlertDialog by lazy { createProgressDialog() }
    private val rentalId: Long? by lazy { readRentalIdExtra() }
    private val tag: String? by lazy { readTagExtra() }

    override fun render(state: FeedbackState) = binding.run {
        // A hidden email field also keeps its text out of Submit, because onSubmitClick checks
        // isVisible.
        guestEmail.isGone = !state.isEmailVisible
        status.text = state.status.text.resolve(context = this@FeedbackActivity)
        // The status icon takes the state's colour resource as its tint, so icon and text change
        // together.
        TextViewCompat.setCompoundDrawableTintList(status, resources.getColorStateList(state.status.colorRes, theme))

        // Rental Summary
        bindRentalSummary(this, state.rentalSummary)

        // Image Upload Slots
        bindImageSlots(this, state.imageSlots)

        // Submit Button
        submit.isEnabled = state.isSubmitEnabled
    }

    override fun onEvent(event: FeedbackEvent) {
        // Runs the interface's default event handling before the screen-specific cases below.
        super<FeedbackStateRenderView>.onEvent(event)
        when (event) {
            is FeedbackEvent.ShowSuccess -> {
                // Each result event closes the progress dialog opened by ShowProgress.
                // ShowImagePicker leaves it alone.
                progressDialog.dismiss()
                showDialog(
                    context = this,
                    analytics = analytics,
                    screenSource = ScreenSource.EMAIL_US,
                    title = event.title.resolve(context = this),
                    message = event.message.resolve(context = this),
                    onAccept = { finishActivity() },
                )
            }
            is FeedbackEvent.ShowError -> {
                progressDialog.dismiss()
                showDialog(
                    context = this,
                    analytics = analytics,
                    screenSource = ScreenSource.EMAIL_US,
                    title = event.title.resolve(context = this),
                    message = event.message.resolve(context = this),
                )
            }
            is FeedbackEvent.ShowMessage -> {
                progressDialog.dismiss()
                showAlertDialog(analytics, ScreenSource.EMAIL_US, this, event.text.resolve(context = this))
            }
            is FeedbackEvent.ShowToast -> {
                progressDialog.dismiss()
                showMessage(event.text.resolve(context = this))
            }
            is FeedbackEvent.ShowImagePicker -> ImagePickerBottomSheetDialog.show(
                supportFragmentManager,
                event.options,
                onImageSelected = { onImageUriPicked(it) },
                onError = { onImageError(it) },
            )
            FeedbackEvent.ShowProgress -> progressDialog.show()
        }
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // The binding must exist before bind, because render and onEvent touch it as soon as the
        // view model delivers anything.
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.bind(this)
        setUpListeners()
        configureWindow()
        setUpToolbar()
        // Init is posted last, after listeners and toolbar are ready. It carries the rental id, or
        // null when the extra was absent.
        post(FeedbackAction.Init(rentalId), subject)
    }

    override fun onDestroy() {
        // Unbinds before super.onDestroy, so no state or event reaches this activity during
        // teardown.
        viewModel.unbind(this)
        super.onDestroy()
    }

    override fun eventStream(): EventStream = subject

    private fun createProgressDialog(): AlertDialog = createDialog(this)

    /**
     * getLongExtra returns the default -1 when the extra is missing, and takeUnless maps that -1
     * to null.
     */
    private fun readRentalIdExtra(): Long? = intent.getLongExtra(KEY_RENTAL_ID, -1L).takeUnless { it == -1L }

    private fun readTagExtra(): String? = intent.getStringExtra(KEY_TAG)

    private fun setUpToolbar() {
        binding.toolbar.root.apply {
            setSupportActionBar(this)
            setTitle(R.string.email_us)
            setNavigationIcon(R.drawable.ic_arrow_back)
            // Tints every image button in the toolbar, such as the navigation arrow, with the
            // almond colour.
            children.filterIsInstance<AppCompatImageButton>().forEach {
                it.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.sh_almond))
                it.refreshDrawableState()
            }
            setNavigationOnClickListener { finishActivity() }
        }
    }

    private fun finishActivity() {
        finish()
    }

    private fun onImageUriPicked(uri: Uri) = post(FeedbackAction.ImageSelected(uri), subject)

    private fun onImageError(error: ImageCaptureManager.Error) = post(FeedbackAction.ImageSelectionFailed(error), subject)

    private fun bindImageSlots(
        binding: ActivityFeedbackBinding,
        slots: List<FeedbackState.ImageSlot>,
    ) = with(binding) {
        // The four views are fixed slots matched to list positions. For example, with two slots
        // views 0 and 1 show their upload status, view 2 becomes the add-image button and view 3
        // is hidden. With four slots no add button appears, and any slot past the fourth is not
        // shown.
        listOf(imageUpload1, imageUpload2, imageUpload3, imageUpload4).forEachIndexed { index, view ->
            val slot = slots.getOrNull(index)
            when {
                // Must be tested before slot == null, because at index == slots.size getOrNull
                // also returns null.
                index == slots.size -> {
                    // Render a "Empty" slot which allows the user to add a new image
                    view.isVisible = true
                    view.state = IxleLixImageUploadView.State.Empty(onClick = ::onAddImageClick)
                }
                slot == null -> {
                    // Render a hidden slot
                    view.isGone = true
                }
                slot.status == FeedbackState.UploadStatus.Loading -> {
                    // Render a "Loading" slot when the image is uploading
                    view.state = IxleLixImageUploadView.State.Loading(imageUrl = slot.url)
                }
                slot.status == FeedbackState.UploadStatus.Error -> {
                    // Render an "Error" slot when the image failed to upload
                    view.state = IxleLixImageUploadView.State.Error(
                        imageUrl = slot.url,
                        onRetry = { onImageRetry(slot) },
                    )
                }
                slot.status == FeedbackState.UploadStatus.Success -> {
                    // Render a "Success" slot when the image was successfully uploaded
                    view.state = IxleLixImageUploadView.State.Success(
                        imageUrl = slot.url,
                        onClick = { onUploadedImageClick(slot) },
                    )
                }
            }
        }
    }

    private fun onAddImageClick() = post(FeedbackAction.AddImage, subject)

    private fun onImageRetry(slot: FeedbackState.ImageSlot) = post(FeedbackAction.RetryImage(slot.url), subject)

    private fun onUploadedImageClick(slot: FeedbackState.ImageSlot) {
        // A slot with no id ignores clicks, so only images with an id can be opened.
        slot.id?.let { post(FeedbackAction.ViewUploadedImage(imageId = it), subject) }
    }

    private fun bindRentalSummary(
        binding: ActivityFeedbackBinding,
        summary: RentalSummary?,
    ) = with(binding) {
        // With no summary the whole card is hidden and its views keep whatever they showed before.
        if (summary == null) {
            rentalSummary.isGone = true
            return@with
        }

        rentalSummary.isVisible = true
        ivThumbnail.loadImage(summary.imageUrl)
        rentalTitle.text = summary.primaryText.resolve(context = root.context)
        rentalSubtitle.text = summary.secondaryText.resolve(context = root.context)
    }

    private fun setUpListeners() = with(binding) {
        // The validator passes whenever isValidEmail is true, and the string resource serves as
        // its error text.
        guestEmail.setValidator(getString(R.string.enter_email_text)) { it.isValidEmail() }
        description.setTextChangeListener { onDescriptionChanged(it) }
        alternativeParking.setOnClickListener { onAlternativeParkingClick(it) }
        locationOfIssue.setOnClickListener { onLocationIssueClick(it) }
        submit.setOnClickListener { onSubmitClick() }
    }

    /**
     * Null text counts as valid. Otherwise the whole text must match Android's EMAIL_ADDRESS
     * pattern.
     */
    private fun CharSequence?.isValidEmail(): Boolean = this?.let { Patterns.EMAIL_ADDRESS.matcher(it).matches() } ?: true

    private fun onDescriptionChanged(text: String) = post(FeedbackAction.DescriptionChanged(text), subject)

    private fun onAlternativeParkingClick(view: View) = post(FeedbackAction.ReportIssue(IssueType.ALTERNATIVE_PARKING), subject)

    private fun onLocationIssueClick(view: View) = post(FeedbackAction.ReportIssue(IssueType.LOCATION_OF_ISSUE_OR_GARAGE), subject)

    private fun onSubmitClick() = with(binding) {
        post(
            FeedbackAction.Submit(
                issueDescription = description.text.orEmpty(),
                tag = tag,
                email = guestEmail.text?.takeIf { guestEmail.isVisible },
                rentalId = rentalId,
            ),
            subject,
        )
    }

    companion object {
        private const val KEY_RENTAL_ID = "rental_id"
        private const val KEY_TAG = "tag"

        /** Start the FeedbackActivity with an optional [tag] and [rentalId] */
        fun start(tag: String? = null, rentalId: Long? = null, context: Context) {
            // Both extras are put even when null; a missing rental id is later read back as null
            // through the -1 default.
            context.startActivity(
                Intent(context, FeedbackActivity::class.java)
                    .putExtra(KEY_RENTAL_ID, rentalId)
                    .putExtra(KEY_TAG, tag),
            )
        }
    }
}
