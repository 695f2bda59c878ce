/*
 * Rebuilds the progress dialog's arguments from a Bundle. A missing messageResId falls back to
 * ResourceIds2.progressMessage and a missing message becomes null. A missing dismissible key
 * yields false, so the dialog is non-dismissible unless true is passed explicitly.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import app.res2.ResourceIds2

data class ProgressDialogFragmentArgs(
    val messageResId: Int,
    val message: String?,
    val dismissible: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ProgressDialogFragmentArgs(
            bundle.apply { classLoader = ProgressDialogFragmentArgs::class.java.classLoader }
                .run { if (containsKey("messageResId")) getInt("messageResId") else ResourceIds2.progressMessage },
            bundle.run { if (containsKey("message")) getString("message") else null },
            bundle.run { if (containsKey("dismissible")) getBoolean("dismissible") else false }
        )
    }
}
