/*
 * Uses reflection on the activity's window manager to list the root views of the windows it
 * tracks, each paired with its layout params and window. getActivityViews reads mGlobal, then its
 * mRoots and mParams lists, falling back to mViews when no visible root view is found;
 * getFieldValue performs each read and turns any failure into null.
 */
package com.syvinor.shake.internal;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

abstract class WindowManagerReflection {

    /**
     * Only "mWindowManager" is searched up the superclass chain; any other name must be declared
     * on the target's exact runtime class. A null target makes getClass throw inside the try, so a
     * missing parent object just yields null further down.
     */
    private static Object getFieldValue(String fieldName, Object target) {
        try {
            final Field field = fieldName.equals("mWindowManager")
                    ? findField(fieldName, target.getClass())
                    : target.getClass().getDeclaredField(fieldName);

            field.setAccessible(true);

            return field.get(target);
        } catch (Exception e) {
            ShakeLogger.logDebugWithThrowable("getFieldValue failed", e);
            return null;
        }
    }

    /**
     * Searches the class and its superclasses for the field
     */
    private static Field findField(String field, Class<?> clazz) throws NoSuchFieldException {
        Class<?> crntClass = clazz;
        // The walk ends at Object or when getSuperclass returns null.
        while (crntClass != Object.class && crntClass != null) {
            Field[] declaredFields = crntClass.getDeclaredFields();
            for (Field declaredField : declaredFields) {
                if (field.equals(declaredField.getName())) {
                    return declaredField;
                }
            }
            crntClass = crntClass.getSuperclass();
        }
        throw new NoSuchFieldException("Field: $name is not found in class: $clazz");
    }

    static List<DialogWindowInfo> getActivityViews(Activity currentActivity) {
        List<DialogWindowInfo> result = new ArrayList<>();
        Object windowManager = currentActivity.getWindowManager();
        Object globalWM = getFieldValue("mGlobal", windowManager);
        Object mRoots = getFieldValue("mRoots", globalWM);
        Object mParams = getFieldValue("mParams", globalWM);

        Object[] mRootsArray = mRoots != null ? toArray2((List) mRoots) : null;
        WindowManager.LayoutParams[] mParamsArray = null;
        if (null != mParams) {
            mParamsArray = ((List<WindowManager.LayoutParams>) mParams).toArray(new WindowManager.LayoutParams[0]);
        }

        if (mRootsArray != null) {
            for (int i = 0; i < mRootsArray.length; i++) {
                Object mView = getFieldValue("mView", mRootsArray[i]);
                if (mView != null) {
                    View view = (View) mView;
                    // Roots without an mView, or whose view is not VISIBLE, are skipped.
                    if (view.getVisibility() == View.VISIBLE) {
                        // Params come from the same index as the root, or are null when mParams is
                        // missing or shorter than mRoots.
                        WindowManager.LayoutParams viewLayoutParams =
                                mParamsArray != null && i < mParamsArray.length ? mParamsArray[i] : null;
                        Object mWindow = getFieldValue("mWindow", view);
                        result.add(new DialogWindowInfo(view, viewLayoutParams, (Window) mWindow));
                    }
                }
            }
        }

        // The fallback adds every view from mViews with no visibility check; the field may hold an
        // ArrayList or a plain View array, and both forms are handled.
        if (result.isEmpty()) {
            Object mViews = getFieldValue("mViews", globalWM);
            View[] mViewsArray;
            if (mViews instanceof ArrayList) {
                mViewsArray = ((ArrayList<View>) mViews).toArray(new View[0]);
            } else {
                mViewsArray = (View[]) mViews;
            }
            if (mViewsArray != null) {
                for (int i = 0; i < mViewsArray.length; i++) {
                    WindowManager.LayoutParams viewLayoutParams =
                            mParamsArray != null && i < mParamsArray.length ? mParamsArray[i] : null;
                    View view = mViewsArray[i];
                    Object mWindow = getFieldValue("mWindow", view);
                    result.add(new DialogWindowInfo(view, viewLayoutParams, (Window) mWindow));
                }
            }
        }

        return result;
    }

    private static Object[] toArray2(List list) {
        return list.toArray();
    }
}
