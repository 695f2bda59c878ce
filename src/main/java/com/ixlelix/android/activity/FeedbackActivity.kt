/*
 * Screen where a user writes a support message, optionally tied to a rental, attaches up to four
 * images and, when the field is shown, gives a guest email. Listeners never change the views
 * themselves: each one sends an ImageAction through EventBus into lifecycleSubject, which is
 * exposed as events. Results come back through onStateChanged, which redraws the whole screen from
 * a FeedbackState, and through onEvent, which shows dialogs, the image picker or a snackbar. The
 * view model is attached in onCreate before any action is sent and is detached in onDestroy.
 */
package com.ixlelix.android.activity

import android.content.Context
import mvi.Action2
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.isVisible
import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider

import com.ixlelix.android.fragment.ImagePickerBottomSheetFragment
import com.ixlelix.android.ui.ImageCaptureManager
import com.ixlelix.android.util.loadImage
import com.ixlelix.android.viewmodel.ReservationViewModel2
import com.ixlelix.components.IxleLixImageUploadView.State.AddImage
import com.ixlelix.components.IxleLixImageUploadView.State.RetryUpload
import com.ixlelix.components.IxleLixImageUploadView.State.UploadingImage
import com.ixlelix.components.IxleLixImageUploadView.State.ViewUpload

import app.actions.ImageAction
import dialogs.createDefaultDialog
import dialogs.DialogHelper
import dialogs.Dialogs
import app.checkout.event.UiEffect
import mvi.EventHandler
import ui.UiEvent
import ui.UiState
import mvi.EventBus
import io.reactivex.rxjava3.core.Observable
import res.R
import androidx.core.content.ContextCompat
import app.state.FeedbackState
import app.state.FeedbackState.ImageUpload
import app.state.FeedbackState.UploadStatus
import app.state.ReservationListItem
import subjects.ActionSubject
import app.analytics.EventTracker
import app.analytics.EventTracker.ScreenName.EMAIL_US
import databinding.ActivityFeedbackBinding

import javax.inject.Inject

class FeedbackActivity : BaseActivity(), EventHandler {

    private lateinit var binding: ActivityFeedbackBinding

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var analytics: EventTracker

    /**
     * Every action from this screen is pushed here, and events exposes it only as an Observable,
     * so outside code can read actions but cannot push them.
     */
    private val lifecycleSubject = ActionSubject.create<Action2>()
    override val events: Observable<Action2> get() = lifecycleSubject

    private val viewModel: ReservationViewModel2 by viewModels { factory }

    /**
     * Loading dialog, built on first use; ShowLoading shows it and the other dialog, snackbar and
     * finish effects dismiss it.
     */
    private val dialog by lazy { createDefaultDialog() }

    /**
     * Null when the launching intent carried no usable rental id; the intent is read once, on
     * first access.
     */
    private val rentalId: Long? by lazy {
        readRentalId()
    }

    /**
     * Sent as the title of the submitted feedback.
     */
    private val tag: String? by lazy {
        readTag()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Attached here and detached in onDestroy; this happens before every action this screen
        // sends.
        viewModel.attachView(this)
        setupListeners()

        setupStatusAndNavigation()
        binding.toolbar.root.also { toolbar ->
            setSupportActionBar(toolbar)

            toolbar.setTitle(R.string.support2_support)
            // The icon is set before the loop because the toolbar creates its navigation button
            // when the icon is set, so the loop can then tint that button.
            toolbar.setNavigationIcon(R.drawable.ic_toolbar_navigation)
            toolbar.children.forEach {
                if (it is AppCompatImageButton) {
                    it.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(toolbar.context, R.color.toolbar_icon_tint))
                    it.refreshDrawableState()
                }
            }
            toolbar.setNavigationOnClickListener { finish() }
        }

