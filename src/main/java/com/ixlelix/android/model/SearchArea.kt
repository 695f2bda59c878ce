/*
 * Models search areas as point polygons with a search center, and works out which region becomes
 * new when a search rectangle is replaced by an updated one. calculateStepInnerBounds and
 * calculateStepOuterBounds build closed rectangles around a location through
 * MapBounds.boundsAround. addedSearchArea counts how many sides of the updated rectangle reach
 * past the old one and uses intersectBounds for the overlap. From that count it returns a strip as
 * a SearchRectangle, an L- or U-shaped SearchBlob, or the whole updated rectangle, wrapped in a
 * SearchAreaAddedResult. Both subclasses expose their outline through points, which
 * closedArrayOfPoints closes for drawing.
 */
package com.ixlelix.android.model

import app.booking.util.MapBounds
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.ixlelix.android.datamodel.SearchAction
import timber.log.Timber
import kotlin.math.max
import kotlin.math.min

/**
 * Search area given by its points and its search center.
 *
 * @see MapBounds.boundsAround
 */
open class SearchArea {
    /**
     * No constructor in this class or its subclasses assigns action, so callers must set it before
     * reading it or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var action: SearchAction
    /**
     * Set by the corner constructor of SearchRectangle and by the SearchBlob constructor; an
     * instance built with a no-arg constructor leaves it unset until assigned.
     */
    lateinit var searchCenter: LatLng
    /**
     * Holds the outline of a SearchBlob; SearchRectangle overrides points, so its outline never
     * reads this array.
     */
    open var arrayOfPoints: Array<LatLng> = arrayOf()
    /**
     * Open so that subclasses can derive the outline another way; closedArrayOfPoints reads this
     * getter, so an override also changes the closed outline.
     */
    open val points: Array<LatLng>
       get() =  arrayOfPoints

    // Closes the polygon by repeating its first point, when there are more than two points.
    fun closedArrayOfPoints() = if (points.size > 2) points + points.first() else points

