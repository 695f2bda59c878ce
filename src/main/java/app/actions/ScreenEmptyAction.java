package app.actions;

import mvi.Action2;

/**
 * Field-less message. Each instance is distinct under identity equality.
 */
public final class ScreenEmptyAction implements Action2 {
}
