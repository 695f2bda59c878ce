/*
 * Logs the throwable, then has any attached view show a rebook error for start to end.
 */
package com.ixlelix.android.viewmodel

import app.booking.util.logThrowable
import java.util.Calendar

internal suspend fun showDatesOnErrorAlt(viewModel: HomeViewModel, start: Calendar, end: Calendar, throwable: Throwable) {
    logThrowable(throwable)
    viewModel.view?.rebookError(start, end, true)
}
