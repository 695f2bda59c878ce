/*
 * BaseCommand holding two strings, label and description. Each is stored as passed, with no null
 * checks, and returned unchanged by its getter.
 */
package app.state;

/**
 * A pair of labels.
 */
public final class TextPair extends BaseCommand {
    private final String label;
    private final String description;

    public TextPair(final String label, final String description) {
        super();
        this.label = label;
        this.description = description;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getDescription() {
        return this.description;
    }
}