    companion object {
        /**
         * Calculate array of points for inner step.
         */
        fun calculateStepInnerBounds(location: LatLng, currentSearchStep: Int, distance: Double): Array<LatLng>? {
            // Step 1 gives 0 meters, so the first step has no inner rectangle and null is
            // returned. With distance 500 and step 3 the inner rectangle spans 1000 m and the
            // outer one 1500 m.
            val stepDistanceInMeters = (currentSearchStep - 1) * distance
            return if (stepDistanceInMeters > 0) getRectPoints(location, stepDistanceInMeters)
            else null
        }

        /**
         * Calculate array of points for outter step.
         */
        fun calculateStepOuterBounds(location: LatLng, currentSearchStep: Int, distance: Double): Array<LatLng> {
            // The outer rectangle of step n uses the same distance as the inner rectangle of step
            // n + 1, so consecutive steps share an edge.
            val stepDistanceInMeters = currentSearchStep * distance
            return getRectPoints(location, stepDistanceInMeters)
        }

        /**
         * Calculate closed rectangle points (SW, NW, NE, SE, SW) around search center.
         */
        private fun getRectPoints(center: LatLng, distance: Double): Array<LatLng> {
            // bounds of the given distance around the center
            val newBounds = MapBounds.instance.boundsAround(center, distance)
            // Only the two bounds corners come from boundsAround; the other two corners mix their
            // latitudes and longitudes.
            val southWestOuterCorner = newBounds.southwest
            val northEastOuterCorner = newBounds.northeast
            val northWestOuterCorner = LatLng(northEastOuterCorner.latitude, newBounds.southwest.longitude)
            val southEastOuterCorner = LatLng(newBounds.southwest.latitude, newBounds.northeast.longitude)
            // Five points, with SW repeated to close the ring, unlike SearchRectangle.points,
            // which returns four.
            return arrayOf(southWestOuterCorner, northWestOuterCorner, northEastOuterCorner, southEastOuterCorner, southWestOuterCorner)
        }

        /**
         * Find added search area based on old search rectangle and updated search rectangle;
         */
        fun addedSearchArea(oldSearchRectangle: SearchRectangle, updatedSearchRectangle: SearchRectangle): SearchAreaAddedResult {
            // Null means the rectangles don't overlap, and every count from 1 to 3 then returns
            // the whole updated rectangle as new.
            val intersection = intersectBounds(updatedSearchRectangle, oldSearchRectangle)

            val hasIntersection = intersection != null

            // Each flag is true only when the updated rectangle reaches strictly past the old one
            // on that side; an equal edge counts as not new.
            val isNorthNew = oldSearchRectangle.northernmostLatitude < updatedSearchRectangle.northernmostLatitude
            val isSouthNew = oldSearchRectangle.southernmostLatitude > updatedSearchRectangle.southernmostLatitude
            val isEastNew = oldSearchRectangle.easternmostLongitude < updatedSearchRectangle.easternmostLongitude
            val isWestNew = oldSearchRectangle.westernmostLongitude > updatedSearchRectangle.westernmostLongitude

            val farthers = arrayOf(isNorthNew, isSouthNew, isEastNew, isWestNew)
            // The count, from 0 to 4, picks the shape of the new region: a strip for 1, an L for
            // 2, a U for 3.
            val farthersCount = farthers.filter { it }.count()

            return when (farthersCount) {
                // When every side grows, the updated rectangle encloses the old one, so the
                // overlap equals the old rectangle, which is passed where the other branches pass
                // the intersection.
                4 -> SearchAreaAddedResult(oldSearchRectangle, updatedSearchRectangle, false, true)

                3 -> {
                    // With no overlap the whole updated rectangle is new.
                    if (!hasIntersection) SearchAreaAddedResult(null, updatedSearchRectangle, true, true)
                    else {
                        val newNeighbour: Array<LatLng>?
                        if (!isNorthNew) {
                            // The north side did not grow, so the old rectangle reaches the
                            // updated north edge. The outline runs round the updated rectangle
                            // from NE to NW, then cuts a notch: along the north edge to the old
                            // west longitude, down to the old SW corner, across to the old SE
                            // corner and back up to the north edge.
                            newNeighbour = arrayOf(updatedSearchRectangle.northEastCorner, updatedSearchRectangle.southEastCorner,
                                    updatedSearchRectangle.southWestCorner, updatedSearchRectangle.northWestCorner,
                                    LatLng(updatedSearchRectangle.northernmostLatitude, oldSearchRectangle.westernmostLongitude),
                                    oldSearchRectangle.southWestCorner, oldSearchRectangle.southEastCorner,
                                    LatLng(updatedSearchRectangle.northernmostLatitude, oldSearchRectangle.easternmostLongitude))

                        } else if (!isSouthNew) {
                            // Mirror of the north case, with the notch cut up from the updated
                            // south edge around the old north corners.
                            newNeighbour = arrayOf(updatedSearchRectangle.southWestCorner, updatedSearchRectangle.northWestCorner,
                                    updatedSearchRectangle.northEastCorner, updatedSearchRectangle.southEastCorner,
                                    LatLng(updatedSearchRectangle.southernmostLatitude, oldSearchRectangle.easternmostLongitude),
                                    oldSearchRectangle.northEastCorner, oldSearchRectangle.northWestCorner,
                                    LatLng(updatedSearchRectangle.southernmostLatitude, oldSearchRectangle.westernmostLongitude))
                        } else if (!isEastNew) {
                            // Notch cut in from the updated east edge, between the old north and
                            // south latitudes, reaching back to the old west corners.
                            newNeighbour = arrayOf(updatedSearchRectangle.southEastCorner, updatedSearchRectangle.southWestCorner,
                                    updatedSearchRectangle.northWestCorner, updatedSearchRectangle.northEastCorner,
                                    LatLng(oldSearchRectangle.northernmostLatitude, updatedSearchRectangle.easternmostLongitude),
                                    oldSearchRectangle.northWestCorner, oldSearchRectangle.southWestCorner,
                                    LatLng(oldSearchRectangle.southernmostLatitude, updatedSearchRectangle.easternmostLongitude))

                        } else if (!isWestNew) {
                            // Notch cut in from the updated west edge, reaching across to the old
                            // east corners.
                            newNeighbour = arrayOf(updatedSearchRectangle.northWestCorner, updatedSearchRectangle.northEastCorner,
                                    updatedSearchRectangle.southEastCorner, updatedSearchRectangle.southWestCorner,
                                    LatLng(oldSearchRectangle.southernmostLatitude, updatedSearchRectangle.westernmostLongitude),
                                    oldSearchRectangle.southEastCorner, oldSearchRectangle.northEastCorner,
                                    LatLng(oldSearchRectangle.northernmostLatitude, updatedSearchRectangle.westernmostLongitude))
                        } else {
                            newNeighbour = null
                        }
                        // The blob takes the center of the updated rectangle, not of the added
                        // region.
                        val area = if (newNeighbour != null) SearchBlob(newNeighbour, updatedSearchRectangle.searchCenter) else null
                        SearchAreaAddedResult(intersection, area, true, true)
                    }
                }

                2 -> {
                    // The flags here are true, false, as in the 1 branch, whereas the 3 branch
                    // passes true, true.
                    if (!hasIntersection) SearchAreaAddedResult(null, updatedSearchRectangle, true, false)
                    else {
                        val newNeighbour: Array<LatLng>
                        when {
                            // An L shape with six vertices: updated NW, NE and SE, then west along
                            // the updated south edge to the old east longitude, up to the old NE
                            // corner, and west along the old north edge to the updated west
                            // longitude.
                            isNorthNew && isEastNew -> {
                                newNeighbour = arrayOf(updatedSearchRectangle.northWestCorner, updatedSearchRectangle.northEastCorner,
                                        updatedSearchRectangle.southEastCorner, LatLng(updatedSearchRectangle.southernmostLatitude, oldSearchRectangle.easternmostLongitude),
                                        oldSearchRectangle.northEastCorner, LatLng(oldSearchRectangle.northernmostLatitude, updatedSearchRectangle.westernmostLongitude))
                            }
                            isNorthNew && isWestNew -> {
                                // L along the north and west sides. From the updated NE it drops
                                // to the old north latitude, runs west to the old NW corner, then
                                // down to the updated south edge at the old west longitude.
                                newNeighbour = arrayOf(updatedSearchRectangle.southWestCorner, updatedSearchRectangle.northWestCorner,
                                        updatedSearchRectangle.northEastCorner, LatLng(oldSearchRectangle.northernmostLatitude, updatedSearchRectangle.easternmostLongitude),
                                        oldSearchRectangle.northWestCorner, LatLng(updatedSearchRectangle.southernmostLatitude, oldSearchRectangle.westernmostLongitude))
                            }
                            isSouthNew && isEastNew -> {
                                // L along the south and east sides, turning at the old SE corner.
                                newNeighbour = arrayOf(updatedSearchRectangle.northEastCorner, updatedSearchRectangle.southEastCorner,
                                        updatedSearchRectangle.southWestCorner, LatLng(oldSearchRectangle.southernmostLatitude, updatedSearchRectangle.westernmostLongitude),
                                        oldSearchRectangle.southEastCorner, LatLng(updatedSearchRectangle.northernmostLatitude, oldSearchRectangle.easternmostLongitude))
                            }
                            isSouthNew && isWestNew -> {
                                // L along the south and west sides, turning at the old SW corner.
                                newNeighbour = arrayOf(updatedSearchRectangle.southEastCorner, updatedSearchRectangle.southWestCorner,
                                        updatedSearchRectangle.northWestCorner, LatLng(updatedSearchRectangle.northernmostLatitude, oldSearchRectangle.westernmostLongitude),
                                        oldSearchRectangle.southWestCorner, LatLng(oldSearchRectangle.southernmostLatitude, updatedSearchRectangle.easternmostLongitude))
                            }
                            else -> {
                                // Reached when the two grown sides are opposite, north with south
                                // or east with west. No single L describes that region, so only
                                // the intersection is returned.
                                Timber.e(IllegalStateException("Not supported area change. N->$isNorthNew; S->$isSouthNew; W->$isWestNew; E->$isEastNew; "))
                                return SearchAreaAddedResult(intersection)
                            }
                        }
                        val area = SearchBlob(newNeighbour, updatedSearchRectangle.searchCenter)
                        SearchAreaAddedResult(intersection, area, true, false)
                    }
                }

                1 -> {
                    if (!hasIntersection) SearchAreaAddedResult(null, updatedSearchRectangle, true, false)
                    else {
                        // Example: old latitudes 0..2 and updated 0..3, with equal longitudes
                        // 0..2. Only north is new, so the strip spans latitudes 2..3 and
                        // longitudes 0..2.
                        val newRectangle = when {
                            // The arguments follow the constructor order NE, NW, SE, SW. For the
                            // north strip, the updated north corners form its top and its bottom
                            // lies on the old north edge, spanning the updated longitudes.
                            isNorthNew -> SearchRectangle(updatedSearchRectangle.northEastCorner, updatedSearchRectangle.northWestCorner,
                                    LatLng(oldSearchRectangle.northernmostLatitude, updatedSearchRectangle.easternmostLongitude),
                                    LatLng(oldSearchRectangle.northernmostLatitude, updatedSearchRectangle.westernmostLongitude))

                            isSouthNew -> SearchRectangle(LatLng(oldSearchRectangle.southernmostLatitude, updatedSearchRectangle.easternmostLongitude),
                                    LatLng(oldSearchRectangle.southernmostLatitude, updatedSearchRectangle.westernmostLongitude),
                                    updatedSearchRectangle.southEastCorner, updatedSearchRectangle.southWestCorner)

                            // The west strip runs from the updated west longitude to the old west
                            // longitude over the full updated latitude span.
                            isWestNew -> SearchRectangle(LatLng(updatedSearchRectangle.northernmostLatitude, oldSearchRectangle.westernmostLongitude),
                                    updatedSearchRectangle.northWestCorner,
                                    LatLng(updatedSearchRectangle.southernmostLatitude, oldSearchRectangle.westernmostLongitude),
                                    updatedSearchRectangle.southWestCorner)

                            // The east strip runs from the old east longitude to the updated east
                            // longitude.
                            isEastNew -> SearchRectangle(updatedSearchRectangle.northEastCorner,
                                    LatLng(updatedSearchRectangle.northernmostLatitude, oldSearchRectangle.easternmostLongitude),
                                    updatedSearchRectangle.southEastCorner,
                                    LatLng(updatedSearchRectangle.southernmostLatitude, oldSearchRectangle.easternmostLongitude))
                            else -> null
                        }!!
                        SearchAreaAddedResult(intersection, newRectangle, true, false)
                    }
                }

                0 -> {
                    // The updated rectangle reaches past the old one on no side, so no new area is
                    // returned.
                    return SearchAreaAddedResult(null, null, false, true)
                }

                else -> {
                    Timber.e(IllegalStateException("Farthers count should be 0-4, not ${farthers.size}."))
                    return SearchAreaAddedResult(oldSearchRectangle)
                }
            }
        }

        /**
         * Intersection of both rectangles, or null when they don't overlap.
         */
        fun intersectBounds(updatedRectangle: SearchRectangle, oldRectangle: SearchRectangle?): SearchRectangle? {
            // A missing old rectangle is treated as having no overlap.
            oldRectangle ?: return null
            // Width plus the west edge gives back the east edge, and north minus height gives back
            // the south edge, so right is the lesser east edge and top is the greater south edge.
            val updatedWidth = updatedRectangle.easternmostLongitude - updatedRectangle.westernmostLongitude
            val updatedHeight = updatedRectangle.northernmostLatitude - updatedRectangle.southernmostLatitude

            val oldWidth = oldRectangle.easternmostLongitude - oldRectangle.westernmostLongitude
            val oldHeight = oldRectangle.northernmostLatitude - oldRectangle.southernmostLatitude

            // Example: updated latitudes and longitudes both 0..2, old both 1..3. Then left = 1,
            // right = 2, top = 1 and bottom = 2, giving the overlap at latitudes 1..2 and
            // longitudes 1..2.
            val left = Math.max(updatedRectangle.westernmostLongitude, oldRectangle.westernmostLongitude)
            val right = Math.min(updatedRectangle.westernmostLongitude + updatedWidth, oldRectangle.westernmostLongitude + oldWidth)
            val top = Math.max(updatedRectangle.northernmostLatitude - updatedHeight, oldRectangle.northernmostLatitude - oldHeight)
            val bottom = Math.min(updatedRectangle.northernmostLatitude, oldRectangle.northernmostLatitude)

            // top holds the southern latitude and bottom the northern one. The argument order
            // below puts (bottom, right) in the NE slot, (bottom, left) in NW, (top, right) in SE
            // and (top, left) in SW, so the result has true compass corners.
            val northEastCorner = LatLng(bottom, left)
            val northWestCorner = LatLng(top, left)
            val southEastCorner = LatLng(bottom, right)
            val southWestCorner = LatLng(top, right)

            val rectangle = SearchRectangle(southEastCorner, northEastCorner, southWestCorner, northWestCorner)
            // Disjoint inputs make the west edge pass the east edge or the south edge pass the
            // north edge. Rectangles that only touch give a zero-width or zero-height rectangle,
            // not null.
            if (rectangle.westernmostLongitude > rectangle.easternmostLongitude) return null
            else if (rectangle.northernmostLatitude < rectangle.southernmostLatitude) return null
            return rectangle
        }
    }

