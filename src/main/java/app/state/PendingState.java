package app.state;

/**
 * Data-free pending marker; no equality override, so compare by type.
 */
public final class PendingState extends BaseViewState2 {
}
