/*
 * A content page that overrides only its title, taken from the SKIN_PREPARATION content type.
 */
package com.pg.victoria.feature.skin_compatibility.guide.content_pages

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel

class SkinPreparationContent : ContentPage {
    override val title: Int
        get() = ContainerViewModel.ContentType.SKIN_PREPARATION.titleRes
}
