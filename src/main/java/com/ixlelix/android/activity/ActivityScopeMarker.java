/*
 * Abstract class with no members, so it cannot be instantiated directly.
 */
package com.ixlelix.android.activity;

public abstract class ActivityScopeMarker {

}
