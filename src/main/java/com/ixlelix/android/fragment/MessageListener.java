/*
 * Callback interface that hands a single String message to its implementer.
 */
package com.ixlelix.android.fragment;

public interface MessageListener {

    void onMessage(String message);

}
