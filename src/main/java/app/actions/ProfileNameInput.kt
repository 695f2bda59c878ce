/*
 * An action that carries a profile name string as given.
 */
package app.actions

import mvi.Action2

class ProfileNameInput(val name: String): Action2
