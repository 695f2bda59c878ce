/*
 * Supplies the SDK's default ticket form, home actions and theme, and normalizes forms and
 * home-action lists handed in by callers. The create and default methods build fresh objects on
 * each call. prepareForm edits the given form in place by filling empty picker item icons and
 * dropping repeated title, inspect-button and attachments components. prepareHomeActions fills
 * missing titles and icons on the action objects themselves, but returns a new list that keeps
 * only the first chat and first submit action.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.R
import com.syvinor.shake.actions.ShakeHomeAction
import com.syvinor.shake.actions.ShakeHomeChatAction
import com.syvinor.shake.actions.ShakeHomeSubmitAction
import com.syvinor.shake.form.ShakeAttachments
import com.syvinor.shake.form.ShakeForm
import com.syvinor.shake.form.ShakeFormComponent
import com.syvinor.shake.form.ShakeInspectButton
import com.syvinor.shake.form.ShakePicker
import com.syvinor.shake.form.ShakePickerItem
import com.syvinor.shake.form.ShakeTitle
import com.syvinor.shake.theme.ShakeTheme

internal object DefaultShakeUi {

    @JvmStatic
    fun createTicketForm(): ShakeForm {
        return ShakeForm(
            listOf(
                ShakePicker(
                    id = "Ticket type",
                    titleRes = R.string.shake_sdk_new_ticket_feedback_picker_title,
                    items = listOf(
                        ShakePickerItem(
                            id = "Bug report",
                            titleRes = R.string.shake_sdk_dialog_feedback_type_item_bug,
                            iconRes = R.drawable.shake_sdk_ic_feedback_type_bug,
                            value = "bug"
                        ),
                        ShakePickerItem(
                            id = "Improvement suggestion",
                            titleRes = R.string.shake_sdk_dialog_feedback_type_item_suggestion,
                            iconRes = R.drawable.shake_sdk_ic_feedback_type_suggestion,
                            value = "suggestion"
                        ),
                        ShakePickerItem(
                            id = "Question",
                            titleRes = R.string.shake_sdk_dialog_feedback_type_item_question,
                            iconRes = R.drawable.shake_sdk_ic_feedback_type_question,
                            value = "question"
                        ),
                    )
                ),
                ShakeTitle(
                    id = "Description",
                    titleRes = R.string.shake_sdk_new_ticket_description_title,
                    required = true
                ),
                ShakeInspectButton(),
                ShakeAttachments(),
            )
        )
    }

    @JvmStatic
    fun prepareForm(shakeForm: ShakeForm) {
        shakeForm.components.forEach { component ->
            if (component is ShakePicker) {
                component.items.forEach {
                    // Only items without an icon get the default; an icon the caller set is kept.
                    if (it.icon ==  null) it.icon = R.drawable.shake_sdk_ic_picker_item_default
                }
            }
        }

        val preparedComponents = arrayListOf<ShakeFormComponent>()

        // filterIsInstance(Class) also matches subclasses, so the first occurrence of each kind
        // wins and order is kept; for example [Title A, Picker, Title B, Attachments] becomes
        // [Title A, Picker, Attachments].
        shakeForm.components.forEach { component ->
            when (component) {
                is ShakeTitle, is ShakeInspectButton, is ShakeAttachments -> {
                    // Keep only one title, inspect button and attachments component each.
                    if (preparedComponents.filterIsInstance(component.javaClass).isEmpty()) {
                        preparedComponents.add(component)
                    }
                }
                else -> preparedComponents.add(component)
            }
        }

        // The whole list is replaced, so earlier references to the old components list keep the
        // removed duplicates.
        shakeForm.components = preparedComponents
    }

    @JvmStatic
    fun defaultHomeActions(): ArrayList<ShakeHomeAction> {
        val actions = arrayListOf<ShakeHomeAction>()
        actions.add(ShakeHomeSubmitAction(titleRes = R.string.shake_sdk_home_panel_submit_ticket, iconRes = R.drawable.shake_sdk_ic_new_ticket))
        actions.add(ShakeHomeChatAction(titleRes = R.string.shake_sdk_new_chat_title, iconRes = R.drawable.shake_sdk_ic_new_chat))

        return actions
    }

    @JvmStatic
    fun defaultTheme(): ShakeTheme {
        return ShakeTheme(
            fontNormal = R.font.shake_sdk_roobert_medium,
            fontBold = R.font.shake_sdk_roobert_bold,
            primaryColor = R.color.shake_sdk_primary_color,
            secondaryColor = R.color.shake_sdk_secondary_color,
            primaryTextColor = R.color.shake_sdk_primary_text_color,
            secondaryTextColor = R.color.shake_sdk_secondary_text_color,
            accentColor = R.color.shake_sdk_accent_color,
            accentTextColor = R.color.shake_sdk_accent_text_color,
            outlineColor = R.color.shake_sdk_outline_color,
            borderRadius = R.dimen.shake_sdk_border_radius,
            elevation = R.dimen.shake_sdk_card_elevation
        )
    }

    @JvmStatic
    fun prepareHomeActions(actions: ArrayList<ShakeHomeAction>): ArrayList<ShakeHomeAction> {
        val preparedActions = arrayListOf<ShakeHomeAction>()

        actions.forEach { action ->
            when (action) {
                is ShakeHomeChatAction -> {
                    // Keep only one chat action on the home screen.
                    if (preparedActions.filterIsInstance(action.javaClass).isEmpty()) {
                        preparedActions.add(action)
                    }

                    // A default is set only when neither a resource nor a literal value was given,
                    // so an explicit string title wins over the default resource.
                    if (action.title == null && action.titleValue == null) {
                        action.title = R.string.shake_sdk_new_chat_title
                    }

                    if (action.icon == null && action.iconValue == null) {
                        action.icon = R.drawable.shake_sdk_ic_new_chat
                    }
                }
                is ShakeHomeSubmitAction -> {
                    // Keep only one submit action on the home screen.
                    if (preparedActions.filterIsInstance(action.javaClass).isEmpty()) {
                        preparedActions.add(action)
                    }

                    if (action.title == null && action.titleValue == null) {
                        action.title = R.string.shake_sdk_home_panel_submit_ticket
                    }
                    if (action.icon == null && action.iconValue == null) {
                        action.icon = R.drawable.shake_sdk_ic_new_ticket
                    }
                }
                else -> {
                    // Actions other than chat and submit are never deduplicated and get only a
                    // default icon; their titles are left as given.
                    preparedActions.add(action)

                    if (action.icon == null && action.iconValue == null) {
                        action.icon = R.drawable.shake_sdk_ic_info
                    }
                }
            }
        }

        return preparedActions
    }
}
