package app.actions;

import mvi.Action2;

/**
 * Stateless dismiss message. Its only instance is the INSTANCE created at class load.
 */
public final class DismissAction implements Action2 {

    private DismissAction() {
    }

    public static final DismissAction INSTANCE = new DismissAction();
}
