package actions

import mvi.Action2

/**
 * The screen has shown the step a state asked for (Google Pay, the phone prompt, an error).
 */
class ProcessingAction : Action2
