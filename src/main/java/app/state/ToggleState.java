/*
 * Action2 subtype wrapping a single boolean active flag, fixed at construction.
 */
package app.state;

public final class ToggleState extends Action2 {
    private final boolean active;

    public ToggleState(final boolean active) {
        super();
        this.active = active;
    }

    public final boolean getActive() {
        return this.active;
    }
}
