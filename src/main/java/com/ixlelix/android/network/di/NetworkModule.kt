/*
 * Provides, through Dagger, a configured Gson and the Retrofit services the app uses, each on a
 * base URL taken from AppConfig. A singleton OkHttpClient.Builder with timeouts,
 * UserAgentInterceptor and an error logger is the common base. buildClient copies that builder and
 * appends a service-tagged logger, token refresh and, optionally, AuthHeaderInterceptor, while the
 * user service builds the base unchanged. The upload and geocode services make their own clients
 * outside that base. The shared Gson maps snake_case keys, passes every type through an adapter
 * that strips "data" envelopes, recovers dates from parse errors and stores time zones by ID.
 */
package com.ixlelix.android.network.di

import android.content.Context
import app.analytics.EventTracker
import app.analytics.ExperimentFlags
import app.api.GeocodeService
import app.api.SearchService
import app.api.SmsPermissionService
import app.api.IxleLixApi
import app.api.IxleLixApi2
import app.api.UploadService
import app.config.AppConfig
import app.config.SecretKeys
import app.auth.LoginAuthenticator
import app.network.interceptors.AuthHeaderInterceptor
import app.network.interceptors.HttpErrorLoggingInterceptor
import app.network.interceptors.TokenRefreshInterceptor
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.utility.DateFormatter
import dagger.Module
import dagger.Provides
import java.io.IOException
import java.text.DateFormat
import java.text.ParseException
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

@Module
class NetworkModule {

    /**
     * Each call appends to a copy of the builder it is given, so the interceptors added here stay
     * with that client and do not reach a builder shared between services.
     */
    private fun buildClient(
        okHttpBuilder: OkHttpClient.Builder,
        loginProvider: dagger.Lazy<LoginAuthenticator>,
        experimentManager: ExperimentFlags,
        gson: Gson,
        environment: AppConfig,
        tag: String,
        logSink: HttpErrorLoggingInterceptor.LogSink = Companion.logSink,
        exceptionSink: HttpErrorLoggingInterceptor.ExceptionSink = Companion.errorSink,
        attributeInterceptor: AuthHeaderInterceptor? = null
    ): OkHttpClient {
        // The tag labels this client's error logs. The shared builder's own logger still runs
        // first under "IxleLixApiHttpClient", so failures on these clients are logged under both
        // tags.
        val errorInterceptor = HttpErrorLoggingInterceptor(logSink, exceptionSink, tag)
        val loginInterceptor = TokenRefreshInterceptor(loginProvider, experimentManager, gson, environment)

        // OkHttp runs application interceptors in the order added: the shared UserAgentInterceptor
        // and base logger, then this logger and the token refresh interceptor, and last, nearest
        // the network, the attribute interceptor if one is given.
        val client = okHttpBuilder.build().newBuilder()
            .addInterceptor(errorInterceptor)
            .addInterceptor(loginInterceptor)

        attributeInterceptor?.let { client.addInterceptor(it) }

        return client.build()
    }

    /**
     * Uses a bare client with OkHttp's default timeouts, none of the shared interceptors, and no
     * converter or call adapter factory, so UploadService methods are limited to Retrofit's
     * built-in body and Call types.
     */
    @Singleton
    @Provides
    fun provideBaseService(environment: AppConfig): UploadService =
        Retrofit
            .Builder()
            .baseUrl(environment.localBaseUrl)
            .client(OkHttpClient.Builder().build())
            .build()
            .create(UploadService::class.java)

    /**
     * Unscoped, so each injection makes a new interceptor from the current UserEntity and version
     * code. A singleton consumer such as SearchService keeps the first one it received.
     */
    @Provides
    fun provideAttributeInterceptor(context: Context, user: UserEntity): AuthHeaderInterceptor {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val versionCode = packageInfo.longVersionCode
        return AuthHeaderInterceptor(user, versionCode)
    }

