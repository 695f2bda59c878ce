package extensions

/** The value, which must be there (an IllegalStateException otherwise). */
fun <T : Any> T?.requireValue(): T = checkNotNull(this)
