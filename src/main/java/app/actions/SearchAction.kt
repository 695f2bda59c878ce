package app.actions

import mvi.Action2

/**
 * The actions that start a search.
 */
abstract class SearchAction : Action2
