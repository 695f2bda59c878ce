package com.stripe.android.paymentelement.embedded.form;

import actions.ActionCallback;

/**
 * Stores the current selection.
 */
public interface FormSelectionStore {

    /**
     * Get the current selection.
     */
    ActionCallback getSelection();

    /**
     * Update the current selection.
     * @param selection Selection to set
     */
    void setSelection(ActionCallback selection);

    /**
     * Clear any existing selection.
     */
    void clear();
}
