/*
 * Stateless confirm message. The private constructor leaves INSTANCE as its sole instance.
 */
package app.actions;

import mvi.Action2;

public final class ConfirmAction implements Action2 {

    private ConfirmAction() {
    }

    public static final ConfirmAction INSTANCE = new ConfirmAction();
}
