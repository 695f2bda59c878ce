package com.ixlelix.android.ui.search

import com.ixlelix.android.datamodel.Spot
import events.Event

/**
 * An event that carries the spot used in the initial load and its position in the list of
 * spots, if it has one.
 *
 * @param spot The spot used in the initial load
 * @param position The position of the spot in the list of spots, or null.
 */
class InitialLoad(
  val spot: Spot,
  val position: Int?
) : Event
