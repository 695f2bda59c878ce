/*
 * Supplies app-wide objects and a Gson adapter factory that strips response envelopes before
 * normal parsing. Both getters below build a new instance on every access. The adapter writes
 * through Gson's next matching adapter unchanged. When reading, it parses into a JsonElement tree,
 * narrows that tree, then gives it to the same delegate.
 */
package com.ixlelix.android.di

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException
import com.ixlelix.repository.ReservationRepository
import shared.app.main.access.ReservationAccessHandler
import shared.app.main.search.SearchFilters
import shared.app.main.settings.SettingsStore

open class BaseApplicationModule {
  open val searchFilters: SearchFilters
    get() = SearchFilters()

  open fun provideReservationAccessHandler(context: Context, reservationRepository: ReservationRepository): ReservationAccessHandler {
    // Passes the application context rather than the given one, so the handler doesn't keep a
    // shorter-lived context.
    return ReservationAccessHandler(context.applicationContext, reservationRepository)
  }

  val settingsStore: SettingsStore
    get() = SettingsStore()

  class ItemTypeAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
      // getDelegateAdapter skips this factory, so the delegate does the real conversion without
      // looping back here.
      val delegateAdapter = gson.getDelegateAdapter(this, type)
      val elementAdapter = gson.getAdapter(JsonElement::class.java)

      return object : TypeAdapter<T>() {
        @Throws(IOException::class)
        override fun write(out: JsonWriter, value: T?) {
          delegateAdapter.write(out, value)
        }

        // Unwraps a "data" envelope and, for array or iterable types, its "results" or "errors" list
        @Throws(IOException::class)
        override fun read(reader: JsonReader): T {
          var jsonTree = elementAdapter.read(reader)
          if (jsonTree.isJsonObject) {
            val asJsonObject = jsonTree.asJsonObject
            // Only an object-valued "data" is unwrapped; for example, {"data":[1]} reaches the
            // delegate as is.
            if (asJsonObject.has("data") && asJsonObject["data"].isJsonObject) {
              jsonTree = asJsonObject["data"]
              val rawType = type.rawType
              // For list targets, {"data":{"results":[a,b]}} becomes [a,b]. "results" wins when
              // both keys exist, and with neither key the data object is passed on.
              if (rawType.isArray || Iterable::class.java.isAssignableFrom(rawType)) {
                val responseObject = jsonTree.asJsonObject
                when {
                  responseObject.has("results") -> jsonTree = responseObject["results"]
                  responseObject.has("errors") -> jsonTree = responseObject["errors"]
                  else -> {
                  }
                }
              }
            }
          }

          return delegateAdapter.fromJsonTree(jsonTree)
        }
      }.nullSafe()
    }
  }
}
