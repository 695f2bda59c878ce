package app.actions;

import mvi.Action2;

/**
 * Stateless start message. The private constructor leaves INSTANCE as its only instance.
 */
public final class StartAction implements Action2 {

    private StartAction() {
    }

    public static final StartAction INSTANCE = new StartAction();
}
