/*
 * Builds the bitmap icons and MarkerOptions for a Google Map: price-labelled spot pins, numbered
 * cluster pins, destination and search-center markers, and city markers. initialize has to run
 * first, because it loads and bounds the drawables, decodes the fixed bitmaps, reads the text
 * sizes, builds both text paints and creates the three caches that every other method reads. Spot
 * and cluster icons are looked up in an LruBitmapCache keyed by price or cluster count, rendered
 * on a miss, then stored. Scaling is applied afterwards on a fresh copy, so cached bitmaps always
 * stay at base size.
 */
package app.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.SparseArray
import android.view.View

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.model.CityEntity
import com.ixlelix.android.utility.CurrencyFormatter

import java.util.NoSuchElementException

import timber.log.Timber

import androidx.core.content.ContextCompat
import app.core.AppTypefaces
import java.util.ArrayDeque
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import com.google.maps.android.ui.IconGenerator
import app.res2.AppDrawables
import app.res2.ColorResources
import app.res2.DimenRes
import app.res2.LayoutRes

object MarkerIconFactory {
    /**
     * Spot and search markers use this zIndex, and clusters and cities use 0.3, so spot markers
     * draw above clusters.
     */
    private const val spotZIndex = 1f
    /**
     * An anchor of 0.5 on both axes centres the city icon on its LatLng instead of on the default
     * bottom-centre point.
     */
    private const val pinAnchor = 0.5f
    private const val defaultCacheSize = 25
    private const val activeCacheSize = 5
    private const val clusterCacheSize = 10
    private const val clusterZIndex = 0.3f

    lateinit var spotPin: Drawable
    lateinit var spotPinSelected: Drawable
    lateinit var clusterPin: Drawable
    lateinit var searchCenter: Drawable

    lateinit var defaultDestinationMarkerBitmap: Bitmap
    lateinit var activeDestinationMarkerBitmap: Bitmap
    lateinit var clusterMarkerBitmap: Bitmap

    lateinit var textPaintActive: TextPaint
    lateinit var textPaintDefault: TextPaint

    /**
     * Set in initialize and used to turn the cluster text sizes below into pixels.
     */
    private var density = 0.0f
    private var searchCenterBitmap: Bitmap? = null
    private var activeMarkerCache: LruBitmapCache<Int, Bitmap>? = null
    private var defaultMarkerCache: LruBitmapCache<Int, Bitmap>? = null
    private var clusterMarkerCache: LruBitmapCache<Int, Bitmap>? = null
    private lateinit var priceFormatter: CurrencyFormatter
    /**
     * Chooses which rate list hasMultipleRates counts; while it is null, no spot is treated as
     * having multiple rates.
     */
    private var searchType: SearchType? = null
    private var defaultTextSize: Int = 0
    private var activeTextSize: Int = 0

