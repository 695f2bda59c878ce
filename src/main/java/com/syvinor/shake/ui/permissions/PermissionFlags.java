/*
 * Two values for the PERMISSION_TYPE extra, selecting the screen-recording or the ordinary
 * runtime-permission flow.
 */
package com.syvinor.shake.ui.permissions;

public abstract class PermissionFlags {

    public static final String PERMISSION_TYPE_SCREEN_RECORDING = "PERMISSION_TYPE_SCREEN_RECORDING";
    public static final String PERMISSION_TYPE_OTHER = "PERMISSION_TYPE_OTHER";
}
