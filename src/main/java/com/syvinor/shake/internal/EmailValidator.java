/*
 * Tests with a case-insensitive pattern whether text has an address shape with a dotted domain and
 * a letter-only last label; null gives false.
 */
package com.syvinor.shake.internal;

import java.util.regex.Pattern;

public final class EmailValidator {
    public static final EmailValidator INSTANCE = new EmailValidator();

    private EmailValidator() {}

    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        }
        String emailExpression = "^[\\w.+-]+@([\\w\\-]+\\.)+[A-Z]+$";
        Pattern pattern = Pattern.compile(emailExpression,  Pattern.CASE_INSENSITIVE);
        return pattern.matcher(target).matches();
    }
}
