/*
 * Intent extra keys used by RequestPermissionActivity; each key's value equals its own constant
 * name.
 */
package com.syvinor.shake.ui.permissions;

public abstract class PermissionConstants {

    public static final String PERMISSION_NAME = "PERMISSION_NAME";
    public static final String PERMISSION_TYPE = "PERMISSION_TYPE";
    public static final String RECORDING_TYPE = "RECORDING_TYPE";
}