    /**
     * An axis-aligned rectangle held as four corners. The corner constructors are the only ones
     * that also set searchCenter.
     */
    class SearchRectangle() : SearchArea() {

        /**
         * Expands the two bounds corners into four, taking NW from the NE latitude and SW
         * longitude, and SE from the SW latitude and NE longitude.
         */
        constructor(bounds: LatLngBounds) : this(bounds.northeast, LatLng(bounds.northeast.latitude, bounds.southwest.longitude),
                LatLng(bounds.southwest.latitude, bounds.northeast.longitude), bounds.southwest)

        constructor(northEastCorner: LatLng, northWestCorner: LatLng, southEastCorner: LatLng, southWestCorner: LatLng) : this() {
            this.northWestCorner = northWestCorner
            this.northEastCorner = northEastCorner
            this.southEastCorner = southEastCorner
            this.southWestCorner = southWestCorner

            // The center is the midpoint of the extreme latitudes and longitudes. For example,
            // corners at latitudes 0 and 2 and longitudes 0 and 4 give a center of (1, 2).
            val centerLat = (max(northWestCorner.latitude, northEastCorner.latitude) + min(southWestCorner.latitude, southEastCorner.latitude)) / 2
            val centerLng = (max(northEastCorner.longitude, southEastCorner.longitude) + min(northWestCorner.longitude, southWestCorner.longitude)) / 2
            searchCenter = LatLng(centerLat, centerLng)
        }

