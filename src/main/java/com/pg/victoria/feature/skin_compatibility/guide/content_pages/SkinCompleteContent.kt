/*
 * A content page that allows skipping but disables back navigation, labels its button with the
 * next-action string and takes its title from the SKIN_COMPLETE content type.
 */
package com.pg.victoria.feature.skin_compatibility.guide.content_pages

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel

data class SkinCompleteContent(
    val userName: String = "",
) : ContentPage {
    override val isSkipAllowed: Boolean
        get() = true
    override val isBackEnabled: Boolean
        get() = false

    override val buttonTextRes: Int
        get() = R.string.action_next

    override val title: Int
        get() = ContainerViewModel.ContentType.SKIN_COMPLETE.titleRes
}
