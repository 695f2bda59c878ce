/*
 * Checked exception that carries only a message, kept in its own field and returned by getMessage.
 */
package app.compose;

final class MessageException extends Exception {
    private final String message;

    public MessageException(String message) {
        super(message);
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
