/*
 * Turns screen actions into FeedbackState updates and one-off UI effects for a feedback screen
 * tied to a reservation, covering loading a reservation summary, attaching uploaded photos and
 * sending the feedback. Actions enter through interpret, which hands each one to a private
 * handler. Handlers read the latest FeedbackState from stateRelay and publish a new one through
 * setState, which also recomputes whether submitting is enabled. Dialogs, snackbars, loading and
 * finishing are sent through dispatch on eventRelay. Uploads and submission run in viewModelScope
 * and read state again once their suspending call returns, so they see changes made in the
 * meantime.
 */
package com.ixlelix.android.viewmodel

import androidx.lifecycle.viewModelScope
import com.google.android.gms.common.util.CollectionUtils
import com.ixlelix.android.ui.ImageCaptureManager
import com.ixlelix.android.util.placeImageSource
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.android.utility.DateUtils2
import com.ixlelix.repository.SessionManager
import com.ixlelix.repository.UserRepository
import app.checkout.event.UiEffect
import effects.dispatch
import com.ixlelix.domain.exception.InvalidEmailException
import app.actions.ImageAction
import java.util.Date
import kotlinx.coroutines.launch
import app.model2.ReservationModel
import mvi.Action2
import res.Strings
import app.state.DisplayText
import app.state.FeedbackState
import app.state.ReservationListItem
import com.ixlelix.domain.model.UploadResult
import usecase.FeedbackSubmitUseCase
import usecase.GetReservationUseCase
import usecase.UploadImageUseCase
import javax.inject.Inject