        // Starts loading with the rental id, which may be null.
        EventBus.send(ImageAction.InitialLoadAction(rentalId), lifecycleSubject)
    }

    override fun onDestroy() {
        viewModel.detach(this)
        super.onDestroy()
    }

    /**
     * The casts expect only FeedbackState and UiEffect here; any other type throws
     * ClassCastException.
     */
    override fun onStateChanged(state: UiState) = renderState(state as FeedbackState)
    override fun onEvent(event: UiEvent) = handleEvent(event as UiEffect)

    fun handleEvent(event: UiEffect) {
        super.onEvent(event)

        // Every branch except ShowImageDialog and ShowLoading dismisses the loading dialog first,
        // so it does not stay under the new dialog or snackbar.
        when (event) {
            is UiEffect.ShowDialog -> {
                dialog.dismiss()
                Dialogs.createAnalyticsDialog(
                    eventTracker = analytics,
                    entryPoint = EMAIL_US,
                    context = this,
                    title = event.title.render(this),
                    message = event.message.render(this)
                )
            }
            is UiEffect.ShowImageDialog -> {
                // The picker's result comes back through onImageSelected or onImageError, which
                // turn it into an action.
                ImagePickerBottomSheetFragment.show(
                    fragmentManager = supportFragmentManager,
                    imageType = event.type,
                    onSuccess = ::onImageSelected,
                    onError = ::onImageError
                )
            }
            is UiEffect.ShowErrorDialog -> {
                dialog.dismiss()
                Dialogs.createAnalyticsDialog(
                    eventTracker = analytics,
                    entryPoint = EMAIL_US,
                    context = this,
                    message = event.message.render(this)
                )
            }
            is UiEffect.ShowErrorSnackbar -> {
                dialog.dismiss()
                showSnackbar(message = event.message.render(this))
            }
            is UiEffect.ShowLoading -> dialog.show()
            is UiEffect.FinishSuccessfully -> {
                dialog.dismiss()
                // The success dialog's button closes the screen.
                DialogHelper.showSuccessDialog(
                    activity = this,
                    tracker = analytics,
                    screen = EMAIL_US,
                    title = event.title.render(this),
                    description = event.message.render(this),
                    onActionClick = { finish() }
                )
            }
        }
    }

    fun renderState(state: FeedbackState) {
        binding.apply {
            guestEmail.isVisible = state.isGuestEmailVisible
            // The caption's text and the tint of its compound drawables both come from state, so
            // its icon changes color along with the text.
            uploadCaption.text = state.imageUploadCaption.text.resolve(this@FeedbackActivity)
            TextViewCompat.setCompoundDrawableTintList(
                uploadCaption,
                resources.getColorStateList(state.imageUploadCaption.color, theme)
            )

            bindReservation(state.reservation)
            bindImageUploads(state.imageUploads)

            submitButton.isEnabled = state.isSubmitButtonEnabled
        }
    }

    private fun setupListeners() {
        binding.apply {
            // Null text passes; any other text must match the platform email pattern.
            guestEmail.setValidator(getString(R.string.validation_invalid_email)) {
                it == null || Patterns.EMAIL_ADDRESS.matcher(it).matches()
            }

            descriptionInput.setTextChangeListener(::onDescriptionTextChanged)
            alternativeParkingInfo.setOnClickListener(::onAlternativeParkingClick)
            locationOfIssueInfo.setOnClickListener(::onLocationIssueClick)
            submitButton.setOnClickListener { onSubmitClick() }
        }
    }

    private fun bindReservation(reservation: ReservationListItem?) {
        binding.apply {
            if (reservation == null) {
                reservationContainer.isVisible = false
            } else {
                reservationContainer.isVisible = true
                ivThumbnail.loadImage(reservation.image)
                reservationDate.text = reservation.dateText.toText(root.context)
                reservationAddress.text = reservation.addressText.toText(root.context)
            }
        }
    }

    /**
     * Maps the upload list onto four fixed slots. Slot i shows upload i, the slot at index
     * imageUploads.size becomes the add prompt, and later slots are hidden. With two uploads,
     * slots 0 and 1 show them, slot 2 offers adding and slot 3 is hidden. With four uploads no
     * slot offers adding, and uploads past the fourth are not drawn.
     */
    private fun bindImageUploads(imageUploads: List<ImageUpload>) {
        listOf(
            binding.imageUpload1,
            binding.imageUpload2,
            binding.imageUpload3,
            binding.imageUpload4
        ).forEachIndexed { index, imageUpload ->
            when (index) {
                // draw out one add upload prompt on the first placeholder not associated with an uploaded image
                imageUploads.size -> {
                    imageUpload.apply {
                        isVisible = true
                        state = AddImage { onAddImage() }
                    }
                }
                else -> {
                    val upload = imageUploads.getOrNull(index)

                    if (upload == null) {
                        imageUpload.isVisible = false
                    } else {
                        // The upload status picks the slot's look: Loading shows progress for the
                        // uri, Error offers a retry, and Success shows the image with a tap routed
                        // to onViewUpload.
                        imageUpload.state = when (upload.state) {
                            UploadStatus.Loading -> UploadingImage(upload.uri)
                            UploadStatus.Error -> RetryUpload(
                                imageUri = upload.uri,
                                onRetryUpload = { onRetryUpload(upload) }
                            )
                            UploadStatus.Success -> ViewUpload(
                                imageUri = upload.uri,
                                onViewUpload = { onViewUpload(upload) }
                            )
                        }
                    }
                }
            }
        }
    }

    private fun onAddImage() {
        EventBus.send(ImageAction.ImagePickBeginAction, lifecycleSubject)
    }

    private fun onRetryUpload(upload: ImageUpload) {
        EventBus.send(ImageAction.RetryUploadAction(uri = upload.uri), lifecycleSubject)
    }

    private fun onViewUpload(upload: ImageUpload) {
        // A tap on a finished upload sends a delete action for its id; when the upload has no id,
        // the tap does nothing.
        upload.id?.let { id ->
            EventBus.send(ImageAction.DeleteImageAction(id), lifecycleSubject)
        }
    }

    private fun onImageSelected(uri: Uri) {
        EventBus.send(ImageAction.OnImageCapturedAction(uri), lifecycleSubject)
    }

    private fun onImageError(error: ImageCaptureManager.Error) {
        EventBus.send(ImageAction.OnImageCaptureErrorAction(error), lifecycleSubject)
    }

    private fun onDescriptionTextChanged(text: String?) {
        EventBus.send(ImageAction.ImageDescriptionAction(text), lifecycleSubject)
    }

    private fun onAlternativeParkingClick(view: View) {
        EventBus.send(ImageAction.ShowInfoDialogAction(ImageAction.ShowInfoDialogAction.InfoDialogType.ALTERNATIVE_PARKING),
            lifecycleSubject)
    }

    private fun onLocationIssueClick(view: View) {
        EventBus.send(ImageAction.ShowInfoDialogAction(ImageAction.ShowInfoDialogAction.InfoDialogType.LOCATION_OF_ISSUE_OR_GARAGE),
            lifecycleSubject)
    }

    /**
     * Submits through InfoDialogContent, carrying the description, the intent tag, the rental id
     * and the optional guest email.
     */
    private fun onSubmitClick() {
        // Missing text becomes an empty string, so the comment is never null.
        val description = binding.descriptionInput.getText().orEmpty()
        // The email is sent only when its field is shown; a hidden field or null text gives null.
        val guestEmail = when {
            !binding.guestEmail.isVisible -> null
            binding.guestEmail.getText() != null -> binding.guestEmail.getText()
            else -> null
        }

        EventBus.send(ImageAction.InfoDialogContent(
            comment = description,
            title = tag,
            text = guestEmail,
            rentalId = rentalId
        ), lifecycleSubject)
    }

    /**
     * -1 is the default when the extra is missing or stored as null, and it maps to null; a real
     * rental id of -1 would also read as null.
     */
    private fun readRentalId() = intent.getLongExtra(RENTAL_ID, -1).let { if (it == -1L) null else it }

    private fun readTag() = intent.getStringExtra(TAG)

    companion object {

        private const val RENTAL_ID = "rental_id"
        private const val TAG = "tag"

        // rentalId and tag are written even when they are null; readRentalId and readTag turn a
        // missing value back into null.
        fun start(tag: String? = null, rentalId: Long? = null, context: Context) {
            context.startActivity(Intent(context, FeedbackActivity::class.java)
                .putExtra(RENTAL_ID, rentalId)
                .putExtra(TAG, tag))
        }
    }
}
