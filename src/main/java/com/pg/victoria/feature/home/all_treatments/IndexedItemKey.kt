package com.pg.victoria.feature.home.all_treatments

/**
 * Key selector for items in the lazy column indexed by their position.
 *
 * Returns the key for the item at the given index from the provided list.
 *
 * @param keySelector Selector function for the item key.
 * @param sessions List of items.
 */
class IndexedItemKey(
    private val keySelector: (Any?) -> Any?,
    private val sessions: List<Any?>
) : (Int) -> Any? {

    override fun invoke(it: Int): Any? {
        // The index must lie in 0 until sessions.size; outside that range the list access throws
        // IndexOutOfBoundsException.
        val item = sessions[it]
        return keySelector(item)
    }

}