        /**
         * These zeros are replaced by the corner constructor; the no-arg constructor keeps them.
         */
        var southWestCorner = LatLng(0.0, 0.0)
        var northWestCorner = LatLng(0.0, 0.0)
        var northEastCorner = LatLng(0.0, 0.0)
        var southEastCorner = LatLng(0.0, 0.0)

        /**
         * Lazy, because the property initializers run in the primary constructor before the
         * secondary constructor sets the corners, and a plain val would be computed from the zero
         * corners. Each value is fixed on first read, so later reassignment of a corner doesn't
         * change it.
         */
        val westernmostLongitude by lazy { min(northWestCorner.longitude, southWestCorner.longitude) }
        val easternmostLongitude by lazy { max(northEastCorner.longitude, southEastCorner.longitude) }
        val northernmostLatitude by lazy { max(northEastCorner.latitude, northWestCorner.latitude) }
        val southernmostLatitude by lazy { min(southEastCorner.latitude, southWestCorner.latitude) }

        /**
         * Four open corners from SW clockwise; closedArrayOfPoints appends SW again to close the
         * ring.
         */
        override val points: Array<LatLng>
            get() = arrayOf(southWestCorner, northWestCorner, northEastCorner, southEastCorner)

    }

    /**
     * An arbitrary polygon, such as the L- and U-shaped regions built by addedSearchArea, with an
     * explicitly supplied center.
     */
    class SearchBlob() : SearchArea() {
        constructor(points: Array<LatLng>, center: LatLng) : this() {
            arrayOfPoints = points
            searchCenter = center
        }
    }
}
