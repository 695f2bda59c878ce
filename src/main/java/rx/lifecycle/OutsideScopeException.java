/*
 * IllegalStateException subtype that RxFunctions treats as a lifecycle end, not an error.
 */
package rx.lifecycle;

public class OutsideScopeException extends IllegalStateException {
    public OutsideScopeException(String message) {
        super(message);
    }
}
