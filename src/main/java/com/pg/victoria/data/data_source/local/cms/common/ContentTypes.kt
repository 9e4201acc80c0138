/*
 * Content type ids used by the models' @ContentType annotations and by the helpers' setContentType
 * calls.
 */
package com.pg.victoria.data.data_source.local.cms.common

object ContentTypes {
    const val SCREEN_ASSETS = "screenAssets"
    const val OPT_ID = "optId"
}