    @Singleton
    @Provides
    fun provideGson(): Gson {
        return GsonBuilder()
            .apply {
                // Maps property names to snake_case JSON keys, so a field createdAt reads and
                // writes the key created_at.
                setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                // GsonBuilder reverses registration order, so ItemTypeAdapterFactory below is
                // asked first and wraps whatever adapter comes after it, including the one this
                // Date factory returns.
                registerTypeAdapterFactory(DateTypeAdapterFactory)
                registerTypeAdapterFactory(ItemTypeAdapterFactory)
                // Registered for the whole type hierarchy, so concrete subclasses such as
                // SimpleTimeZone are also written and read as a zone ID.
                registerTypeHierarchyAdapter(TimeZone::class.java, object : TypeAdapter<TimeZone>() {
                    override fun write(out: JsonWriter, value: TimeZone) {
                        out.value(value.id)
                    }

                    @Throws(IOException::class)
                    override fun read(`in`: JsonReader): TimeZone {
                        val timeZoneId = `in`.nextString()
                        // An ID Java does not recognise yields GMT rather than an error, so
                        // "Mars/Base" reads as GMT while "Europe/Paris" reads as that zone.
                        return TimeZone.getTimeZone(timeZoneId)
                    }
                })
            }
            .create()
    }

    /**
     * validateEagerly checks every IxleLixApi method while this provider runs, so an invalid
     * declaration fails at injection. The RxJava2 adapter lets methods return Rx types.
     */
    @Singleton
    @Provides
    fun provideSecureService(
        environment: AppConfig,
        loginProvider: dagger.Lazy<LoginAuthenticator>,
        clientBuilder: OkHttpClient.Builder,
        gson: Gson,
        experimentManager: ExperimentFlags
    ): IxleLixApi =
        Retrofit.Builder()
            .baseUrl(environment.webBaseUrl)
            .validateEagerly(true)
            .client(
                buildClient(
                    clientBuilder,
                    loginProvider,
                    experimentManager,
                    gson,
                    environment,
                    "SecureIxleLixService"
                )
            )
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(IxleLixApi::class.java)

    /**
     * This builder is a singleton and mutable, and every service that receives it shares the one
     * instance; that is why buildClient copies it before adding interceptors. The timeouts are
     * read from SecretKeys as milliseconds.
     */
    @Singleton
    @Provides
    fun provideClientBuilder(
        environment: AppConfig,
        ixleLixAnalytics: EventTracker
    ): OkHttpClient.Builder {

        // Sends to the same companion sinks that buildClient uses by default: Timber for messages
        // and Crashlytics for exceptions.
        val errorInterceptor =
            HttpErrorLoggingInterceptor(
                logSink,
                errorSink,
                "IxleLixApiHttpClient"
            )

        return OkHttpClient
            .Builder()
            .connectTimeout(SecretKeys.mediumTimeoutMillis, TimeUnit.MILLISECONDS)
            .readTimeout(SecretKeys.mediumTimeoutMillis, TimeUnit.MILLISECONDS)
            .writeTimeout(SecretKeys.shortTimeoutMillis, TimeUnit.MILLISECONDS)
            .addInterceptor(UserAgentInterceptor(environment, ixleLixAnalytics))
            .addInterceptor(errorInterceptor)
    }

    /**
     * Uses the same client chain as the secure service but has no call adapter factory, so
     * SmsPermissionService methods need return types Retrofit supports by default, such as Call.
     */
    @Singleton
    @Provides
    fun provideSmsService(
        environment: AppConfig,
        clientBuilder: OkHttpClient.Builder,
        loginProvider: dagger.Lazy<LoginAuthenticator>,
        experimentManager: ExperimentFlags,
        gson: Gson
    ): SmsPermissionService =
        Retrofit.Builder()
            .baseUrl(environment.webBaseUrl)
            .validateEagerly(true)
            .client(
                buildClient(
                    clientBuilder,
                    loginProvider,
                    experimentManager,
                    gson,
                    environment,
                    "IxleLixSMSService"
                )
            )
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(SmsPermissionService::class.java)

