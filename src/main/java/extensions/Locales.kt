package extensions

import androidx.core.os.LocaleListCompat
import java.util.Locale

/**
 * The first of the device's preferred locales (the default locale when the list is empty).
 */
fun currentLocale(): Locale = LocaleListCompat.getDefault()[0] ?: Locale.getDefault()
