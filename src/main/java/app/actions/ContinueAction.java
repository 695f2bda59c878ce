/*
 * Stateless continue message, shared as one INSTANCE because the constructor is private.
 */
package app.actions;

import mvi.Action2;

public final class ContinueAction implements Action2 {

    private ContinueAction() {
    }

    public static final ContinueAction INSTANCE = new ContinueAction();
}
