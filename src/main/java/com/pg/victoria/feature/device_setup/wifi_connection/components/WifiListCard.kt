/*
 * Renders the Wi-Fi selection card in Compose and switches between three bodies: a loading row, an
 * empty-result panel, or the list of scanned networks. WifiListCard picks the body from the
 * loading flag and from whether the map is empty. Each body builds its rows from WifiNetworkItem
 * and OtherNetworkItem, which both place TwoLineItemWithIcons inside a clickable box. User actions
 * leave only through the callbacks: list rows report their map key to onWifiItemClicked, and retry
 * and "other network" clicks are forwarded unchanged. The loading and empty states show
 * placeholder rows built from locally constructed WifiNetworkDescription values, not from the map.
 */
package com.pg.victoria.feature.device_setup.wifi_connection.components

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.device_setup.wifi_connection.model.WifiNetworkDescription
import com.pg.victoria.ui.common.animations.getInfiniteRotation
import com.pg.victoria.ui.common.components.BodyText
import com.pg.victoria.ui.common.components.DividerItem
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.buttonSecondary
import com.pg.victoria.ui.common.components.TitleText
import com.pg.victoria.ui.theme.Dimens.size48 as buttonHeight
import com.pg.victoria.ui.theme.Dimens.size56 as itemHeight
import com.pg.victoria.ui.theme.Dimens.sectionSpacing as paddingL
import com.pg.victoria.ui.theme.Dimens.paddingMedium as paddingM
import com.pg.victoria.ui.theme.Dimens.spacingSmall as paddingS
import com.pg.victoria.ui.theme.Dimens.spacingExtraSmall as paddingXs
import com.pg.victoria.ui.theme.Dimens.size32 as sizeL
import com.pg.victoria.ui.theme.Dimens.spacingMedium as sizeM
import com.pg.victoria.ui.theme.Dimens.spacingMedium as spacerSize
import com.pg.victoria.ui.theme.textSecondary

@Composable
fun WifiListCard(
    wifiMapDescription: Map<String, WifiNetworkDescription>,
    loading: Boolean = false,
    onWifiItemClicked: (String) -> Unit,
    onOtherNetworkClicked: () -> Unit,
    onRetryClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(top = paddingM)
            .animateContentSize(),
    ) {
        TitleText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = paddingXs),
            text = stringResource(R.string.wifi_network_pulling_title),
        )
        // This top retry block appears only when a populated list is shown. The empty state places
        // its own secondary retry button at the bottom, and the loading state has none, so each
        // state shows at most one retry control.
        if (!loading && wifiMapDescription.isNotEmpty()) {
            BodyText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = paddingS)
                    .padding(horizontal = paddingXs),
                text = stringResource(R.string.wifi_network_retry_message),
                textAlign = TextAlign.Start,
                color = MaterialTheme.colors.textSecondary
            )
            buttonPrimary(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(buttonHeight),
                text = stringResource(R.string.action_retry),
                onClick = { onRetryClicked() }
            )
            Spacer(modifier = Modifier.height(spacerSize))
        }
        // Loading takes precedence over the map: even a non-empty map is hidden while loading is
        // true.
        if (loading) {
            LoadingWifiList()
        } else {
            if (wifiMapDescription.isEmpty()) {
                NoAvailableWifi(
                    onOtherNetworkClicked = onOtherNetworkClicked,
                    onRetryClicked = onRetryClicked
                )
            } else {
                ShowWifiList(wifiMapDescription, onWifiItemClicked, onOtherNetworkClicked)
            }
        }
    }
}

/**
 * Shows a single non-clickable row with the loading text and a full-signal icon. Its PROGRESS
 * state makes WifiNetworkItem rotate the end icon continuously.
 */
@Composable
private fun LoadingWifiList() {
    Column {
        Spacer(
            modifier = Modifier
                .height(spacerSize)
        )
        DividerItem(
            modifier = Modifier.padding(horizontal = paddingXs)
        )
        // No onClick is passed, so WifiNetworkItem disables clicking on this placeholder row.
        WifiNetworkItem(
            wifiNetworkDescription = WifiNetworkDescription(
                name = stringResource(R.string.wifi_network_pulling_loading),
                intensity = WifiNetworkDescription.SignalStrength.FullSignal(),
                networkState = WifiNetworkDescription.NetworkState.PROGRESS
            )
        )
    }
}

/**
 * Rows follow the map's iteration order, and every network row is followed by a divider. The
 * "other network" row always comes last and has no divider after it.
 */
