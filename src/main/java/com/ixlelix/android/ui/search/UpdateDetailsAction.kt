/*
 * A view action holding two Calendar references; Calendar is mutable, so later mutation shows.
 */
package com.ixlelix.android.ui.search

import presentation.ViewAction
import java.util.Calendar

class UpdateDetailsAction(val startDate: Calendar, val endDate: Calendar) : ViewAction
