/*
 * Shows a content card with a title and two messages taken from string resources. Beneath them
 * sits a centred primary button whose text, enabled state and click handler come from the caller.
 * Every parameter has a default, so it can be called with no arguments.
 */
package com.pg.victoria.ui.common.components.victoria_specific

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.sydalio.android.a
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.common.components.ContentCardWithTextContent
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.theme.Dimens

@Composable
fun TurnDeviceOnContent(
    modifier: Modifier = Modifier,
    continueText: String? = a(R.string.action_next),
    isContinueEnabled: Boolean = true,
    onContinueClicked: () -> Unit = {}
) {
    ContentCardWithTextContent(
        modifier = modifier,
        title = a(R.string.first_treatment_establish_connection_dialog_title),
        message = a(R.string.first_treatment_establish_connection_dialog_subtitle),
        message2 = a(R.string.first_treatment_establish_connection_dialog_description),
        bottomContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.size24e),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // orEmpty turns a null continueText into an empty string, so passing null still
                // shows the button, just with no label.
                buttonPrimary(
                    text = continueText.orEmpty(),
                    isEnabled = isContinueEnabled,
                    onClick = onContinueClicked
                )
            }
        }
    )
}
