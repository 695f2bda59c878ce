/*
 * Declares an empty sealed class whose subclasses must share this package and module.
 */
package app.actions

sealed class Actions
