/*
 * Holds the Compose content slots for the OTA dialogs as fields of one object.
 * OTAUpdateAlertDialog reads lambda2 for its top icon and lambda3 for its extra duration text.
 * lambda1, lambda4 and lambda5 each render one whole dialog with empty callbacks.
 */
package com.pg.victoria.feature.ota

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.common.components.TextNormal3

/**
 * The fields are var, so assigning a new lambda changes what every later composition of
 * OTAUpdateAlertDialog shows.
 */
object ComposableSingletonsOtaDialogsKt {

    /**
     * The completion dialog with a Done handler that does nothing.
     */
    var lambda1: @Composable () -> Unit = {
        OTAUpdateCompleted {}
    }

    // Icon content of the update dialog
    var lambda2: @Composable ColumnScope.() -> Unit = {
        Icon(
            painterResource(R.drawable.ic_ipl_refresh),
            null,
            Modifier.size(52.dp, 72.dp),
            MaterialTheme.colors.onSurface
        )
    }

    // Duration note shown in the update dialog
    var lambda3: @Composable ColumnScope.() -> Unit = {
        TextNormal3(
            c.a(R.string.ota_dialog_update_device_message_duration),
            Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }

    /**
     * The update prompt with both handlers empty, so neither Update nor Skip for now has any
     * effect here.
     */
    var lambda4: @Composable () -> Unit = {
        OTAUpdateAlertDialog({}, {})
    }

    /**
     * The failure dialog with an empty Okay handler.
     */
    var lambda5: @Composable () -> Unit = {
        OTAUpdateFailedDialog {}
    }
}
