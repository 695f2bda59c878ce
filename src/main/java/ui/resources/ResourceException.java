/*
 * Unchecked exception pairing a message with its cause, so callers need not declare it.
 */
package ui.resources;

public final class ResourceException extends RuntimeException {
    public ResourceException(String message, Throwable cause) {
        super(message, cause);
    }
}
