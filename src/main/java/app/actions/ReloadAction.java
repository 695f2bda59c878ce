package app.actions;

import mvi.Action2;

/**
 * Field-less reload message. Any two instances are unequal.
 */
public final class ReloadAction implements Action2 {
}
