/*
 * Draws a full-width row with a destination name at the start and, at the end, either a checkbox
 * or a right chevron.
 */
package com.pg.victoria.feature.screen_guide.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.theme.Dimens

@Composable
fun DestinationCard(
    destinationName: String,
    checkBox: Boolean = false,
    checkBoxState: Boolean = false,
    onCheckBoxPressed: (Boolean) -> Unit,
    onDestinationClicked: () -> Unit
) {

    Box(modifier = Modifier
        .background(MaterialTheme.colors.background)
        .fillMaxWidth()
        .clickable(enabled = !checkBox, onClick = onDestinationClicked)) {
        // SpaceBetween pushes the name to the start edge and the trailing widget to the end edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.size20d),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            TextNormal(
                text = destinationName
            )
            // checkBox picks the trailing widget; checkBoxState is passed straight to the
            // checkbox, so the caller holds the checked state and must update it from
            // onCheckBoxPressed or the box will not change.
            if (checkBox) {
                Checkbox(
                    modifier = Modifier,
                    checked = checkBoxState,
                    onCheckedChange = onCheckBoxPressed,
                    colors = CheckboxDefaults.colors(checkedColor = MaterialTheme.colors.primary)
                )
            } else {
                // The chevron only marks the row as navigable, so it has no content description.
                Image(
                    modifier = Modifier.size(24.dp),
                    painter = painterResource(id = R.drawable.ic_chevron_right_bold),
                    contentDescription = null
                )
            }
        }
    }
}
