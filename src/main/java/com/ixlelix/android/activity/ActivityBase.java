/*
 * Declares an empty abstract class with no members.
 */
package com.ixlelix.android.activity;

public abstract class ActivityBase {
}
