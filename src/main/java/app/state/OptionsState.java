/*
 * BaseViewState2 describing a choice: the list of options, a selectedOptions list, and a flag for
 * whether several options may be chosen.
 */
package app.state;

import java.util.List;

public final class OptionsState extends BaseViewState2 {
    private final List options;
    private final List selectedOptions;
    private final boolean multiSelect;

    public OptionsState(final List options, final List selectedOptions, final boolean multiSelect) {
        super();
        // Both lists are kept as the references passed in, not copied, so later changes made to
        // them show through the getters.
        this.options = options;
        this.selectedOptions = selectedOptions;
        this.multiSelect = multiSelect;
    }

    public final List getOptions() {
        return this.options;
    }

    public final List getSelectedOptions() {
        return this.selectedOptions;
    }

    public final boolean getMultiSelect() {
        return this.multiSelect;
    }
}
