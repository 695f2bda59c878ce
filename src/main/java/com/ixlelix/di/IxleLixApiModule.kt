/*
 * Builds the app's networking stack: API configuration chosen by environment, a Gson that unwraps
 * response envelopes and falls back on odd date strings, OkHttp clients and Retrofit service
 * interfaces. provideClientBuilder makes the base builder with timeouts, default headers and error
 * recording, and provideGson supplies the converter. The service providers take that builder; all
 * except provideIxleLixService pass it through buildOkHttpClient, which adds error, OAuth and, for
 * search, attribute interceptors before building. Error reporting enters as two callbacks, one
 * logging through Timber and one sending to Crashlytics.
 */
package com.ixlelix.di

import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.Retrofit
import okhttp3.Response
import okhttp3.OkHttpClient
import okhttp3.Interceptor
import com.google.android.gms.location.LocationServices
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.auth.api.Auth
import com.google.gson.stream.JsonWriter
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonReader
import analytics.ExperimentManager
import analytics.SpotHeroAnalytics

import android.content.Context

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import config.ConfigHolder
import configresources.R
import dates.DateFormats
import environment.ApiConfig
import environment.Environment
import environment.NetworkTimeouts
import interceptor.AttributeInterceptor
import interceptor.ErrorInterceptor
import interceptor.OAuthInterceptor
import login.LoginController
import repository.ConfigMapper
import com.ixlelix.repository.UserRepository
import app.api.SearchService
import service.SecureSpotHeroService
import service.SmsService
import service.SpotHeroService

import java.text.ParseException
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import timber.log.Timber

open class IxleLixApiModule {
    /**
     * Provides the network [ApiConfig]
     */
    open fun provideConfig(context: Context, environment: Environment): ApiConfig =
        if (environment.isSandbox()) {
            // Only rootUrl and mobileAppRootUrl differ between this sandbox branch and the other
            // one; the payment, analytics, booking and login client id values come from the same
            // resources in both.
            ApiConfig(
                rootUrl = context.getString(R.string.sandbox_root_url),
                mobileAppRootUrl = context.getString(R.string.sandbox_mobile_app_root_url),
                paymentServiceRootUrl = context.getString(R.string.payment_service_root_url),
                analyticsRootUrl = context.getString(R.string.analytics_root_url),
                bookingServiceRootUrl = context.getString(R.string.booking_service_root_url),
                loginProviderClientId = context.getString(R.string.login_provider_client_id)
            )
        } else {
            ApiConfig(
                rootUrl = context.getString(R.string.root_url),
                mobileAppRootUrl = context.getString(R.string.mobile_app_root_url),
                paymentServiceRootUrl = context.getString(R.string.payment_service_root_url),
                analyticsRootUrl = context.getString(R.string.analytics_root_url),
                bookingServiceRootUrl = context.getString(R.string.booking_service_root_url),
                loginProviderClientId = context.getString(R.string.login_provider_client_id)
            )
        }

    /**
     * Each call wraps the ConfigMapper form of the given config in a new ConfigHolder.
     */
    open fun provideConfigHolder(config: ApiConfig) = ConfigHolder(ConfigMapper.map(config))

    /**
     * Error callback given to each ErrorInterceptor; it only logs the value at error level through
     * Timber.
     */
    fun provideRecordError(): ErrorInterceptor.RecordError =
        ErrorInterceptor.RecordError { error -> Timber.e(error) }

    /**
     * Exception callback given to each ErrorInterceptor; throwables are reported to Crashlytics as
     * non-fatal records.
     */
    fun provideRecordException(): ErrorInterceptor.RecordException =
        ErrorInterceptor.RecordException { throwable -> FirebaseCrashlytics.getInstance().recordException(throwable) }

    /**
     * Adds an ErrorInterceptor tagged with loggerTag, then the OAuthInterceptor, then the optional
     * attribute interceptor, and builds the client. OkHttp runs application interceptors in the
     * order they were added, so on a builder from provideClientBuilder a request first passes the
     * header and base error interceptors, then these.
     */
    private fun buildOkHttpClient(
        clientBuilder: OkHttpClient.Builder,
        loginController: LoginController,
        experimentManager: ExperimentManager,
        gson: Gson,
        recordError: ErrorInterceptor.RecordError,
        recordException: ErrorInterceptor.RecordException,
        environment: Environment,
        loggerTag: String,
        attributeInterceptor: AttributeInterceptor? = null
    ): OkHttpClient {
        val errorInterceptor = ErrorInterceptor(recordError, recordException, loggerTag)
        val oauthInterceptor = OAuthInterceptor(loginController, experimentManager, gson, environment)
        // addInterceptor changes clientBuilder itself and returns it, so result is the same
        // builder instance, not a copy.
        val result = clientBuilder
            .addInterceptor(errorInterceptor)
            .addInterceptor(oauthInterceptor)
        // Only provideSearchService passes an attribute interceptor; the secure and SMS clients
        // stop at OAuth.
        if (attributeInterceptor != null) {
            result.addInterceptor(attributeInterceptor)
        }
        return result.build()
    }

