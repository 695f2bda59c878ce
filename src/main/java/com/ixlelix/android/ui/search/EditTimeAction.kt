/*
 * Action whose isEditable flag defaults to true when built without arguments.
 */
package com.ixlelix.android.ui.search

import actions.Action

class EditTimeAction(
    val isEditable: Boolean = true
) : Action
