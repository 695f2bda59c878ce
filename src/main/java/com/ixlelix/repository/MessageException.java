package com.ixlelix.repository;

/**
 * Checked exception that keeps its text privately, leaving getMessage null.
 */
public final class MessageException extends Exception {
  private final String message;

  public MessageException(String message) {
    this.message = message;
  }
}
