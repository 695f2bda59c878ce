/*
 * Singleton Action with no data. The same instance is reused for every dispatch.
 */
package com.ixlelix.android.ui.search

import actions.Action

object CancellationClickAction : Action
