/*
 * Reduces a phone string to exactly ten digits or returns null: "+1 (555) 123-4567" loses "+1 ("
 * then ")", " " and "-", giving "5551234567". The result is returned directly, never suspending on
 * the continuation.
 */
package com.ixlelix.domain.usecase.impl;

import kotlin.coroutines.Continuation;
import kotlin.text.Regex;
import usecase.CleanPhoneNumberUseCase;

public final class PhoneNumberNormalizer implements CleanPhoneNumberUseCase {

  private final int phoneNumberLength = 10;

  @Override
  public Object normalizePhoneNumber(String number, Continuation continuation) {
    if (number == null) return null;
    // Drop a leading "+1" prefix and non-digits, then any separators
    String digits = new Regex("[-().\\s]").replace(new Regex("^(\\+?1?)\\D*").replace(number, ""), "");
    return digits.length() == phoneNumberLength ? digits : null;
  }
}
