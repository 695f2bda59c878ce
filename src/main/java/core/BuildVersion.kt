package core

import android.os.Build

/** True on Android 13 (Tiramisu) and later, where the typed getSerializable is available. */
fun isAtLeastTiramisu(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
