package app.actions;

import mvi.Action2;

/**
 * Field-less submit message built with the default constructor.
 */
public final class SubmitAction implements Action2 {
}
