/*
 * Action with no data, answered by publishing the ShowDateEdit state.
 */
package com.ixlelix.android.ui.search

import mvi.MviAction

class IntentToEditDate() : MviAction