    /**
     * The only service pointed at apiBaseUrl and the only one given the AuthHeaderInterceptor,
     * which buildClient adds last.
     */
    @Singleton
    @Provides
    fun provideSearchService(
        gson: Gson,
        environment: AppConfig,
        clientBuilder: OkHttpClient.Builder,
        loginProvider: dagger.Lazy<LoginAuthenticator>,
        experimentManager: ExperimentFlags,
        attributeInterceptor: AuthHeaderInterceptor
    ): SearchService =
        Retrofit.Builder()
            .baseUrl(environment.apiBaseUrl)
            .validateEagerly(true)
            .client(
                buildClient(
                    clientBuilder,
                    loginProvider,
                    experimentManager,
                    gson,
                    environment,
                    "IxleLixSearchService",
                    attributeInterceptor = attributeInterceptor
                )
            )
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(SearchService::class.java)

    /**
     * Builds the shared builder directly, so this client gets its timeouts, UserAgentInterceptor
     * and base logger but has no token refresh and no service-specific log tag.
     */
    @Singleton
    @Provides
    fun provideUserService(
        environment: AppConfig,
        clientBuilder: OkHttpClient.Builder,
        gson: Gson
    ): IxleLixApi2 =
        Retrofit.Builder()
            .baseUrl(environment.webBaseUrl)
            .validateEagerly(true)
            .client(clientBuilder.build())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(IxleLixApi2::class.java)

    /**
     * A standalone client that skips the shared builder. It has quick timeouts, uses
     * ContextHeaderInterceptor instead of UserAgentInterceptor, and parses with a default Gson, so
     * snake_case naming and the envelope and date adapters do not apply to GeocodeService.
     */
    @Singleton
    @Provides
    fun provideCdnService(context: Context, environment: AppConfig): GeocodeService =
        OkHttpClient
            .Builder()
            .apply {
                connectTimeout(SecretKeys.quickTimeoutMillis, TimeUnit.MILLISECONDS)
                readTimeout(SecretKeys.quickTimeoutMillis, TimeUnit.MILLISECONDS)
                writeTimeout(SecretKeys.quickTimeoutMillis, TimeUnit.MILLISECONDS)
                addInterceptor(ContextHeaderInterceptor(context))
            }
            .build()
            .let { client ->
                Retrofit
                    .Builder()
                    .baseUrl(environment.mapsBaseUrl)
                    .validateEagerly(true)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(GeocodeService::class.java)
            }

