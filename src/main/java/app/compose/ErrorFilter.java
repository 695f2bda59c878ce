/*
 * Predicate that decides whether an error, paired with a form object, matches.
 */
package app.compose;

public interface ErrorFilter {
    boolean matches(Throwable error, Object form);
}
