/*
 * A singleton facade whose public methods forward directly to one shared RoktImplementation,
 * together with the callback interfaces, enums and sealed types that callers pass to those
 * methods. Host code sets logging, environment and framework type, calls init with an Activity or
 * an Application, and then calls execute or execute2Step. The two execute methods take the same
 * path, except that execute2Step also passes a RoktLegacyEventCallback. Apart from that single
 * instance, the object holds no state of its own, so every call reaches the same implementation.
 */
package com.raltetia.roktsdk

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application

import com.raltetia.core.Result
import com.raltetia.core.model.init.WrappedInitModel
import com.raltetia.core.model.layout.WrappedPlacementExperienceModel
import com.raltetia.roktsdk.internal.di.singleton.ApplicationComponent
import com.raltetia.roktsdk.internal.widget.RoktImplementation

import g00.EventSender

import java.lang.ref.WeakReference

import nz.Keep

@Keep
@Suppress("UnnecessaryAbstractClass")
object RoktLegacy {

    @Keep
    interface RoktLegacyCallback {

        /**
         * Will be invoked when the widget has started to load
         */
        @Keep
        fun onLoad()

        /**
         * The widget unload is reported with one of the UnloadReasons values.
         */
        @Keep
        fun onUnload(reason: UnloadReasons)

        /**
         * Will trigger this callback when the mobile SDK can safely display loading indicator
         */
        @Keep
        fun onShouldShowLoadingIndicator()

        /**
         * Will trigger this callback when the mobile SDK can safely hide the loading indicator
         */
        @Keep
        fun onShouldHideLoadingIndicator()

        /**
         * Will be invoked when the placement is ready to be displayed
         */
        @Keep
        fun onPlacementReady(id: String)

        /**
         * Will be invoked on user signal response
         */
        @Keep
        fun onOfferEngagement(id: String)

        /**
         * Will be invoked on user signal response of Positive engagement
         */
        @Keep
        fun onPositiveEngagement(id: String)

        /**
         * Will be invoked on placement close
         */
        @Keep
        fun onPlacementClosed(id: String)

        /**
         * Will trigger this callback when a placement is closed for success
         */
        @Keep
        fun onPlacementCompleted(id: String)

        /**
         * Hands the callee a RoktLegacyEventHandler so it can send fulfillment attributes back
         * through the wrapped EventSender.
         */
        @Keep
        fun onFirstPositiveEngagement(id: String, roktEventHandler: RoktLegacyEventHandler)

        @Keep
        fun onPlacementInteractive(id: String)

        /**
         * The id defaults to null, so Kotlin callers may report a failure without an id.
         */
        @Keep
        fun onPlacementFailure(id: String? = null)
    }

    /**
     * Callback passed only by execute2Step; each event arrives with its type and a handler for
     * replying.
     */
    @Keep
    interface RoktLegacyEventCallback {

        @Keep
        fun onEvent(eventType: RoktLegacyEventType, roktEventHandler: RoktLegacyEventHandler)
    }

    @Keep
    enum class RoktLegacyEventType {
        /**
         * This is the only event type defined, so onEvent currently always receives this value.
         */
        FirstPositiveEngagement
    }

    @Keep
    enum class UnloadReasons {
        NO_OFFERS,
        FINISHED,
        TIMEOUT,
        NETWORK_ERROR,
        NO_WIDGET,
        INIT_FAILED,
        UNKNOWN
    }

    /**
     * Created once when the object initializes and shared by every method and property below. The
     * lint suppression covers a static field whose instance receives the Activity or Application
     * given to init.
     */
    @SuppressLint("StaticFieldLeak")
    internal val roktImplementation: RoktImplementation = RoktImplementation()

    /**
     * Overload taking an Activity; initModel may be omitted and is then forwarded as null.
     */
    @Keep
    fun init(
        roktTagId: String,
        appVersion: String,
        activity: Activity,
        initModel: WrappedInitModel? = null
    ) = roktImplementation.init(roktTagId, appVersion, activity, initModel)

