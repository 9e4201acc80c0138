/*
 * Draws one setup entry: a fixed-height colored row with an icon, a title with an optional
 * subtitle and caller-supplied trailing content, then a centered description below the row. Colors
 * default to MaterialTheme extension colors, and the caller passes the icon resource id and the
 * trailing slot.
 */
package com.pg.victoria.feature.first_treatment.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pg.victoria.ui.common.components.TextDisplay2
import com.pg.victoria.ui.common.components.TextHeader3
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.theme.backgroundContentLightNew
import com.pg.victoria.ui.theme.Dimens.size24
import com.pg.victoria.ui.theme.Dimens.size24e
import com.pg.victoria.ui.theme.Dimens.size4
import com.pg.victoria.ui.theme.Dimens.size48b
import com.pg.victoria.ui.theme.textPrimary
import com.pg.victoria.ui.theme.textPrimaryLight

@Composable
fun TreatmentSetupItem(
    backgroundColor: Color = MaterialTheme.colors.backgroundContentLightNew,
    icon: Int,
    iconSize: Dp = size48b,
    title: String,
    subtitle: String? = null,
    description: String,
    rightContent: @Composable RowScope.() -> Unit,
) {
    Column(Modifier) {
        // The row is always 96 dp high whatever the text length, and only this row gets
        // backgroundColor, not the description below it.
        Row(
            Modifier
                .background(backgroundColor)
                .height(96.dp)
                .fillMaxWidth()
                .padding(horizontal = size24)
            ,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The box stays size48b whatever iconSize is, so a smaller icon is centered in a
            // constant slot and the text starts at the same place for every item.
            Box(
                Modifier.size(size48b),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painterResource(icon),
                    modifier = Modifier.size(iconSize),
                    contentDescription = null
                )
            }
            // weight(1f) gives the text column the width left after the icon box and the trailing
            // content; semantics(true) merges title and subtitle into one accessibility node.
            Column(Modifier
                .weight(1f)
                .semantics(true) {

                }
                .padding(horizontal = size24e),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                TextHeader3(
                    title,
                    textAlign = TextAlign.Start,
                    color = MaterialTheme.colors.textPrimary
                )
                // With a null subtitle neither the spacer nor its text is emitted, so the title is
                // centered alone.
                subtitle?.let {
                    Spacer(Modifier.height(size4))
                    TextNormal3(
                        subtitle,
                        color = MaterialTheme.colors.textPrimaryLight
                    )
                }
            }
            // Runs in RowScope after the weighted column, so this content sits at the row's end.
            rightContent()
        }
        // Lies outside the colored row, with a 44 dp minimum height even for short text.
        TextDisplay2(
            description,
            modifier = Modifier
                .heightIn(min = 44.dp)
                .fillMaxWidth()
                .padding(horizontal = size24, vertical = size24e),
            textAlign = TextAlign.Center
        )
    }
}
