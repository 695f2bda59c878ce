/*
 * Decides, when the reservation screen loads, whether to show a list of next-step instructions or
 * go straight to the parking pass. loadReservation stores the id and access key, then prefers
 * plain next-step texts, falls back to numbered redemption instructions, and otherwise launches
 * the pass. A back press and the pass button both launch the pass with the stored values. Every
 * instruction list starts with the same three static rows.
 */
package com.ixlelix.android.viewmodel

import android.text.Html
import app.checkout.event.ParkingPassEvent
import app.actions.ScreenAction
import app.model2.ReservationModel
import app.res2.R
import app.state.InstructionsState
import usecase.GetReservationUseCase
import mvi.Action2 as Action
import javax.inject.Inject

class ReservationDetailsViewModel @Inject constructor(
    private val getReservationUseCase: GetReservationUseCase,
) : BaseMviViewModel() {
    /**
     * These stay -1 and null until OnInitialLoad stores them, so a pass launched before that
     * carries these values.
     */
    private var reservationId: Long = -1
    private var reservationCode: String? = null

    override fun interpret(action: Action) {
        when (action) {
            is ScreenAction.OnInitialLoad -> loadReservation(action)
            is ScreenAction.OnBackPress -> publishReservationState()
            is ScreenAction.OnViewParkingPassButtonClick -> publishReservationState()
            else -> {}
        }
    }

    private fun loadReservation(action: ScreenAction.OnInitialLoad) {
        reservationId = action.reservationId
        reservationCode = action.accessKey

        val reservation = getReservationUseCase(action.reservationId)
        val nextSteps = reservation?.nextSteps
        // Non-empty nextSteps win even when redemption instructions also exist; an empty list
        // falls through to the next check.
        if (!nextSteps.isNullOrEmpty()) {
            appendTextItems(nextSteps)
        } else if (reservation?.redemptionInstructions != null) {
            appendRedemptionInstructions(reservation)
        } else {
            publishReservationState()
        }
    }

    private fun publishReservationState() {
        sendEvent(ParkingPassEvent.LaunchParkingPass(reservationId, reservationCode))
    }

    private fun appendRedemptionInstructions(
        reservation: ReservationModel,
    ) {
        val items = buildStaticItems()

        // Ids continue after the three static rows, so the first instruction gets id 3 and index
        // text "1". Its text is parsed as HTML.
        val newRedemptionInstructions = reservation.redemptionInstructions
            .mapIndexed { index, redemptionInstruction ->
                InstructionsState.Instruction.NumberedInstruction(
                    id = index + items.size,
                    text = Html.fromHtml(redemptionInstruction.text),
                    indexText = "${index + 1}",
                )
            }

        sendState(
            InstructionsState(
                nextStepItems = items + newRedemptionInstructions,
            ),
        )
    }

    private fun appendTextItems(texts: List<String>) {
        val items = buildStaticItems()

        // This uses the same id offset as the numbered list, so two texts get ids 3 and 4.
        val newItems =
            texts.mapIndexed { index, text ->
                InstructionsState.Instruction.UnnumberedInstruction(
                    id = index + items.size,
                    text = text,
                )
            }

        sendState(
            InstructionsState(
                nextStepItems = items + newItems,
            ),
        )
    }

    /**
     * The progress bar, title and subtitle have fixed ids 0 to 2, and the list is built fresh on
     * each call.
     */
    private fun buildStaticItems() =
        mutableListOf(
            InstructionsState.Instruction.ProgressBar(
                id = 0,
            ),
            InstructionsState.Instruction.TitleInstruction(
                id = 1,
                text = InstructionsState.InstructionText.ResourceText(R.string.reservation_details_title),
            ),
            InstructionsState.Instruction.SubtitleInstruction(
                id = 2,
                text = InstructionsState.InstructionText.ResourceText(R.string.if_additional_step_required),
            ),
        )
}
