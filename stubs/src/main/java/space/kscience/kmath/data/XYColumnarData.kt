// Stand-in for kmath (space.kscience:kmath-core, not served): x and y columns of equal length, as
// hmm/util/HmmExtensions.kt builds them for the interpolator.
package space.kscience.kmath.data

import space.kscience.kmath.structures.DoubleBuffer

interface XYColumnarData {
    val x: DoubleBuffer
    val y: DoubleBuffer

    companion object {
        fun of(x: DoubleBuffer, y: DoubleBuffer): XYColumnarData {
            require(x.size == y.size) { "x and y columns differ in size: ${x.size} vs ${y.size}" }
            return object : XYColumnarData {
                override val x = x
                override val y = y
            }
        }
    }
}