class ReservationViewModel2 @Inject constructor(
    private val loginController: SessionManager,
    private val userRepository: UserRepository,
    private val userPreferences: AppPreferences,
    private val submitFeedback: FeedbackSubmitUseCase,
    private val uploadImageUseCase: UploadImageUseCase,
    private val getReservationUseCase: GetReservationUseCase,
) : BaseMviViewModel() {
    /**
     * Each ImageAction subtype goes to exactly one handler. InfoDialogContent carries the
     * submission payload, and ShowInfoDialogAction selects which help dialog is shown.
     */
    override fun interpret(action: Action2) {
        when (action) {
            is ImageAction.InitialLoadAction -> {
                loadReservation(rentalId = action.rentalId)
            }
            is ImageAction.InfoDialogContent -> {
                submitFeedback(action)
            }
            is ImageAction.DeleteImageAction -> {
                removeImage(action)
            }
            is ImageAction.ImagePickBeginAction -> {
                launchImageCapture()
            }
            is ImageAction.OnImageCaptureErrorAction -> {
                handleImageCaptureError(action)
            }
            is ImageAction.OnImageCapturedAction -> {
                handleImageCaptured(action)
            }
            is ImageAction.ShowInfoDialogAction -> {
                showParkingHelp(action)
            }
            is ImageAction.ImageDescriptionAction -> {
                onFeedbackTextChanged(action)
            }
        }
    }

    /**
     * Falls back to a fresh FeedbackState when the relay holds no FeedbackState, so setState
     * always has a base to copy.
     */
    private val currentState: FeedbackState
        get() = stateRelay.value as? FeedbackState ?: FeedbackState()

    /**
     * The entry is marked UploadDeleted instead of being dropped, so it remains in the list that
     * submission passes on. Minus removes the matched entry and plus appends the new one at the
     * end, so [Success(1), B] becomes [B, Deleted(1)].
     */
    private fun removeImage(action: ImageAction.DeleteImageAction) {
        val currentUploads = (stateRelay.value as? FeedbackState)?.uploadResults ?: return
        // Only an UploadSuccess with the same id qualifies. An unknown id, or an entry still in
        // progress, leaves the state untouched.
        val uploadResult = currentUploads.find { uploadResult ->
            uploadResult is UploadResult.UploadSuccess && uploadResult.id == action.id
        } as? UploadResult.UploadSuccess ?: return
        val updatedUpload = UploadResult.UploadDeleted(id = uploadResult.id, uploadUrl = uploadResult.uploadUrl)
        val updatedUploads = currentUploads - uploadResult + updatedUpload
        setState(uploadResults = updatedUploads)
    }

    private fun handleImageCaptureError(action: ImageAction.OnImageCaptureErrorAction) {
        when (action.error) {
            // These two cases dispatch nothing. Each of the other three shows an error dialog with
            // its own string.
            ImageCaptureManager.Error.NO_IMAGE_SELECTED, ImageCaptureManager.Error.NO_IMAGE_CAPTURED -> Unit
            ImageCaptureManager.Error.PERMISSION_NOT_GRANTED -> {
                dispatch(UiEffect.ShowErrorDialog(UiEffect.DialogText.StringResource(Strings.permissionNotGrantedError)), eventRelay)
            }
            ImageCaptureManager.Error.INTERNAL_ERROR -> {
                dispatch(UiEffect.ShowErrorDialog(UiEffect.DialogText.StringResource(Strings.genericError)), eventRelay)
            }
            ImageCaptureManager.Error.IMAGE_TOO_LARGE_ERROR -> {
                dispatch(UiEffect.ShowErrorDialog(UiEffect.DialogText.StringResource(Strings.imageTooLargeError)), eventRelay)
            }
        }
    }

    private fun handleImageCaptured(action: ImageAction.OnImageCapturedAction) {
        // The placeholder is published before the upload starts, so setState turns submit off
        // until it is replaced.
        val currentUploads = (stateRelay.value as? FeedbackState)?.uploadResults ?: return
        val inProgress = UploadResult.UploadInProgress(action.uri)
        setState(uploadResults = currentUploads + inProgress)
        viewModelScope.launch {
            // Suspends for the whole upload. The request is always made with the JPEG extension.
            val uploadResult = uploadImageUseCase.uploadImage(action.uri, ImageCaptureManager.ImageType.JPEG.extension)
            // Replaces this upload's in-progress entry in the current state with the result, so
            // entries added or changed while this upload ran are kept.
            val latestUploads = (stateRelay.value as? FeedbackState)?.uploadResults.orEmpty()
            // The check uses reference identity, so only this call's placeholder is swapped, even
            // if another entry holds the same uri. If the placeholder was removed meanwhile, the
            // result is dropped and the list is republished unchanged.
            setState(uploadResults = latestUploads.map { entry -> if (entry === inProgress) uploadResult else entry })
        }
    }

    /**
     * Only emits an effect and changes no state.
     */
    private fun launchImageCapture() {
        dispatch(UiEffect.ShowImageDialog(ImageCaptureManager.ImageType.JPEG), eventRelay)
    }

    /**
     * A null rentalId skips the use case. Because reservation is passed explicitly, any previously
     * loaded reservation is then cleared to null.
     */
    private fun loadReservation(rentalId: Long?) {
        val reservation = rentalId?.let {
            getReservationUseCase.execute(rentalId)
        }
        // The guest email field is shown only when the session reports no login.
        setState(
            reservation = reservation?.toReservationDetails(userPreferences.cloudinaryQuality),
            isGuestEmailVisible = !loginController.isLoggedIn(),
        )
    }

    /**
     * Each info dialog type maps to its own fixed title and message pair.
     */
    private fun showParkingHelp(action: ImageAction.ShowInfoDialogAction) {
        when (action.type) {
            ImageAction.ShowInfoDialogAction.InfoDialogType.ALTERNATIVE_PARKING -> {
                dispatch(
                    UiEffect.ShowDialog(
                        UiEffect.DialogText.StringResource(Strings.alternativeParkingTitle),
                        UiEffect.DialogText.StringResource(Strings.alternativeParkingMessage),
                    ),
                    eventRelay,
                )
            }
            ImageAction.ShowInfoDialogAction.InfoDialogType.LOCATION_OF_ISSUE_OR_GARAGE -> {
                dispatch(
                    UiEffect.ShowDialog(
                        UiEffect.DialogText.StringResource(Strings.locationOfIssueTitle),
                        UiEffect.DialogText.StringResource(Strings.locationOfIssueMessage),
                    ),
                    eventRelay,
                )
            }
        }
    }

    private fun submitFeedback(content: ImageAction.InfoDialogContent) {
        // Loading is dispatched synchronously, before the coroutine runs.
        dispatch(UiEffect.ShowLoading, eventRelay)
        val user = userRepository.currentUser
        // Guests supply their email through the dialog text, while signed-in users use the account
        // address.
        val email = if (user.isGuest) content.text else user.emailAddress
        viewModelScope.launch {
            // An empty list becomes null, so submission receives null instead of [].
            val uploads = (stateRelay.value as? FeedbackState)?.uploadResults.takeUnless { images -> CollectionUtils.isEmpty(images) }
            val result = submitFeedback.submitFeedback(
                feedback = content.comment,
                email = email,
                category = content.title,
                reservationId = content.rentalId,
                uploadResults = uploads,
                note = "com.ixlelix.ixlelix",
            )
            // An InvalidEmailException gets a snackbar. Any other failure gets the generic error
            // dialog, and only a success finishes the screen.
            if (result.exceptionOrNull() is InvalidEmailException) {
                // Every outcome dispatches exactly one effect, which follows the earlier loading
                // effect.
                dispatch(
                    UiEffect.ShowErrorSnackbar(UiEffect.DialogText.StringResource(Strings.feedbackSubmitError)),
                    eventRelay,
                )
            } else if (result.isFailure) {
                dispatch(UiEffect.ShowErrorDialog(UiEffect.DialogText.StringResource(Strings.genericError)), eventRelay)
            } else {
                dispatch(
                    UiEffect.FinishSuccessfully(
                        title = UiEffect.DialogText.StringResource(Strings.feedbackSubmittedMessage),
                        message = UiEffect.DialogText.SubmissionText(email!!),
                    ),
                    eventRelay,
                )
            }
        }
    }

    private fun onFeedbackTextChanged(action: ImageAction.ImageDescriptionAction) {
        // Whitespace only counts as empty: "  " trims to "" and gives false, which in turn
        // disables submit.
        val isFeedbackTextPopulated = !action.description?.trim().isNullOrEmpty()
        setState(isTextFieldPopulated = isFeedbackTextPopulated)
    }

    // Copies the current state with the given values and recomputes whether submitting is enabled.
    // Only the changed values need to be passed.
    private fun setState(
        state: FeedbackState = currentState,
        reservation: ReservationListItem? = state.reservation,
        isGuestEmailVisible: Boolean = state.isGuestEmailVisible,
        isTextFieldPopulated: Boolean = state.isTextFieldPopulated,
        uploadResults: List<UploadResult>? = state.uploadResults,
    ) {
        // Submit needs non-blank text and no upload in progress. With text present and uploads
        // [Success, InProgress] the result is false, and it becomes true once the upload's result
        // replaces the placeholder.
        val isInputValid = isTextFieldPopulated && uploadResults.orEmpty().none { uploadResult ->
            uploadResult is UploadResult.UploadInProgress
        }
        // A null uploadResults is stored as an empty list, so later reads never see null from this
        // path.
        val updatedState = state.copy(
            reservation = reservation,
            isGuestEmailVisible = isGuestEmailVisible,
            isSubmitButtonEnabled = isInputValid,
            isTextFieldPopulated = isTextFieldPopulated,
            uploadResults = uploadResults.orEmpty(),
        )
        // Every call emits a complete new state, even when nothing changed.
        stateRelay.onNext(updatedState)
    }

    /**
     * Builds the list item from a reservation. Time is read once, so isUpcoming and the tag text
     * use the same instant.
     */
    private fun ReservationModel.toReservationDetails(cloudinaryQuality: Int): ReservationListItem {
        val currentTime = Date(System.currentTimeMillis()).toInstant()
        // The display type depends only on whether compareDates reports the end and start as
        // differing.
        val dateDisplayText = if (DateUtils2.compareDates(endTime, startTime) != 0) {
            DisplayText.DateRangeText(startDate = startTime, endDate = endTime, timeZone = timeZone)
        } else {
            DisplayText.FormattedDateRangeText(startDate = startTime, endDate = endTime, timeZone = timeZone)
        }
        val facility = facility
        // A missing facility leaves the address blank instead of failing.
        val facilityAddress = DisplayText.PlainText(facility?.getFormattedAddress(false) ?: "")
        // The comparison is strict, so a start equal to now counts as past and the tag uses
        // TimeSinceText from the end time.
        val isUpcoming = startTime.toInstant() > currentTime
        // Upcoming reservations should show the time until the reservation.
        // Historical reservations should show the time since the reservation.
        val timeDisplayText = if (isUpcoming) {
            DisplayText.TimeUntilText(startDate = Date.from(startTime.toInstant()), now = Date.from(currentTime))
        } else {
            DisplayText.TimeSinceText(endDate = Date.from(endTime.toInstant()), now = Date.from(currentTime))
        }
        // Only the first facility image is used. With no facility or no images, the item has a
        // null image.
        val facilityImage = facility?.facilityImages?.firstOrNull()?.let { image ->
            image.placeImageSource(
                cloudinaryQuality = cloudinaryQuality,
            )
        }
        // rentalId and accessKey are copied straight from the reservation model.
        return ReservationListItem(
            dateText = dateDisplayText,
            addressText = facilityAddress,
            tagText = timeDisplayText,
            image = facilityImage,
            rentalId = rentalId,
            accessKey = accessKey,
            isUpcoming = isUpcoming,
        )
    }
}
