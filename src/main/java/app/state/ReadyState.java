/*
 * Data-free BaseViewState2 marker; without equals, distinct instances never compare equal.
 */
package app.state;

public final class ReadyState extends BaseViewState2 {
}
