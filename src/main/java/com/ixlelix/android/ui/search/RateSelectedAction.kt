/*
 * Action carrying the index of a chosen rate. No range check happens here.
 */
package com.ixlelix.android.ui.search

import actions.Action

class RateSelectedAction(
    val index: Int
) : Action
