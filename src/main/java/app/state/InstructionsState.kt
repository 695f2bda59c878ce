/*
 * Describes the rows of an instructions screen as a list of typed items. Each row carries an id.
 * Titles and subtitles keep a resource id that is turned into a string when a Context is given.
 */
package app.state

import android.content.Context
import ui.UiState

class InstructionsState(val nextStepItems: List<Instruction>): UiState {

    /**
     * Being data classes, two items with the same id and fields compare equal.
     */
    sealed class Instruction {
        abstract val id: Int

        data class ProgressBar(override val id: Int) : Instruction()

        data class SubtitleInstruction(
            override val id: Int,
            val text: InstructionText
        ) : Instruction()

        data class TitleInstruction(
            override val id: Int,
            val text: InstructionText
        ) : Instruction()

        data class UnnumberedInstruction(
            override val id: Int,
            val text: String
        ) : Instruction()

        /**
         * Text is a CharSequence, unlike UnnumberedInstruction, so styled text can pass through
         * unchanged.
         */
        data class NumberedInstruction(
            override val id: Int,
            val text: CharSequence,
            val indexText: String
        ) : Instruction()
    }

    sealed class InstructionText {
        abstract fun toText(context: Context): String

        data class ResourceText(
            private val resId: Int
        ) : InstructionText() {
            /**
             * Resolves lazily, so the state holds no Context and follows the current locale.
             */
            override fun toText(context: Context): String {
                return context.getString(resId)
            }
        }
    }
}
