/*
 * Action asking for the first spot display, which loads the spot when none is cached.
 */
package com.ixlelix.android.ui.search

import mvi.MviAction

class InitialSpotLoad : MviAction
