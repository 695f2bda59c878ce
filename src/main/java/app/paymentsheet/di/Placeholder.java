/*
 * Declares an empty abstract class that has no members and no behavior.
 */
package app.paymentsheet.di;

public abstract class Placeholder {
}
