package app.actions;

import mvi.Action2;

/**
 * Field-less load-error message. Instances compare by identity.
 */
public final class LoadErrorAction implements Action2 {
}
