// Stand-in for kmath (space.kscience:kmath-core, not served): a read-only buffer over a DoubleArray,
// the members that hmm/util/HmmExtensions.kt and the interpolator use.
package space.kscience.kmath.structures

class DoubleBuffer(val array: DoubleArray) {
    val size: Int get() = array.size

    operator fun get(index: Int): Double = array[index]
}
