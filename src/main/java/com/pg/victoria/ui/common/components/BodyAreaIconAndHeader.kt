/*
 * Shows a row with an icon and bold header text, both taken from the given AreaSpec, or nothing
 * when the spec is null.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.sydalio.android.c
import com.pg.victoria.common.extensions.model.yourTreatmentAreaResId
import com.pg.victoria.feature.common.AreaSpec
import com.pg.victoria.feature.common.getFaceIconRes
import com.pg.victoria.ui.theme.Dimens

@Composable
fun BodyAreaIconAndHeader(modifier: Modifier = Modifier, gender: AreaSpec?) {
    // A null gender skips the whole Row, so no space is taken either.
    gender?.let {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null content description leaves the icon out of accessibility announcements.
            Icon(
                painterResource(it.getFaceIconRes()),
                null,
                modifier = Modifier.size(Dimens.size72b),
                tint = MaterialTheme.colors.onSurface
            )
            Spacer(Modifier.width(Dimens.size44))
            // The header text is whatever c.a returns for the bodyPart's yourTreatmentAreaResId.
            TextNormal(c.a(it.bodyPart.yourTreatmentAreaResId), Modifier, isBold = true)
        }
    }
}
