// Stand-in for kmath (space.kscience:kmath-functions, not served): piecewise linear interpolation
// through points sorted by x, the one interpolator hmm/util/HmmExtensions.kt calls.
package space.kscience.kmath.interpolation

import space.kscience.kmath.data.XYColumnarData
import space.kscience.kmath.operations.DoubleField

val DoubleField.linearInterpolator: LinearInterpolator
    get() = LinearInterpolator()

class LinearInterpolator {
    /**
     * The returned function joins neighbouring points with straight lines; outside the points it
     * continues the first or last segment. The x column must be ascending.
     */
    fun interpolate(points: XYColumnarData): (Double) -> Double {
        val xs = points.x
        val ys = points.y
        require(xs.size > 0) { "No points to interpolate" }
        for (i in 1 until xs.size) require(xs[i] > xs[i - 1]) { "x must be strictly ascending" }
        return { x ->
            if (xs.size == 1) {
                ys[0]
            } else {
                // Index of the segment's left point: the last x not above the argument, kept
                // inside 0..size-2.
                var i = 0
                while (i < xs.size - 2 && xs[i + 1] <= x) i++
                ys[i] + (ys[i + 1] - ys[i]) * (x - xs[i]) / (xs[i + 1] - xs[i])
            }
        }
    }
}
