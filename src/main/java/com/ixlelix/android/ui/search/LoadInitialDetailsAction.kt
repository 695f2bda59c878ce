/*
 * Action carrying one non-null fromScreen string.
 */
package com.ixlelix.android.ui.search

import actions.Action

class LoadInitialDetailsAction(
    val fromScreen: String
) : Action