    /**
     * Draws clusterPin into a new ARGB bitmap the size of the drawable and centres the count on
     * it; a size of zero or less gives a bare pin.
     */
    private fun createClusterBitmap(clusterSize: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(clusterPin.intrinsicWidth, clusterPin.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        clusterPin.draw(canvas)

        if (clusterSize > 0) {
            val clusterSizeString = String.format("%d", clusterSize)
            // Shrink our text if it's too long
            textPaintActive.textSize = (when {
                clusterSizeString.length <= 3 -> 14 * density
                clusterSizeString.length == 4 -> 13 * density
                else -> 11 * density
            })
            val xPos = (canvas.width / 2).toFloat()
            // Ascent is negative, so subtracting the mean of descent and ascent moves the baseline
            // down until the glyphs straddle the centre: height 40, ascent -20 and descent 6 give
            // 20 + 7 = 27.
            val yPos = ((canvas.height / 2) - ((textPaintActive.descent() + textPaintActive.ascent()) / 2)).toInt().toFloat()
            canvas.drawText(clusterSizeString, xPos, yPos, textPaintActive)
        }
        return bitmap
    }

    /**
     * Picks the selected or plain pin, paint and size, draws the pin, then writes the formatted
     * price over it.
     */
    private fun renderPriceBitmap(priceInt: Int, isActive: Boolean, spot: Spot): Bitmap {
        val (marker, textPaint, textSize) = when {
            isActive -> Triple(spotPinSelected, textPaintActive, activeTextSize)
            else -> Triple(spotPin, textPaintDefault, defaultTextSize)
        }

        val bitmap = Bitmap.createBitmap(marker.intrinsicWidth, marker.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        marker.draw(canvas)

        // A price of zero or less gives a pin with no label.
        if (priceInt <= 0) {
            return bitmap
        }

        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = textSize.toFloat()
        textPaint.isFakeBoldText = isActive
        // A "+" after the price marks a spot with more than one rate for the current search type.
        val multipleRatesText = if (hasMultipleRates(spot)) "+" else ""
        val price = priceFormatter.formatAmount(priceInt) + multipleRatesText
        val xPos = canvas.width.toFloat() / 2
        // The baseline sits a fixed 6 raw pixels above the centre, and this offset is not scaled
        // by density.
        val yPos = canvas.height.toFloat() / 2 - 6f
        canvas.drawText(price, xPos, yPos, textPaint)

        return bitmap
    }

    /**
     * Compares hourly rates for TRANSIENT and monthly rates for MONTHLY; any other search type
     * counts as a single rate.
     */
    private fun hasMultipleRates(spot: Spot): Boolean {
        return when (searchType) {
            SearchType.TRANSIENT -> spot.hourlyRates.size > 1
            SearchType.MONTHLY -> spot.monthlyRates.size > 1
            else -> false
        }
    }

    /**
     * Cached by cluster count; the !! throws if initialize has not created the cache yet.
     */
    fun getClusterIcon(size: Int): BitmapDescriptor {
        var bitmap = clusterMarkerCache!![size]

        if (bitmap == null) {
            bitmap = createClusterBitmap(size)
            clusterMarkerCache!!.put(size, bitmap)
        }

        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * The active bitmap was built at 1.25x the drawable, so other scales divide by 1.25: on a 40px
     * drawable the active bitmap is 50px, and scale 1.5 gives 50*1.5/1.25 = 60px. Only an exact
     * float match with 1.25 or 1.0 skips scaling.
     */
    fun getDestinationMarker(scale: Float, isActive: Boolean): BitmapDescriptor {
        if (isActive) {
            if (scale == 1.25f) {
                return BitmapDescriptorFactory.fromBitmap(activeDestinationMarkerBitmap)
            }

            val activeDestinationMarkerScaledBitmap = Bitmap.createScaledBitmap(
                    activeDestinationMarkerBitmap,
                    (activeDestinationMarkerBitmap.width * scale / 1.25f).toInt(),
                    (activeDestinationMarkerBitmap.height * scale / 1.25f).toInt(),
                    false)
            return BitmapDescriptorFactory.fromBitmap(activeDestinationMarkerScaledBitmap)
        }

        if (scale == 1.0f) {
            return BitmapDescriptorFactory.fromBitmap(defaultDestinationMarkerBitmap)
        }

        val defaultDestinationMarkerScaledBitmap = Bitmap.createScaledBitmap(
                defaultDestinationMarkerBitmap,
                (defaultDestinationMarkerBitmap.width * scale).toInt(),
                (defaultDestinationMarkerBitmap.height * scale).toInt(),
                false)
        return BitmapDescriptorFactory.fromBitmap(defaultDestinationMarkerScaledBitmap)
    }

    /**
     * IconGenerator renders the inflated search_marker layout with no background. The result is
     * copied into a taller bitmap, searchCenter's intrinsic height taller, and offset 20px down
     * from the top.
     */
    fun createSearchMarker(context: Context, location: LatLng): MarkerOptions {
        val addressInfoWindow = IconGenerator(context)
        addressInfoWindow.setContentView(View.inflate(context, LayoutRes.search_marker, null))

        // Render the inflated view without any background
        addressInfoWindow.setBackground(null)
        val bitmap = addressInfoWindow.makeIcon()

        val combinedBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height + searchCenter.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(combinedBitmap)
        canvas.drawBitmap(bitmap, 0f, 20f, null)

        return MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(combinedBitmap))
                .position(location)
                .zIndex(spotZIndex)
    }

    /**
     * Multi-rate spots are re-rendered each time and never cached, because the cache key is only
     * the price and a "+" label would otherwise be served for plain spots with the same price.
     * Only the active branch also re-renders a recycled cached bitmap.
     */
    fun getSpotMarker(priceInt: Int, scale: Float, isActive: Boolean, spot: Spot): BitmapDescriptor {
        var bitmap: Bitmap?
        return if (isActive) {
            bitmap = activeMarkerCache?.get(priceInt)
            if (bitmap == null || bitmap.isRecycled || hasMultipleRates(spot)) {
                bitmap = renderPriceBitmap(priceInt, true, spot)
                activeMarkerCache?.let { if (!hasMultipleRates(spot)) it.put(priceInt, bitmap) }
            }
            // Scale 1.25 counts as the selected pin's natural size, and other scales are relative
            // to it, so 1.0 yields 80% of spotPinSelected's intrinsic size.
            if (scale == 1.25f) {
                bitmap.let { BitmapDescriptorFactory.fromBitmap(it) }
            } else {
                val activeSpotMarkerScaledBitmap = Bitmap.createScaledBitmap(
                        bitmap,
                        (spotPinSelected.intrinsicWidth * scale / 1.25f).toInt(),
                        (spotPinSelected.intrinsicHeight * scale / 1.25f).toInt(),
                        false)
                BitmapDescriptorFactory.fromBitmap(activeSpotMarkerScaledBitmap)
            }
        } else {
            bitmap = defaultMarkerCache?.get(priceInt)
            if (bitmap == null || hasMultipleRates(spot)) {
                bitmap = renderPriceBitmap(priceInt, false, spot)
                defaultMarkerCache?.let { if (!hasMultipleRates(spot)) it.put(priceInt, bitmap) }
            }
            // Any scale below 1.1 uses the unscaled bitmap, so 1.05 draws at natural size, while
            // 1.2 resizes to 1.2x spotPin's intrinsic size.
            if (scale < 1.1f) {
                BitmapDescriptorFactory.fromBitmap(bitmap!!)
            } else {
                BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(
                        bitmap,
                        (spotPin.intrinsicWidth * scale).toInt(),
                        (spotPin.intrinsicHeight * scale).toInt(),
                        false))
            }
        }
    }

    /**
     * Every city marker reuses the single cluster_marker bitmap decoded in initialize, with the
     * city name as the title.
     */
    fun createCityMarker(city: CityEntity): MarkerOptions {
        return MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(clusterMarkerBitmap))
                .position(city.location)
                .title(city.name)
                .anchor(pinAnchor, pinAnchor)
                .zIndex(clusterZIndex)
    }

