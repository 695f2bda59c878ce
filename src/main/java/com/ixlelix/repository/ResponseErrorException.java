package com.ixlelix.repository;

import com.ixlelix.android.datamodel.ErrorResponse;

/**
 * Checked exception carrying an ErrorResponse read through getErrorResponse; it passes no message
 * to Exception, so getMessage is null.
 */
public final class ResponseErrorException extends Exception {
  private final ErrorResponse errorResponse;

  public ResponseErrorException(ErrorResponse errorResponse) {
    this.errorResponse = errorResponse;
  }

  public final ErrorResponse getErrorResponse() {
    return this.errorResponse;
  }
}
