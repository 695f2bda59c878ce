/*
 * Accepts a number only if it has the optional plus and one-digit prefix, optional area-code
 * parentheses and 3-3-4 digit shape, and its digits do not form eleven starting with 2–9.
 */
package com.ixlelix.domain.usecase.impl;

import kotlin.text.Regex;
import usecase.PhoneValidator;

public final class PhoneNumberValidator implements PhoneValidator {
  // regex constants
  private final Regex numberRegex =
          new Regex("^\\+?(\\d([-\\s])?)?\\(?(\\d{3})\\)?[-.\\s]?(\\d{3})[-.\\s]?(\\d{4})$");
  private final Regex countryCodeRegex = new Regex("\\b[2-9]\\d{10}\\b");

  @Override
  public boolean validateNumber(String number) {
    if (number == null) return false;
    if (!numberRegex.matches(number)) {
      return false;
    }
    if (countryCodeRegex.matches(number.replaceAll("\\D", ""))) {
      return false;
    }
    return true;
  }
}
