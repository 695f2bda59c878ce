/*
 * Callback contract pairing a dismiss event with a primary-action event.
 */
package com.ixlelix.android.activity;

public interface ActivityCallbacks {
    void onDismiss();
    void onPrimaryAction();
}