@Composable
private fun ShowWifiList(
    map: Map<String, WifiNetworkDescription>,
    onWifiItemClicked: (String) -> Unit,
    onOtherNetworkClicked: () -> Unit
) {
    Column {
        map.forEach { wifiNetwork ->
            WifiNetworkItem(
                wifiNetworkDescription = wifiNetwork.value,
                onClick = {
                    onWifiItemClicked(wifiNetwork.key)
                },
            )
            DividerItem(
                modifier = Modifier.padding(horizontal = paddingXs)
            )
        }
        OtherNetworkItem(onClick = onOtherNetworkClicked)
    }
}

/**
 * Shows an error-styled placeholder row, the "other network" entry, an explanatory paragraph and a
 * centered secondary retry button, in that order.
 */
@Composable
private fun NoAvailableWifi(
    onOtherNetworkClicked: () -> Unit,
    onRetryClicked: () -> Unit
) {
    Column {
        Spacer(
            modifier = Modifier
                .height(sizeL)
        )
        // A status is set here, unlike the loading row, so this row gets a real subtitle.
        // statusHighlight ERROR colours that subtitle with onError, and networkState ERROR tints
        // the end icon the same way.
        WifiNetworkItem(
            wifiNetworkDescription = WifiNetworkDescription(
                name = stringResource(R.string.wifi_network_pulling_no_networks_title),
                status = R.string.wifi_network_pulling_no_networks_message,
                intensity = WifiNetworkDescription.SignalStrength.NoSignal,
                statusHighlight = WifiNetworkDescription.StatusHighlight.ERROR,
                networkState = WifiNetworkDescription.NetworkState.ERROR
            )
        )
        DividerItem(
            modifier = Modifier.padding(horizontal = paddingXs)
        )
        OtherNetworkItem(onOtherNetworkClicked)
        DividerItem(
            modifier = Modifier.padding(horizontal = paddingXs)
        )
        BodyText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    bottom = paddingM,
                    top = paddingL
                )
                .padding(horizontal = paddingXs),
            text = stringResource(R.string.wifi_network_pulling_description),
            textAlign = TextAlign.Start
        )
        buttonSecondary(
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            text = stringResource(R.string.action_retry),
            onClick = { onRetryClicked() }
        )
        Spacer(
            modifier = Modifier
                .height(sizeM)
        )
    }
}

/**
 * The height is fixed at itemHeight, whereas WifiNetworkItem only sets a minimum height. This row
 * therefore cannot grow if its content gets taller.
 */
@Composable
private fun OtherNetworkItem(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .height(itemHeight)
            .clickable(
                onClick = onClick,
            )
            .padding(horizontal = paddingXs),
    ) {
        TwoLineItemWithIcons(
            modifier = Modifier
                .align(alignment = Alignment.Center),
            title = stringResource(R.string.wifi_network_pulling_button_other_network),
            iconEnd = R.drawable.ic_chevron_right
        )
    }
}

/**
 * When onClick is null the clickable modifier is disabled, so the row ignores taps. The `?: {}`
 * fallback exists only because clickable requires a non-null lambda.
 */
@Composable
private fun WifiNetworkItem(
    wifiNetworkDescription: WifiNetworkDescription,
    onClick: (() -> Unit)? = null
) {
    Box(
        modifier = Modifier
            .heightIn(min = itemHeight)
            .clickable(
                enabled = onClick != null,
                onClick = onClick ?: {},
            )
            .padding(horizontal = paddingXs),
    ) {
        TwoLineItemWithIcons(
            modifier = Modifier
                .align(alignment = Alignment.Center),
            title = wifiNetworkDescription.name,
            subtitle = stringResource(wifiNetworkDescription.status ?: R.string.common_empty),
            subtitleColor = when (wifiNetworkDescription.statusHighlight) {
                WifiNetworkDescription.StatusHighlight.ERROR -> {
                    MaterialTheme.colors.onError
                }
                else -> {
                    MaterialTheme.colors.textSecondary
                }
            },
            iconStart = wifiNetworkDescription.intensity.icon,
            iconEnd = wifiNetworkDescription.networkState?.icon,
            iconEndModifier = if (wifiNetworkDescription.networkState == WifiNetworkDescription.NetworkState.PROGRESS) {
                val infiniteTransition =
                    rememberInfiniteTransition(label = "infinite rotation transition")
                val angle = infiniteTransition.getInfiniteRotation()
                Modifier.rotate(angle)
            } else {
                Modifier
            },
            iconEndTint = if (wifiNetworkDescription.networkState == WifiNetworkDescription.NetworkState.ERROR) {
                MaterialTheme.colors.onError
            } else {
                null
            }
        )
    }
}
