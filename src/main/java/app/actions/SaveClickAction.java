package app.actions;

import mvi.Action2;

/**
 * Stateless save-click message with one shared INSTANCE. Its value methods make every instance of
 * the type equal.
 */
public final class SaveClickAction implements Action2 {

    private SaveClickAction() {
    }

    public static final SaveClickAction INSTANCE = new SaveClickAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SaveClickAction)) return false;
        // The type has no fields, so matching the type alone decides equality.
        return true;
    }

    @Override
    public int hashCode() {
        // A fixed constant hash suits a type whose instances are all equal.
        return -622419929;
    }

    @Override
    public String toString() {
        return "SaveClickAction";
    }
}
