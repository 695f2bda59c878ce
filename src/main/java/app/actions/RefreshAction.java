package app.actions;

import mvi.Action2;

/**
 * Field-less refresh message built with the default constructor.
 */
public final class RefreshAction implements Action2 {
}
