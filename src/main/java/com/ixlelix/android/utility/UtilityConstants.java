/*
 * Declares an abstract class with no members, so it holds no constants and cannot be instantiated.
 */
package com.ixlelix.android.utility;

public abstract class UtilityConstants {
}
