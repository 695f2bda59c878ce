/*
 * Navigation actions: two carry data, either a parameter map with untyped keys and values or a
 * slug with a flag, and seven are data-free singletons.
 */
package app.actions

import mvi.Action2

sealed interface NavigationEvent: Action2 {
    class ParamsNavigation(val params: Map<*, *>): NavigationEvent
    class SlugNavigation(val slug: String, val isEnabled: Boolean): NavigationEvent

    /**
     * These are plain objects rather than data objects, so they keep the default toString.
     */
    object FirstDestination : NavigationEvent
    object SecondDestination : NavigationEvent
    object ThirdDestination : NavigationEvent
    object FourthDestination : NavigationEvent
    object FifthDestination : NavigationEvent
    object SixthDestination : NavigationEvent
    object SeventhDestination : NavigationEvent
}
