package actions

import mvi.Action2

/**
 * The phone number given for the monthly SMS reminders.
 */
class PhoneAction(val phone: String) : Action2