    /**
     * Creates an instance of login provider client.
     *
     */
    fun provideSignInClient(context: Context, environment: Environment): GoogleApiClient = GoogleApiClient.Builder(context)
        .addApi(Auth.GOOGLE_SIGN_IN_API, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
            .requestIdToken(environment.serverClientId())
            .build())
        .addApi(LocationServices.API)
        .build()

    /**
     * Creates an instance of [Gson] that is used to add a [TypeAdapterFactory] to correctly
     * parse IxleLix REST API responses.
     */
    fun provideGson(): Gson {
        val builder = GsonBuilder()
        // Maps property names to snake case, for example expiresAt to expires_at, for fields
        // without an explicit SerializedName.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        // Gson asks these factories for every type; the date factory only answers for Date types
        // and returns null otherwise, while the item factory answers for every type.
        builder.registerTypeAdapterFactory(DateTypeAdapterFactory())
        builder.registerTypeAdapterFactory(ItemTypeAdapterFactory())
        // A hierarchy adapter, so platform subclasses of TimeZone are also written as their ID
        // string, such as "America/Chicago".
        builder.registerTypeHierarchyAdapter(TimeZone::class.java, object : TypeAdapter<TimeZone>() {
            override fun write(out: JsonWriter, value: TimeZone) {
                out.value(value.id)
            }

            // TimeZone.getTimeZone returns GMT for an unrecognised ID instead of failing, so a bad
            // value still reads as a zone.
            override fun read(`in`: JsonReader): TimeZone = TimeZone.getTimeZone(`in`.nextString())
        })
        return builder.create()
    }

