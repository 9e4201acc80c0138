/*
 * Returns the longest trailing run that satisfies the predicate, in its original order; for
 * example, [1,5,2,4] with isEven gives [2,4].
 */
package com.pg.victoria.model.util

fun <T> Iterable<T>.takeWhileReversed(predicate: (T) -> Boolean): List<T> {
    val list = mutableListOf<T>()
    for (e in this.reversed()) {
        if (!predicate(e)) {
            break
        }
        list.add(e)
    }
    return list.reversed()
}
