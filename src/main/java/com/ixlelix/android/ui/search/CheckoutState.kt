/*
 * Spot details state that passes search data along as an Android Bundle.
 */
package com.ixlelix.android.ui.search

import android.os.Bundle

class CheckoutState(
    val searchDataBundle: Bundle
) : SpotDetailsState()