    /**
     * These sinks are the defaults for buildClient's logSink and exceptionSink parameters, and
     * provideClientBuilder also uses them directly.
     */
    private companion object {
        private val logSink = HttpErrorLoggingInterceptor.LogSink { message: String ->
            Timber.i(message)
        }
        private val errorSink = HttpErrorLoggingInterceptor.ExceptionSink { throwable: Throwable ->
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }

        // Type adapter factory for dates: when the delegate fails to parse, the date is taken
        // from the error message with regex matching and parsed with a fallback format.
        object DateTypeAdapterFactory : TypeAdapterFactory {
            // Read on each use: getFormat hands each thread its own instance, so parses on
            // different threads never share one.
            private val dateOnlyFormat: DateFormat get() = DateFormatter.getFormat(DateFormatter.DATE_ONLY)
            private val dateTimeFormat: DateFormat get() = DateFormatter.getFormat(
                DateFormatter.DATE_TIME
            )

            /**
             * Anchored at both ends, so it matches only when the whole error message is a date.
             * Month and day may lack a leading zero, as in "2024-3-7".
             */
            private val dateOnlyPattern = Regex("^\\d{4}-(0?[1-9]|1[012])-(0?[1-9]|[12][0-9]|3[01])$")
            /**
             * Unanchored, so it finds a timestamp inside a longer message, but it needs two-digit
             * month, day, hour and minute. For "2024-03-07T14:05:09Z" the match is only
             * "2024-03-07T14:05", leaving out seconds and zone.
             */
            private val dateTimePattern = Regex("[0-9]{4}-(0[1-9]|1[0-2])-(0[1-9]|[1-2][0-9]|3[0-1])T(2[0-3]|[01][0-9]):[0-5][0-9]")

            override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
                // Looked up for every type before the Date check. The factory after this one
                // supplies the delegate that normal Date parsing goes through.
                val adapter = gson.getDelegateAdapter(this, type) as TypeAdapter<Date>?

                return if (Date::class.java.isAssignableFrom(type.rawType)) {
                    object : TypeAdapter<Date>() {
                        override fun write(out: JsonWriter, value: Date) {
                            adapter!!.write(out, value)
                        }

                        @Throws(IOException::class)
                        override fun read(reader: JsonReader): Date? {
                            // A JSON null is consumed and mapped to null without calling the
                            // delegate.
                            return if (reader.peek() == JsonToken.NULL) {
                                reader.nextNull()
                                null
                            } else {
                                try {
                                    adapter!!.read(reader) as Date
                                } catch (e: JsonParseException) {
                                    // An exception with no message leaves an empty string that
                                    // neither pattern matches, so the original exception is
                                    // rethrown.
                                    val errorMessage = e.message ?: ""
                                    try {
                                        // The return inside let exits read itself, so a date-only
                                        // match ends the method and the date-time pattern is tried
                                        // only otherwise.
                                        dateOnlyPattern.find(errorMessage)?.let { match ->
                                            return dateOnlyFormat.parse(match.value)
                                        }
                                        // If neither pattern matches, the original
                                        // JsonParseException is rethrown unchanged.
                                        return dateTimePattern
                                            .find(errorMessage)?.value
                                            ?.let { matched -> dateTimeFormat.parse(matched) }
                                            ?: throw e
                                    } catch (parseException: ParseException) {
                                        // A matched string that the fallback format still cannot
                                        // parse is logged and becomes null instead of an error.
                                        // Only JsonParseException reaches this recovery; other
                                        // exceptions propagate.
                                        Timber.e(parseException)
                                        return null
                                    }
                                }
                            }
                        }
                    } as TypeAdapter<T>?
                } else null
            }
        }

        // Type adapter factory that unwraps a "data" object and, for arrays and iterables,
        // its "results" or "errors" member before delegating.
        object ItemTypeAdapterFactory : TypeAdapterFactory {
            /**
             * Returns an adapter for every type, so each value this Gson reads passes through the
             * unwrapping below.
             */
            override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
                val adapter = gson.getDelegateAdapter(this, type)
                val elementAdapter = gson.getAdapter(JsonElement::class.java)
                // nullSafe handles JSON null itself, so neither the delegate nor the unwrapping
                // ever sees one.
                return object : TypeAdapter<T>() {
                    // Serialisation goes straight to the delegate, so written output never gets a
                    // "data" envelope.
                    override fun write(out: JsonWriter, value: T) {
                        adapter.write(out, value)
                    }

                    @Throws(IOException::class)
                    override fun read(`in`: JsonReader): T {
                        var jsonElement = elementAdapter.read(`in`)
                        if (jsonElement.isJsonObject) {
                            val jsonObject = jsonElement.asJsonObject
                            // Only an object-valued "data" is unwrapped; {"data":[1,2]} or
                            // {"data":"x"} is passed on whole.
                            if (jsonObject.has("data") && jsonObject["data"].isJsonObject) {
                                jsonElement = jsonObject["data"]
                                val rawType = type.rawType
                                // For a list or array target, {"data":{"results":[...]}} yields
                                // the results array. "results" wins over "errors", and a data
                                // object with neither is passed on as it is.
                                if (rawType.isArray || Iterable::class.java.isAssignableFrom(rawType)) {
                                    val dataObject = jsonElement.asJsonObject
                                    if (dataObject.has("results")) {
                                        jsonElement = dataObject["results"]
                                    } else if (dataObject.has("errors")) {
                                        jsonElement = dataObject["errors"]
                                    }
                                }
                            }
                        }
                        // The delegate converts the chosen subtree, so the target type's own
                        // adapter sees only the unwrapped part.
                        return adapter.fromJsonTree(jsonElement)
                    }
                }.nullSafe()
            }
        }
    }
}
