/*
 * Holds the icon, ribbon type and label that describe one ribbon.
 */
package app.state

import app.ribbon.RibbonType

data class RibbonState(
  val icon: Int,
  val type: RibbonType,
  val label: TextSource,
) : BaseViewState2()
