/*
 * Action carrying an edited date in milliseconds, used to refetch monthly rates.
 */
package com.ixlelix.android.ui.search

import mvi.MviAction

class DateEdited(val timeMillis: Long) : MviAction
