package com.pg.victoria.feature.home.all_treatments

/**
 * Resolves the content type of the item at the given index.
 */
class FilterContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * The index must fall within items, or a List index error is thrown.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
