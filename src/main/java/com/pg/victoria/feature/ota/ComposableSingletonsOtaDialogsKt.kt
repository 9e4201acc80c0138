package com.pg.victoria.feature.ota

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.h
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.common.components.TextNormal3

/**
 * Shared composable lambdas. OTAUpdateAlertDialog uses lambda2 and lambda3 as its icon and text
 * slots, so editing them changes that dialog.
 */
object ComposableSingletonsOtaDialogsKt {

    /**
     * The Done handler is a no-op, so tapping it here has no effect.
     */
    var lambda1: @Composable () -> Unit = {
        OTAUpdateCompleted {}
    }

    // Icon content of the update dialog
    var lambda2: @Composable h.() -> Unit = {
        Icon(
            painterResource(R.drawable.ic_ipl_refresh),
            null,
            SizeKt.s(Modifier, androidx.compose.ui.unit.h.t(52.0f), androidx.compose.ui.unit.h.t(72.0f)),
            MaterialTheme.colors.j()
        )
    }

    // Duration note shown in the update dialog
    var lambda3: @Composable h.() -> Unit = {
        TextNormal3(
            c.a(R.string.ota_dialog_update_device_message_duration),
            SizeKt.h(Modifier, 0.0f, 1, null),
            textAlign = androidx.compose.ui.text.style.i.b.a()
        )
    }

    /**
     * Both handlers are no-ops, so Update and Skip do nothing here.
     */
    var lambda4: @Composable () -> Unit = {
        OTAUpdateAlertDialog({}, {})
    }

    /**
     * The OK handler is a no-op.
     */
    var lambda5: @Composable () -> Unit = {
        OTAUpdateFailedDialog {}
    }
}
