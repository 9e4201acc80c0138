/*
 * Holds one optId entry as Vault stores it, filled by its model helper, and turns it into the
 * app's Opt value.
 */
package com.pg.victoria.data.data_source.local.cms.models

import com.contentful.vault.ContentType
import com.contentful.vault.Field
import com.contentful.vault.Resource
import com.pg.victoria.data.data_source.local.cms.common.ContentTypes
import com.pg.victoria.model.cms.Opt

@ContentType(ContentTypes.OPT_ID)
data class OptIdModel(
    @Field(`OptIdModel$Fields`.OPT_ID)
    @JvmField
    var optId: String = "",
    @Field(`OptIdModel$Fields`.SHORT_TEXT)
    @JvmField
    var shortText: String? = null,
    @Field(`OptIdModel$Fields`.TEXT)
    @JvmField
    var text: String? = null,
) : Resource() {

    /**
     * Null shortText or text become empty strings, so Opt never receives null for them.
     */
    fun toOptId(): Opt {
        return Opt(
            optId = optId,
            shortText = shortText ?: "",
            text = text ?: ""
        )
    }
}