    /**
     * The search-center bitmap is rendered once on first use and reused for every later marker.
     */
    fun createSearchCenterMarker(location: LatLng): MarkerOptions {
        if (searchCenterBitmap == null) {
            searchCenterBitmap = Bitmap.createBitmap(searchCenter.intrinsicWidth, searchCenter.intrinsicHeight, Bitmap.Config.ARGB_8888)
            searchCenterBitmap?.run {
                val canvas = Canvas(this)
                searchCenter.draw(canvas)
            }
        }
        return MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(searchCenterBitmap!!))
                .position(location)
                .zIndex(spotZIndex)
    }

    /**
     * Calling this again replaces the search type, formatter and drawables, and creates new, empty
     * caches. The metrics!! throws when the context has no resources.
     */
    fun initialize(context: Context, searchType: SearchType, priceFormatter: CurrencyFormatter) {
        this.searchType = searchType
        val resources = context.resources
        val metrics = resources?.displayMetrics
        val densityTemp = metrics!!.density
        this.priceFormatter = priceFormatter
        clusterMarkerBitmap = BitmapFactory.decodeResource(resources, AppDrawables.cluster_marker)
        activeMarkerCache = LruBitmapCache(activeCacheSize)
        defaultMarkerCache = LruBitmapCache(defaultCacheSize)
        clusterMarkerCache = LruBitmapCache(clusterCacheSize)
        spotPin = AppCompatResources.getDrawable(context, AppDrawables.spot_pin)!!
        spotPin.setBounds(0, 0, spotPin.intrinsicWidth, spotPin.intrinsicHeight)
        spotPinSelected = AppCompatResources.getDrawable(context, AppDrawables.spot_pin_selected)!!
        spotPinSelected.setBounds(0, 0, spotPinSelected.intrinsicWidth, spotPinSelected.intrinsicHeight)
        clusterPin = AppCompatResources.getDrawable(context, AppDrawables.cluster_pin)!!
        clusterPin.setBounds(0, 0, clusterPin.intrinsicWidth, clusterPin.intrinsicHeight)
        searchCenter = AppCompatResources.getDrawable(context, AppDrawables.search_center)!!
        searchCenter.setBounds(0, 0, searchCenter.intrinsicWidth, searchCenter.intrinsicHeight)

        // The default bitmap is at the drawable's intrinsic size and the active one at 1.25x,
        // which matches the 1.25 divisor in getDestinationMarker.
        defaultDestinationMarkerBitmap = searchCenter.toBitmap()
        activeDestinationMarkerBitmap = searchCenter.toBitmap((searchCenter.intrinsicWidth * 1.25f).toInt(), (searchCenter.intrinsicHeight * 1.25f).toInt())

        density = densityTemp
        defaultTextSize = resources.getDimensionPixelSize(DimenRes.marker_text_size_default)
        activeTextSize = resources.getDimensionPixelSize(DimenRes.marker_text_size_active)
        // Both paints are anti-aliased, filled, centred and bold; the active text takes its colour
        // from a resource, while the default text is black.
        textPaintActive = TextPaint(TextPaint.ANTI_ALIAS_FLAG).also {
            it.density = density
            it.style = Paint.Style.FILL
            it.color = ContextCompat.getColor(context, ColorResources.marker_text_active)
            it.textAlign = Paint.Align.CENTER
            it.typeface = AppTypefaces.getTypeface(context, "FONT_BOLD")
        }

        textPaintDefault = TextPaint(TextPaint.ANTI_ALIAS_FLAG).also {
            it.density = density
            it.style = Paint.Style.FILL
            it.color = Color.BLACK
            it.textAlign = Paint.Align.CENTER
            it.typeface = AppTypefaces.getTypeface(context, "FONT_BOLD")
        }
    }

    /**
     * A SparseArray plus a deque that records key use from eldest (head) to youngest (tail). Here
     * the Bitmap type parameter is a generic value type, not android.graphics.Bitmap.
     */
    private class LruBitmapCache<K, Bitmap>(private val maxCacheSize: Int) : SparseArray<Bitmap>(maxCacheSize) {

        //keyOrder is a queue in which the keys are put
        //in the order they are accessed keeping the order from
        //eldest to youngest.
        private val keyOrder = ArrayDeque<Int>(maxCacheSize)

        /**
         * Gets the object for the key.
         * every time an element is accessed its key is placed
         * at the end of keyOrder.
         * @param key the key used to retrieve the bitmap.
         */
        override fun get(key: Int): Bitmap? {
            // The Int is boxed and its first occurrence is removed, so only a key already tracked
            // moves to the tail; a miss leaves the order unchanged.
            if (keyOrder.remove(key)){
                keyOrder.addLast(key)
            }
            return super.get(key)
        }

        /**
         * add  a bitmap at the given key.
         * if the maximum size is reached then
         * it will remove the eldest element.
         */
        override fun put(key: Int, value: Bitmap) {
            // When the array is full, the head key is evicted before the new value goes in. If
            // capacity 5 holds keys 1 to 5 and none was read since insertion, put(6) drops key 1.
            try {
                //if the maximum size is reached and keyOrder is not empty
                if (size() >= maxCacheSize && keyOrder.isNotEmpty()) {
                    //remove the eldest element i.e element at head.
                    super.remove(keyOrder.removeFirst())
                }
                // The new key goes to the tail as the youngest, so it is evicted last.
                keyOrder.addLast(key)
                super.put(key, value)
            } catch (ex: NoSuchElementException) {
                // A NoSuchElementException from removeFirst is logged, and the value is then not
                // stored.
                Timber.e(ex)
            }

        }
    }
}
