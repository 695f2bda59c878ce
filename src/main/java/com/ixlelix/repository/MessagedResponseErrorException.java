package com.ixlelix.repository;

import com.ixlelix.android.datamodel.ErrorResponse;

/**
 * Checked exception whose message goes to Exception for getMessage, while the ErrorResponse is
 * kept privately with no accessor.
 */
public final class MessagedResponseErrorException extends Exception {
  private final ErrorResponse errorResponse;

  public MessagedResponseErrorException(String message, ErrorResponse errorResponse) {
    super(message);

    this.errorResponse = errorResponse;
  }
}
