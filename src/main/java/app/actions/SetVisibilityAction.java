package app.actions;

import mvi.Action2;

/**
 * Holds one visibility flag fixed at construction. getVisible returns it, and equality stays by
 * identity.
 */
public final class SetVisibilityAction implements Action2 {

    private final boolean visible;

    public SetVisibilityAction(boolean visible) {
        this.visible = visible;
    }

    public final boolean getVisible() {
        return this.visible;
    }
}
