package app.actions;

import mvi.Action2;

/**
 * Field-less message carrying no data. Each instance is distinct.
 */
public final class NoOpAction implements Action2 {
}
