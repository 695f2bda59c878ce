/*
 * Stateless back-click message. The private constructor makes the shared INSTANCE the only
 * instance.
 */
package app.actions;

import mvi.Action2;

public final class BackClickAction implements Action2 {

    private BackClickAction() {
    }

    public static final BackClickAction INSTANCE = new BackClickAction();
}