    /**
     * Falls back to matching a date inside the parse error message when the
     * delegate adapter cannot read a date.
     */
    private inner class DateTypeAdapterFactory : TypeAdapterFactory {
        /**
         * In read, dateTimeFormat parses matches of dateOnlyRegex and dateFormat parses matches of
         * dateTimeRegex.
         */
        private val dateTimeFormat = DateFormats.create(12)
        private val dateFormat = DateFormats.create(1)
        /**
         * Anchored at both ends, so it matches only when the whole exception message is a
         * year-month-day string; month and day may omit a leading zero.
         */
        private val dateOnlyRegex = """^\d{4}-(0?[1-9]|1[012])-(0?[1-9]|[12][0-9]|3[01])$""".toRegex()
        /**
         * Unanchored, so it finds a date followed by T and hours:minutes anywhere in the message;
         * anything after the minutes is left out of the match.
         */
        private val dateTimeRegex =
            """[0-9]{4}-(0[1-9]|1[0-2])-(0[1-9]|[1-2][0-9]|3[0-1])T(2[0-3]|[01][0-9]):[0-5][0-9]""".toRegex()

        override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            // The delegate is the adapter Gson would choose for this type if this factory were
            // skipped, and it does the normal parsing.
            val adapter = gson.getDelegateAdapter(this, type)
            // Only Date and its subclasses get the wrapping adapter; returning null lets Gson try
            // the remaining factories.
            return if (Date::class.java.isAssignableFrom(type.rawType)) {
                object : TypeAdapter<Date>() {
                    override fun read(reader: JsonReader): Date? {
                        // A JSON null is consumed and mapped to a null Date before the delegate
                        // sees it.
                        if (reader.peek() === JsonToken.NULL) {
                            reader.nextNull()
                            return null
                        }
                        return try {
                            adapter.read(reader) as Date
                        } catch (exception: JsonSyntaxException) {
                            // The fallback searches the text of the delegate's error message for a
                            // date, not the JSON itself.
                            val message = exception.message ?: ""
                            var date: Date? = null
                            try {
                                // The exact year-month-day form is tried first, and the
                                // date-with-time form only when that yields nothing.
                                date = dateOnlyRegex.find(message)?.let(MatchResult::value)?.let(dateTimeFormat::parse)
                                if (date == null) {
                                    date = dateTimeRegex.find(message)?.let(MatchResult::value)?.let(dateFormat::parse)
                                    if (date == null) {
                                        // With neither pattern found, the original
                                        // JsonSyntaxException propagates, because the surrounding
                                        // catch only handles ParseException.
                                        throw exception
                                    }
                                }
                            } catch (e: ParseException) {
                                // A match that its format cannot parse is only logged, and read
                                // then returns date, which is still null at this point.
                                Timber.e(e)
                            }
                            date
                        }
                    }

                    /**
                     * Writing has no fallback; the unchecked cast hands the value straight to the
                     * delegate.
                     */
                    override fun write(out: JsonWriter, value: Date) = adapter.write(out, value as T)
                } as TypeAdapter<T>
            } else {
                return null
            }
        }
    }

    /**
     * Unwraps the "data" envelope of API responses, and its "results" or "errors"
     * member when an array or collection is expected.
     */
    private class ItemTypeAdapterFactory : TypeAdapterFactory {
        /**
         * Wraps the default adapter of every type; nullSafe reads JSON null as null and writes
         * null values as null before this logic runs.
         */
        override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
            val delegate = gson.getDelegateAdapter(this, type)
            val elementAdapter = gson.getAdapter(JsonElement::class.java)
            return object : TypeAdapter<T>() {
                override fun read(`in`: JsonReader): T {
                    // The whole value is read into a tree first so the envelope can be inspected,
                    // and the chosen part is then handed to the delegate.
                    var element = elementAdapter.read(`in`)
                    if (element.isJsonObject) {
                        val jsonObject = element.asJsonObject
                        // For example, {"data":{"id":1}} read as an object type makes the delegate
                        // parse {"id":1}; a top-level object without an object-valued data member
                        // is parsed as is.
                        if (jsonObject.has("data") && jsonObject.get("data").isJsonObject) {
                            element = jsonObject.get("data")
                            // For arrays and Iterable types, {"data":{"results":[...]}} becomes
                            // the results array; errors is used only when results is absent, and
                            // with neither present the data object itself goes to the delegate.
                            if (type.rawType.isArray || Iterable::class.java.isAssignableFrom(type.rawType)) {
                                val asObject = element.asJsonObject
                                if (asObject.has("results")) {
                                    element = asObject.get("results")
                                } else if (asObject.has("errors")) {
                                    element = asObject.get("errors")
                                }
                            }
                        }
                    }
                    // fromJsonTree lets the delegate parse the selected subtree instead of the
                    // original stream.
                    return delegate.fromJsonTree(element)
                }

                // Writes are not wrapped in a data envelope, so written output has a different
                // shape from what read accepts.
                override fun write(out: JsonWriter, value: T) = delegate.write(out, value)
            }.nullSafe()
        }
    }

    /**
     * Creates an instance of SpotHeroService that is used to make requests to
     * the IxleLix Mobile IxleLix REST API.
     */
    fun provideIxleLixService(
        environment: Environment,
        clientBuilder: OkHttpClient.Builder,
        gson: Gson
    ): SpotHeroService = Retrofit.Builder()
        .baseUrl(environment.apiBaseUrl())
        .validateEagerly(true)
        .client(clientBuilder.build())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()
        .create(SpotHeroService::class.java)

    /**
     * Creates an instance of SecureSpotHeroService that is used to make requests to
     * the IxleLix Mobile IxleLix REST API.
     */
    fun provideSecureService(
        environment: Environment,
        loginController: LoginController,
        clientBuilder: OkHttpClient.Builder,
        gson: Gson,
        recordError: ErrorInterceptor.RecordError,
        recordException: ErrorInterceptor.RecordException,
        experimentManager: ExperimentManager
    ): SecureSpotHeroService {
        // This client gets the base interceptors plus its own error and OAuth interceptors; the
        // tag labels this client's ErrorInterceptor.
        val okHttpClient = buildOkHttpClient(clientBuilder, loginController, experimentManager, gson, recordError, recordException, environment, "SecureSpotHeroService")

        // validateEagerly checks every SecureSpotHeroService method when create runs, so a bad
        // method declaration fails here instead of at the first call; the RxJava3 adapter lets
        // methods return RxJava types.
        return Retrofit.Builder()
            .baseUrl(environment.apiBaseUrl())
            .validateEagerly(true)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .create(SecureSpotHeroService::class.java)
    }

    /**
     * Creates an instance of SmsService that is used to make requests to
     * the IxleLix Mobile Auth SMS REST API.
     */
    fun provideSmsService(
        environment: Environment,
        clientBuilder: OkHttpClient.Builder,
        loginController: LoginController,
        experimentManager: ExperimentManager,
        recordError: ErrorInterceptor.RecordError,
        recordException: ErrorInterceptor.RecordException,
        gson: Gson
    ): SmsService {
        // The same interceptor chain as the secure service, tagged for SMS.
        val okHttpClient = buildOkHttpClient(clientBuilder, loginController, experimentManager, gson, recordError, recordException, environment, "IxleLixSMSService")

        // No RxJava3 call adapter is added, so SmsService methods are limited to return types
        // Retrofit supports without one, such as Call.
        return Retrofit.Builder()
            .baseUrl(environment.apiBaseUrl())
            .validateEagerly(true)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(SmsService::class.java)
    }

    /**
     * Creates an instance of SearchService that is used to make requests to
     * the IxleLix Mobile IxleLix REST API.
     */
    fun provideSearchService(
        gson: Gson,
        environment: Environment,
        recordError: ErrorInterceptor.RecordError,
        recordException: ErrorInterceptor.RecordException,
        clientBuilder: OkHttpClient.Builder,
        loginController: LoginController,
        experimentManager: ExperimentManager,
        attributeInterceptor: AttributeInterceptor
    ): SearchService {
        // This is the only client with the attribute interceptor, which runs after OAuth on each
        // search request.
        val okHttpClient = buildOkHttpClient(clientBuilder, loginController, experimentManager, gson, recordError, recordException, environment, "IxleLixSearchService", attributeInterceptor)

        // Targets searchBaseUrl instead of apiBaseUrl and, like the SMS service, has no RxJava3
        // adapter.
        return Retrofit.Builder()
            .baseUrl(environment.searchBaseUrl())
            .validateEagerly(true)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(SearchService::class.java)
    }

    fun createAttributeInterceptor(userRepository: UserRepository, context: Context): AttributeInterceptor {
        // longVersionCode needs API level 28 or later; flags 0 requests only basic package
        // information.
        val versionCode = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode

        return AttributeInterceptor(userRepository, versionCode)
    }

    /**
     * Creates an OkHttp3 client builder with the timeouts and the default interceptors.
     */
    open fun provideClientBuilder(
        context: Context,
        environment: Environment,
        ixleLixAnalytics: SpotHeroAnalytics,
        recordError: ErrorInterceptor.RecordError,
        recordException: ErrorInterceptor.RecordException,
        experimentManager: ExperimentManager
    ): OkHttpClient.Builder {
        // This ErrorInterceptor sits in the base builder, so every client built from it reports
        // errors under this tag as well as under any tag buildOkHttpClient adds later.
        val errorInterceptor = ErrorInterceptor(recordError, recordException, "IxleLixApiHttpClient")
        // Read and write use the request timeout and connect uses the separate connection timeout,
        // all in milliseconds.
        val clientBuilder = OkHttpClient.Builder()
            .readTimeout(NetworkTimeouts.REQUEST_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            .writeTimeout(NetworkTimeouts.REQUEST_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            .connectTimeout(NetworkTimeouts.CONNECTION_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            // Adds the default headers to every outgoing request.
            .addInterceptor(object : Interceptor {
                // Runs first on every request through a client built from this builder, so the
                // later interceptors and the server see these headers.
                override fun intercept(chain: Interceptor.Chain): Response {
                    var builder = chain.request().newBuilder()

                    // addHeader appends instead of replacing, so a request that already sets one
                    // of these names carries both values.
                    builder = builder.addHeader("User-Agent", "android-native-build-34161")
                        .addHeader("Accept", "application/json")
                        .addHeader("IxleLix-Version", "2024-04-01")

                    // The fingerprint header is sent only when the environment asks for it, and
                    // its value is fetched from analytics on each request.
                    if (environment.sendsClientFingerprint()) {
                        builder = builder.addHeader("sh-client-fingerprint", ixleLixAnalytics.clientFingerprint())
                    }

                    // Logs at debug level once for every request that passes through this
                    // interceptor.
                    Timber.d("Interceptor was executed")

                    return chain.proceed(builder.build())
                }
            })
            .addInterceptor(errorInterceptor)
        // Returned unbuilt so each service provider can add its own interceptors; a caller that
        // adds interceptors changes the instance it was given.
        return clientBuilder
    }

    companion object
}
