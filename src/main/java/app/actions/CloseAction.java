/*
 * Stateless close message, reached only through the single INSTANCE built at class load.
 */
package app.actions;

import mvi.Action2;

public final class CloseAction implements Action2 {

    private CloseAction() {
    }

    public static final CloseAction INSTANCE = new CloseAction();
}
