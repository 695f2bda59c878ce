/*
 * Rebuilds the notification dialog's arguments from a Bundle in which every key is optional. A
 * missing resource id becomes 0, a missing string becomes null, and a missing button id falls back
 * to ResourceIds2.dialogButton.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import app.res2.ResourceIds2

data class NotificationDialogFragmentArgs(
    val messageResId: Int,
    val message: String?,
    val titleResId: Int,
    val title: String?,
    val buttonResId: Int
) : NavArgs {
    companion object {
        /**
         * The bundle's class loader is set before any value is read.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = NotificationDialogFragmentArgs(
            bundle.apply { classLoader = NotificationDialogFragmentArgs::class.java.classLoader }
                .run { if (containsKey("messageResId")) getInt("messageResId") else 0 },
            bundle.run { if (containsKey("message")) getString("message") else null },
            bundle.run { if (containsKey("titleResId")) getInt("titleResId") else 0 },
            bundle.run { if (containsKey("title")) getString("title") else null },
            bundle.run { if (containsKey("buttonResId")) getInt("buttonResId") else ResourceIds2.dialogButton }
        )
    }
}
