/*
 * Data-free BaseViewState2 marker; without equals, distinct instances never compare equal.
 */
package app.state;

public final class EmptyViewState extends BaseViewState2 {
}
