/*
 * Text toolbar actions. Each has a code and an order, both set from one constructor value, and a
 * framework string resource for its label.
 */
package app.texttoolbar;

import lang.NoWhenBranchException;
import enums.EnumEntries;
import enums.EnumEntriesFactory;

public enum TextToolbarAction {
    Copy(0),
    Paste(1),
    Cut(2),
    SelectAll(3),
    Autofill(4);

    private static final EnumEntries lookup = EnumEntriesFactory.create(values());
    /**
     * code and order always hold the same value; for example, Cut has 2 for both.
     */
    private final int code;
    private final int order;

    TextToolbarAction(int i) {
        this.code = i;
        this.order = i;
    }

    public final int getCode() {
        return this.code;
    }

    public final int getOrder() {
        return this.order;
    }

    public final int getLabelResId() {
        // Each of the five constants has its own case, so none of them reaches the default branch
        // that throws NoWhenBranchException.
        switch (this) {
            case Copy:
                return android.R.string.copy;
            case Paste:
                return android.R.string.paste;
            case Cut:
                return android.R.string.cut;
            case SelectAll:
                return android.R.string.selectAll;
            case Autofill:
                return android.R.string.autofill;
            default:
                throw new NoWhenBranchException();
        }
    }
}