    /**
     * Overload taking an Application; otherwise it forwards the same way as the Activity overload.
     */
    @Keep
    fun init(
        roktTagId: String,
        appVersion: String,
        application: Application,
        initModel: WrappedInitModel? = null
    ) = roktImplementation.init(roktTagId, appVersion, application, initModel)

    @Keep
    fun setLoggingEnabled(enable: Boolean) = roktImplementation.setLoggingEnabled(enable)

    @Keep
    fun setEnvironment(environment: Environment) = roktImplementation.setEnvironment(environment)

    @Keep
    fun setFrameworkType(sdkFrameworkType: SdkFrameworkType) =
        roktImplementation.setFrameworkType(sdkFrameworkType)

    @Keep
    @JvmOverloads
    fun execute(
        viewName: String,
        attributes: Map<String, String>? = null,
        callback: RoktLegacyCallback?,
        placeholders: Map<String, WeakReference<WidgetLegacy>>? = null,
        experienceModel: Result<WrappedPlacementExperienceModel>? = null
    ) = roktImplementation.execute(
        viewName = viewName,
        attributes = attributes,
        callback = callback,
        placeholders = placeholders,
        experienceModel = experienceModel
    )

    /**
     * Same forwarding as execute, plus the event callback. Here roktEventCallback is non-null and
     * has no default, so it appears in every generated Java overload.
     */
    @Keep
    @JvmOverloads
    fun execute2Step(
        viewName: String,
        attributes: Map<String, String>? = null,
        callback: RoktLegacyCallback?,
        placeholders: Map<String, WeakReference<WidgetLegacy>>? = null,
        roktEventCallback: RoktLegacyEventCallback,
        experienceModel: Result<WrappedPlacementExperienceModel>? = null
    ) = roktImplementation.execute(
        viewName = viewName,
        attributes = attributes,
        callback = callback,
        placeholders = placeholders,
        eventCallback = roktEventCallback,
        experienceModel = experienceModel
    )

    internal fun isExecuteSuccess(executeId: String) = roktImplementation.isExecuteSuccess(executeId)

    @Keep
    fun close() = roktImplementation.close()

    /**
     * The getter reads the implementation on every access instead of caching the component.
     */
    internal val appComponent: ApplicationComponent
        get() = roktImplementation.appComponent

    /**
     * Also read live on each access, so it reflects later setLoggingEnabled calls.
     */
    internal val debugLogsEnabled get() = roktImplementation.debugLogsEnabled

    @Keep
    sealed class Environment {

        @Keep
        object Test : Environment()

        @Keep
        object Prod : Environment()

        @Keep
        object ProdDemo : Environment()

        @Keep
        object Stage : Environment()

        @Keep
        class Custom(val url: String) : Environment()

        /**
         * Gives the simple class name, for example "Prod" or "Custom"; the url of a Custom
         * environment is not included.
         */
        override fun toString(): String {
            return this::class.java.simpleName
        }
    }

    @Keep
    sealed interface SdkFrameworkType {

        @Keep
        object Android : SdkFrameworkType

        @Keep
        object Flutter : SdkFrameworkType

        @Keep
        object ReactNative : SdkFrameworkType

        @Keep
        object Maui : SdkFrameworkType

        @Keep
        object Cordova : SdkFrameworkType
    }

    /**
     * Wraps an EventSender so callers can hand back fulfillment attributes without access to the
     * sender itself.
     */
    @Keep
    class RoktLegacyEventHandler(
        private val eventSender: EventSender
    ) {
        /**
         * Treats the EventSender as a function of the attribute map and invokes it once with the
         * given attributes.
         */
        @Keep
        @Suppress("UNCHECKED_CAST")
        fun setFulfillmentAttributes(attributes: Map<String, String>) {
            (eventSender as (Map<String, String>) -> Unit)(attributes)
        }
    }
}
