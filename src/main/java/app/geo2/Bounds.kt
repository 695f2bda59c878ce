/*
 * Axis-aligned rectangle given by inclusive min and max values on each axis, with its center
 * computed once at construction. contains and encloses count points and rectangles on the edges as
 * inside, while intersects uses strict comparisons, so rectangles that only share an edge do not
 * intersect.
 */
package app.geo2

import com.google.maps.android.geometry.Point

class Bounds(
        @JvmField val minX: Double,
        @JvmField val maxX: Double,
        @JvmField val minY: Double,
        @JvmField val maxY: Double
) {
    @JvmField
    val centerX = (minX + maxX) / 2

    @JvmField
    val centerY = (minY + maxY) / 2

    fun contains(x: Double, y: Double): Boolean {
        return minX <= x && x <= maxX && minY <= y && y <= maxY
    }

    fun encloses(bounds: Bounds): Boolean {
        return bounds.minX >= minX && bounds.maxX <= maxX && bounds.minY >= minY && bounds.maxY <= maxY
    }

    operator fun contains(point: Point): Boolean {
        return contains(point.x, point.y)
    }

    fun intersects(minX: Double, maxX: Double, minY: Double, maxY: Double): Boolean {
        // Example: x ranges [0,1] and [1,2] give 1 > 1, which is false, so the result is false.
        return maxX > this.minX &&
                this.maxX > minX &&
                maxY > this.minY &&
                this.maxY > minY
    }

    fun intersects(bounds: Bounds): Boolean {
        return intersects(bounds.minX, bounds.maxX, bounds.minY, bounds.maxY)
    }

}
