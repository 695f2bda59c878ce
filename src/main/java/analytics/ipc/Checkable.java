/*
 * Declares a single yes-or-no check that implementers answer through isEnabled.
 */
package analytics.ipc;

public interface Checkable {
    boolean isEnabled();
}
