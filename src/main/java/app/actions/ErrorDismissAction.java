package app.actions;

import mvi.Action2;

/**
 * Field-less message. Each new instance is distinct under identity equality.
 */
public final class ErrorDismissAction implements Action2 {
}
