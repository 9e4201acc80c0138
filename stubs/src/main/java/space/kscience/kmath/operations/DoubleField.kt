// Stand-in for kmath (space.kscience:kmath-core, not served): the field of doubles, only as the
// receiver of linearInterpolator that hmm/util/HmmExtensions.kt calls.
package space.kscience.kmath.operations

object DoubleField
