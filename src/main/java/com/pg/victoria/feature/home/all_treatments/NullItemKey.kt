package com.pg.victoria.feature.home.all_treatments

/**
 * Default per-item selector for items in the lazy column.
 *
 * Returns null for every item.
 */
object NullItemKey : (Any?) -> Nothing? {

    /**
     * Yields null for every input, so no item gets its own key.
     */
    override fun invoke(key: Any?): Nothing? = null

}
