/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.ixlelix.android.fragment;

public abstract class BaseFragment2 {
}
