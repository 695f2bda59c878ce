/*
 * Stateless cancel-button message with one shared INSTANCE. Its value methods treat every instance
 * of the type as the same.
 */
package app.actions;

import mvi.Action2;

public final class CancelButtonAction implements Action2 {

    private CancelButtonAction() {
    }

    public static final CancelButtonAction INSTANCE = new CancelButtonAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CancelButtonAction)) return false;
        // Any object passing the type check is equal, since the type holds no fields to compare.
        return true;
    }

    @Override
    public int hashCode() {
        // A fixed constant keeps equal instances hashing alike, as the equals contract requires.
        return -1435733043;
    }

    @Override
    public String toString() {
        return "CancelButtonClicked";
    }
}
