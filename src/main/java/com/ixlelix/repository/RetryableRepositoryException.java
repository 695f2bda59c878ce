package com.ixlelix.repository;

/**
 * Checked exception whose message and retryable flag are fixed at construction, the flag read back
 * through isRetryable.
 */
public final class RetryableRepositoryException extends Exception {
  private final boolean retryable;

  public RetryableRepositoryException(boolean retryable, String message) {
    super(message);

    this.retryable = retryable;
  }

  public final boolean isRetryable() {
    return retryable;
  }
}
