package com.pg.victoria.feature.home.all_treatments

/**
 * Content type provider that assigns no content type to any item.
 */
class NullContentType : (Any?) -> Nothing? {
    /**
     * Every item gets the same null type, so any item's composition can be reused for any other.
     */
    override fun invoke(it: Any?): Nothing? = null
}
