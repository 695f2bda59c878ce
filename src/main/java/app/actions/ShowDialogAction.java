package app.actions;

import mvi.Action2;

/**
 * Field-less message. Instances compare by identity.
 */
public final class ShowDialogAction implements Action2 {
}
