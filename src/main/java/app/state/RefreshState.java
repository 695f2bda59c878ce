/*
 * Data-free BaseState marker; without equals, distinct instances never compare equal.
 */
package app.state;

public final class RefreshState extends BaseState {
}
