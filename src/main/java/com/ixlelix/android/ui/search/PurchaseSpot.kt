/*
 * Action answered with a purchase state built from the shared search data.
 */
package com.ixlelix.android.ui.search

import mvi.MviAction

class PurchaseSpot() : MviAction
