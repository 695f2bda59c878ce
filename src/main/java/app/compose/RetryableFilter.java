/*
 * Marker interface that adds nothing to FormViewModelFactory.
 */
package app.compose;

public interface RetryableFilter extends FormViewModelFactory {
}
