/*
 * Empty abstract class that declares no fields or methods of its own.
 */
package com.ixlelix.android.util;

public abstract class AbstractPresenter {
}
