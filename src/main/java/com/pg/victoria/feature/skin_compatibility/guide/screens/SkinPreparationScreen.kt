/*
 * Renders a skin-preparation guide page: a card with an optional title and divider, followed by
 * two numbered steps, each a bold heading over body text. A warning message sits below the
 * scrolling area. The outer column gives the scrollable box all the height the warning leaves
 * free, so the warning stays visible while the card scrolls.
 */
package com.pg.victoria.feature.skin_compatibility.guide.screens

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import com.pg.victoria.ui.common.components.CardTopMedia
import com.pg.victoria.ui.common.components.DividerItem
import com.pg.victoria.ui.common.components.InfoMessage
import com.pg.victoria.ui.common.components.TextHeader3
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.theme.Dimens

/**
 * The image is passed straight to CardTopMedia as its thumbnail and may be null. When title is
 * null, the header, the divider and the spacers around them are skipped.
 */
@Composable
fun SkinPreparationScreen(
    @DrawableRes image: Int?,
    @StringRes title: Int? = null,
) {
    Column {
        // weight(1f) sizes this box to the space InfoMessage leaves free, so long card content
        // scrolls inside it instead of pushing the warning off screen.
        Box(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            // The inner column merges descendant semantics, so accessibility services read the
            // title and both steps as a single node.
            CardTopMedia(
                modifier = Modifier.fillMaxWidth(),
                thumbnail = image,
                content = {
                    Column(
                        modifier = Modifier
                            .padding(horizontal = Dimens.size40, vertical = Dimens.size24e)
                            .semantics(mergeDescendants = true) {}
                    ) {
                        title?.let {
                            TextHeader3(
                                modifier = Modifier.fillMaxWidth(),
                                text = stringResource(id = it)
                            )
                            Spacer(modifier = Modifier.height(Dimens.size12b))
                            // The divider uses the theme's primary color at 30% opacity.
                            DividerItem(
                                color = MaterialTheme.colors.primary.copy(
                                    alpha = .3f
                                )
                            )
                            Spacer(modifier = Modifier.height(Dimens.size24e))
                        }
                        // The step numbers are literal prefixes joined to the resource text, so
                        // adding or reordering steps means renumbering these strings by hand.
                        TextNormal(
                            text = "1. ${stringResource(id = com.pg.grooming.braun.ipl.R.string.skin_preparation_remove_hair_title)}",
                            isBold = true
                        )
                        Spacer(modifier = Modifier.height(Dimens.size8))
                        TextNormal3(
                            text = stringResource(id = com.pg.grooming.braun.ipl.R.string.skin_preparation_remove_hair),
                        )
                        Spacer(modifier = Modifier.height(Dimens.size24))
                        TextNormal(
                            text = "2. ${stringResource(id = com.pg.grooming.braun.ipl.R.string.skin_preparation_clean_and_dry_title)}",
                            isBold = true
                        )
                        Spacer(modifier = Modifier.height(Dimens.size8))
                        TextNormal3(
                            text = stringResource(id = com.pg.grooming.braun.ipl.R.string.skin_preparation_clean_and_dry),
                        )
                        // This trailing spacer leaves a gap below the last step before the card
                        // ends.
                        Spacer(modifier = Modifier.height(Dimens.size24))
                    }
                }
            )
        }
        // The warning lives outside the scroll box, so it is always shown at full width under the
        // card.
        InfoMessage(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = com.pg.grooming.braun.ipl.R.string.skin_preparation_warning)
        )
    }
}
