/*
 * Callback contract that receives a single String message through onMessage.
 */
package com.syvinor.shake.internal;

public interface MessageCallback {
    void onMessage(String message);
}
