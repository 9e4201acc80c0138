/*
 * Holds single shared instances of the composable lambdas used by the energy setup screen and its
 * previews. Three are icon slots: a question-mark help icon, a static check mark and a
 * continuously spinning progress indicator. Two are preview bodies. Each preview passes
 * EnergySetupScreen a fixed EnergySetupViewModel.ViewState, a StatusMessageBannerViewModel.State
 * carrying a Bluetooth connection state, and six empty handlers, so the screen can render without
 * a view model.
 */
package com.pg.victoria.feature.first_treatment.energy_setup

import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.error.StatusMessageBannerViewModel
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.ui.common.animations.getInfiniteRotation
import com.pg.victoria.ui.theme.accent
import com.pg.victoria.ui.theme.Dimens.size24f

// Shared composable lambdas of the energy setup screen and its previews.
internal object ComposableSingletonsEnergySetupScreenKt {
    /**
     * Only this icon gets a content description, taken from the action_more_information string
     * resource. It is tinted with the theme's onSurface colour.
     */
    public val moreInformationIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_question_mark_circle),
            contentDescription = com.sydalio.android.a(R.string.action_more_information),
            tint = MaterialTheme.colors.onSurface
        )
    }
    /**
     * The RowScope receiver means this slot can only be invoked inside a Row. The image is
     * decorative, so it has a null content description and a fixed size24f.
     */
    public val checkMarkIcon: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_check_oval_green),
            contentDescription = null,
            modifier = Modifier.size(size = size24f)
        )
    }
    /**
     * The rotation angle comes from an infinite transition that is remembered in this composition,
     * so the spin restarts whenever the icon re-enters composition. The 1dp padding follows
     * rotate, so the inset sits inside the rotated 24-unit box.
     */
    public val progressIcon: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(
                id = R.drawable.ic_connectivity_progress
            ),
            contentDescription = null,
            modifier = Modifier
                .size(size = size24f)
                .rotate(
                    rememberInfiniteTransition(
                        label = "infinite rotation transition",
                    ).getInfiniteRotation()
                )
                .padding(all = 1.dp),
            tint = MaterialTheme.colors.accent
        )
    }
    /**
     * This preview shows the Disconnected banner, with EXTRA_SENSITIVE both recommended and
     * selected and progress off.
     */
    public val disconnectedPreview: @Composable BoxScope.() -> Unit = {
        EnergySetupScreen(
            EnergySetupViewModel.ViewState(
                recommendedEnergyLevel = EnergyLevel.EXTRA_SENSITIVE,
                selectedEnergyLevel = EnergyLevel.EXTRA_SENSITIVE,
                selectedHeadType = HeadType.NORMAL,
                isProgress = false
            ),
            StatusMessageBannerViewModel.State(
                bleState = BleConnectionState.Ready.Disconnected
            ),
            {},
            {},
            {},
            {},
            {},
            {}
        )
    }
    /**
     * This preview shows the BluetoothNotEnabled banner. selectedEnergyLevel and isProgress are
     * omitted, so they fall back to ViewState's defaults.
     */
    public val bluetoothNotEnabledPreview: @Composable BoxScope.() -> Unit = {
        EnergySetupScreen(
            EnergySetupViewModel.ViewState(
                recommendedEnergyLevel = EnergyLevel.SENSITIVE,
                selectedHeadType = HeadType.PRECISION
            ),
            StatusMessageBannerViewModel.State(
                bleState = BleConnectionState.BluetoothNotEnabled
            ),
            {},
            {},
            {},
            {},
            {},
            {}
        )
    }
}
