package com.ixlelix.android.fragment;

import mvi.Action2;

/**
 * Empty implementation of {@link Action2}.
 */
final public class EmptyEventListener implements Action2 {
}
