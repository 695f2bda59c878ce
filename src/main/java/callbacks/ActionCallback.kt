package callbacks

/**
 * A callback that takes nothing and returns nothing (a click, a feature branch to run).
 */
typealias ActionCallback = () -> Unit
