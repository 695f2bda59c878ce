package app.actions;

import mvi.Action2;

/**
 * Field-less toggle message. It carries no target state, unlike the flag-bearing toggle types.
 */
public final class ToggleAction implements Action2 {
}
