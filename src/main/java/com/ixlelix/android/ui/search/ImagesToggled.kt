/*
 * Action with no data that makes the monthly details view model publish its image state.
 */
package com.ixlelix.android.ui.search

import mvi.MviAction

class ImagesToggled : MviAction
