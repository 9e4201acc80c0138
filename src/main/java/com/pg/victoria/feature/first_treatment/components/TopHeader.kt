/*
 * Draws the header of a treatment screen: a full-width body-part image picked from the gender and
 * body part, then a bold left-aligned title and a faint divider under it. The image's content
 * description comes from the body part's treatment-area string, so screen readers announce the
 * area rather than the picture.
 */
package com.pg.victoria.feature.first_treatment.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.pg.victoria.common.extensions.model.getBigBodyPartIconRes
import com.pg.victoria.common.extensions.model.getTreatmentAreaResId
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.ui.common.components.DividerItem
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.theme.Dimens

@Composable
fun TopHeaderTreatment(
    gender: Gender,
    bodyPart: BodyPart,
    titleText: String,
) {
    Column(
        Modifier
            .fillMaxWidth()
    ) {
        // ContentScale.None (set below) draws the picture at its own size, centred, without
        // scaling it to the full-width box.
        Image(
            modifier = Modifier
                .fillMaxWidth(),
            painter = painterResource(
                id = gender.getBigBodyPartIconRes(bodyPart)
            ),
            contentScale = ContentScale.None,
            contentDescription = stringResource(id = bodyPart.getTreatmentAreaResId()),
        )
        Spacer(modifier = Modifier.height(Dimens.size24e))
        // The title uses the same Dimens.size40 horizontal inset as the divider, so both start at
        // the same edge.
        TextNormal(
            titleText,
            Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.size40),
            textAlign = TextAlign.Start,
            isBold = true
        )
        // The divider takes the theme's secondary colour at 30% alpha, so it stays faint and
        // follows theme changes.
        DividerItem(
            modifier = Modifier
                .padding(horizontal = Dimens.size40)
                .padding(top = Dimens.size12b),
            color = MaterialTheme.colors.secondary.copy(alpha = 0.3f)
        )
    }
}
