package app.actions;

import mvi.Action2;

/**
 * Stateless pause message. The private constructor keeps INSTANCE as its only instance.
 */
public final class PauseAction implements Action2 {

    private PauseAction() {
    }

    public static final PauseAction INSTANCE = new PauseAction();
}
