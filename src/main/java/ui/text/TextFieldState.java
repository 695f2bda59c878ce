package ui.text;

import as.TextContent;

/** State of a text field. */
public interface TextFieldState {

    /**
     * Whether the text field is enabled.
     */
    boolean isEnabled();

    /**
     * The label of the text field.
     */
    String getLabel();

    /**
     * The text of the text field.
     */
    TextContent getText();
}
