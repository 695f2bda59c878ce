/*
 * Stateless back-press message. It is exposed as one shared INSTANCE, created once when the class
 * loads.
 */
package app.actions;

import mvi.Action2;

public final class BackPressAction implements Action2 {

    private BackPressAction() {
    }

    public static final BackPressAction INSTANCE = new BackPressAction();
}
