/*
 * Encodes a value into a new Android Bundle: an empty bundle is built first, then a BundleEncoder
 * writes the value into it with the given serializer.
 */
package app.bundle

import android.os.Bundle
import androidx.core.os.bundleOf
import kotlinx.serialization.SerializationStrategy

object BundleEncoders {
    /**
     * Java callers can call this as a static method.
     */
    @JvmStatic
    fun encodeToBundle(serializer: SerializationStrategy<Any?>, value: Any?, configuration: SerializationConfig): Bundle =
        emptyMap<String, Any?>()
            .map { (key, entryValue) -> key to entryValue }
            .toTypedArray()
            .let { bundleOf(*it) }
            .also { b8.k_2.a(it) }
            .also { bundle ->
                BundleEncoder(bundle, configuration).encodeSerializableValue(serializer, value)
            }
}
