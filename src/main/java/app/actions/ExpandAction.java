package app.actions;

import mvi.Action2;

/**
 * Carries the expanded flag set at construction. equals is not overridden, so two instances with
 * the same flag are unequal.
 */
public final class ExpandAction implements Action2 {

    private final boolean expanded;

    public ExpandAction(boolean expanded) {
        this.expanded = expanded;
    }

    public final boolean getExpanded() {
        return this.expanded;
    }
}
