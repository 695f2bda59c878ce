package com.ixlelix.android

import android.graphics.Point
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzah
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.maps.*
import com.google.android.gms.maps.internal.*
import com.google.android.gms.maps.internal.zzd
import com.google.android.gms.maps.internal.zzp
import com.google.android.gms.maps.internal.zzv
import com.google.android.gms.maps.model.*
import java.lang.reflect.Proxy
import kotlin.math.cos
import kotlin.math.log2
import kotlin.math.pow
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup

/**
 * Test stand-in for the Google Maps renderer, which Robolectric lacks (no Google Play services): a shadow
 * of MapView whose getMapAsync hands over, on the main looper, a GoogleMap drawn by nothing. Its stand-in
 * delegate keeps the camera, settings, listeners and markers (live ones in [markers]); a camera move
 * posts move-started (developer reason), the animation's onFinish and camera-idle, as a map does. The
 * projection is a flat 1024x1024 px view around the camera target; zoomIn/zoomBy/scrollBy updates keep
 * the camera as it is. Enable: @Config(shadows = [ShadowMapView::class]) on the test class.
 */
@Implements(MapView::class)
class ShadowMapView : ShadowViewGroup() {
    private val main = Handler(Looper.getMainLooper())
    private val state = HashMap<String, Any?>()
    private var camera = CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)
    private var ids = 0
    val markers = mutableListOf<Marker>()
    val map: GoogleMap by lazy { GoogleMap(stub(IGoogleMapDelegate::class.java, state, answer = ::answer)) }

    init { FACTORIES }

    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) { main.post { callback.onMapReady(map) } }

    private fun answer(name: String, a: Array<Any?>): Any? = when (name) {
        "getCameraPosition" -> camera
        "getUiSettings" -> state.getOrPut("UiSettings") { stub(IUiSettingsDelegate::class.java) }
        "getProjection" -> projection(camera)
        "addMarker" -> marker(a[0] as MarkerOptions)
        "moveCamera", "animateCamera", "animateCameraWithCallback", "animateCameraWithDurationAndCallback" -> {
            @Suppress("UNCHECKED_CAST")
            (ObjectWrapper.unwrap<Any>(a[0] as IObjectWrapper) as? (CameraPosition) -> CameraPosition)?.let { camera = it(camera) }
            main.post {
                (state["OnCameraMoveStartedListener"] as? zzv)?.zzb(GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION)
                (a.last() as? zzd)?.zzc()
                (state["OnCameraIdleListener"] as? zzp)?.zzb()
            }.let { null }
        }
        else -> Unit
    }

    private fun marker(o: MarkerOptions): zzah {
        val s = hashMapOf<String, Any?>("Position" to o.position, "Title" to o.title, "Snippet" to o.snippet,
            "ZIndex" to o.zIndex, "Alpha" to o.alpha, "Visible" to o.isVisible, "Id" to "m${ids++}")
        lateinit var m: zzah
        m = stub(zzah::class.java, s, MARKER_NAMES) { n, _ -> when (n) {
            "showInfoWindow", "hideInfoWindow" -> s.put("InfoWindowShown", n == "showInfoWindow").let { null }
            "remove" -> markers.remove(Marker(m)).let { null }
            else -> Unit
        } }
        return m.also { markers += Marker(it) }
    }

    companion object {
        private const val PX = 1024
        private val MARKER_NAMES = ("zzd getAlpha zzp setAlpha zzf getZIndex zzC setZIndex zzj getPosition zzw setPosition " +
            "zzi getTag zzz setTag zzl getSnippet zzy setSnippet zzm getTitle zzA setTitle zzI isVisible zzB setVisible " +
            "zzH isInfoWindowShown zzD showInfoWindow zzn hideInfoWindow zzo remove zzk getId zzg hashCode zzE equals")
            .split(" ").chunked(2).associate { it[0] to it[1] }

        private val FACTORIES: Unit by lazy {
            BitmapDescriptorFactory.zza(stub(zzi::class.java))
            CameraUpdateFactory.zza(stub(ICameraUpdateFactoryDelegate::class.java) { n, a -> ObjectWrapper.wrap<Any> { c: CameraPosition -> update(n, a, c) } })
        }

        private fun update(n: String, a: Array<Any?>, c: CameraPosition): CameraPosition = when (n) {
            "newCameraPosition" -> a[0] as CameraPosition
            "newLatLng" -> CameraPosition(a[0] as LatLng, c.zoom, c.tilt, c.bearing)
            "newLatLngZoom" -> CameraPosition(a[0] as LatLng, a[1] as Float, c.tilt, c.bearing)
            "newLatLngBounds", "newLatLngBoundsWithSize" -> (a[0] as LatLngBounds).let { b ->
                val lng = (b.northeast.longitude - b.southwest.longitude + 360) % 360
                val lat = b.northeast.latitude - b.southwest.latitude
                val z = minOf(log2(1440 / lng), log2(1440 * cos(Math.toRadians(b.center.latitude)) / lat))
                CameraPosition(b.center, z.toFloat().coerceIn(2f, 21f), c.tilt, c.bearing)
            }
            else -> c
        }

        /** A flat view of PX x PX pixels at 256 px per 360 degrees at zoom 0, centred on the camera target. */
        private fun projection(c: CameraPosition): IProjectionDelegate {
            val halfLng = 720 / 2.0.pow(c.zoom.toDouble())
            val halfLat = halfLng * cos(Math.toRadians(c.target.latitude))
            val north = minOf(c.target.latitude + halfLat, 85.0)
            val south = maxOf(c.target.latitude - halfLat, -85.0)
            val west = c.target.longitude - halfLng
            fun at(x: Int, y: Int) = LatLng(north - y * (north - south) / PX, west + x * 2 * halfLng / PX)
            return stub(IProjectionDelegate::class.java) { n, a -> when (n) {
                "getVisibleRegion" -> VisibleRegion(at(0, PX), at(PX, PX), at(0, 0), at(PX, 0), LatLngBounds(at(0, PX), at(PX, 0)))
                "fromScreenLocation" -> ObjectWrapper.unwrap<Point>(a[0] as IObjectWrapper).let { at(it.x, it.y) }
                "toScreenLocation", "toScreenLocationWithAltitude" -> (a[0] as LatLng).let {
                    ObjectWrapper.wrap(Point(((it.longitude - west) * PX / (2 * halfLng)).toInt(), ((north - it.latitude) * PX / (north - south)).toInt()))
                }
                else -> Unit
            } }
        }

        /** ObjectWrapper.wrap, which its annotations keep Kotlin from calling with null. */
        private fun wrap(x: Any?) = ObjectWrapper::class.java.getMethod("wrap", Any::class.java).invoke(null, x)

        /** A stand-in for a map service interface: [answer] first (Unit = no answer), then setX/getX/isX keep
         *  values in [state], then defaults (an interface gets another stand-in, an object wrapper wraps the argument). */
        private fun <T> stub(type: Class<T>, state: MutableMap<String, Any?> = HashMap(), names: Map<String, String> = emptyMap(),
                             answer: (String, Array<Any?>) -> Any? = { _, _ -> Unit }): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, m, args ->
                val a = args ?: emptyArray()
                val n = names[m.name] ?: m.name
                val r = answer(n, a)
                val t = m.returnType
                when {
                    r != Unit -> r
                    n == "equals" -> proxy === a[0]
                    n == "hashCode" -> System.identityHashCode(proxy)
                    n.startsWith("set") && a.size == 1 -> state.put(n.drop(3), a[0]).let { if (t == java.lang.Boolean.TYPE) true else null }
                    state.containsKey(n.removePrefix("get").removePrefix("is")) -> state[n.removePrefix("get").removePrefix("is")]
                    t.isPrimitive && t != Void.TYPE -> java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(t, 1), 0)
                    t == IObjectWrapper::class.java -> wrap(a.firstOrNull())
                    t.isInterface && t != IBinder::class.java -> stub(t)
                    else -> null
                }
            })
    }
}
