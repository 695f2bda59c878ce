/*
 * Static helper that stores a given DialogDependency in a SpotUnavailableDialog's dialogMember
 * field.
 */
package com.ixlelix.android.ui.search;

import deps.DialogDependency;

import inject.Injector;

public final class SpotUnavailableDialog_MembersInjector implements Injector<SpotUnavailableDialog> {
    public static void injectDialogMember(SpotUnavailableDialog instance, DialogDependency dialogMember) {
        // Plain field write: any earlier value is replaced, and null is stored as given.
        instance.dialogMember = dialogMember;
    }
}
