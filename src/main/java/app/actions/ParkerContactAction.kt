/*
 * Carries a parker's name and phone number, both non-null, as an Action2.
 */
package app.actions

import mvi.Action2

class ParkerContactAction(val parkerName: String, val phoneNumber: String) : Action2
