package com.ixlelix.repository;

import com.ixlelix.android.datamodel.ErrorResponse;

/**
 * Checked exception holding an ErrorResponse returned by getErrorResponse; no message is set, so
 * getMessage is null.
 */
public final class ServerErrorException extends Exception {
  private final ErrorResponse errorResponse;

  public ServerErrorException(ErrorResponse errorResponse) {
    this.errorResponse = errorResponse;
  }

  public final ErrorResponse getErrorResponse() {
    return this.errorResponse;
  }
}
