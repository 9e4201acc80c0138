/*
 * Shows the skin tone finding step of a skin compatibility guide as one screen, picking its body
 * from the progress field of a FindSkinToneContent state: instruction media, a scanning view, or
 * the found result with a sensors help card. The caller owns all state and gets user intent only
 * through the callbacks passed in, so nothing here changes the state. The invalid-tone and timeout
 * dialogs are composed apart from the progress branch, so they can show over any body and at the
 * same time. Each branch, dialog and dialog button logs a UI analytics event tagged with the Skh
 * prefix. The scanning view and the result card share ScanProgressImage, which draws either the
 * animation or a colour.
 */
package com.pg.victoria.feature.skin_compatibility.guide.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.skinToneDialogSubtitleResId
import com.pg.victoria.common.extensions.model.skinToneDoneTitleResId
import com.pg.victoria.common.extensions.model.getThumbnailRes
import com.pg.victoria.common.utils.AnalyticsUtils
import com.pg.victoria.feature.common.AreaSpec
import com.pg.victoria.feature.common.getFaceIconRes
import com.pg.victoria.feature.common.SkinToneRanges.getTitleResId
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.FindSkinToneContent
import com.pg.victoria.model.analytics.ui.UIAnalyticsEvent
import com.pg.victoria.model.bluetooth.isIPLConnected
import com.pg.victoria.model.cms.ScreenAssets
import com.pg.victoria.model.feature.skin_test.SkinToneType
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.ui.common.components.CardTopMedia
import com.pg.victoria.ui.common.components.DividerItem
import com.pg.victoria.ui.common.components.GradientCircle
import com.pg.victoria.ui.common.components.ScanProgressAnimation
import com.pg.victoria.ui.common.components.TextHeader4
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.common.components.dialogs.showInfoAlertDialogWithTwoButtons
import com.pg.victoria.ui.common.components.dialogs.showTwoButtonAlertDialog
import com.pg.victoria.ui.common.components.victoria_specific.SensorsInfoCard
import com.pg.victoria.ui.common.utils.LifecycleEvent
import com.pg.victoria.ui.common.utils.ScreenOnKeeper
import com.pg.victoria.ui.theme.BodyPartIconSize
import com.pg.victoria.ui.theme.ScanIconSize
import com.pg.victoria.ui.theme.Dimens.size12 as Size12
import com.pg.victoria.ui.theme.Dimens.size12b as Size12b
import com.pg.victoria.ui.theme.Dimens.size16b as Size16b
import com.pg.victoria.ui.theme.Dimens.size20d as Size20d
import com.pg.victoria.ui.theme.Dimens.size224 as Size224
import com.pg.victoria.ui.theme.Dimens.size24e as Size24e
import com.pg.victoria.ui.theme.Dimens.size36 as Size36
import com.pg.victoria.ui.theme.Dimens.size40 as Size40
import com.pg.victoria.ui.theme.accent

/**
 * genderBodyArea may be null; then body part texts fall back to R.string.common_empty and the icon
 * comes from getFaceIconRes called on the null receiver. onStop reaches only the scanning view, so
 * it is wired only while progress is FINDING_PROCESS.
 */
@Composable
fun FindSkinToneScreen(
    viewState: FindSkinToneContent,
    genderBodyArea: AreaSpec?,
    onSensorsInfoClick: () -> Unit,
    onInvalidDialogRetryClick: () -> Unit,
    onInvalidDialogNewAreaClick: () -> Unit,
    onTimeoutDialogRetryClick: () -> Unit,
    onTimeoutDialogSkipClick: () -> Unit,
    onStop: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Any progress value not listed here lands in the empty else branch, leaving a blank Box
        // while the dialogs below can still appear.
        when (viewState.progress) {
            FindSkinToneContent.ContentProgress.INSTRUCTIONS -> {
                Instructions(
                    screenAssets = viewState.screenTypeContent,
                )
            }

            FindSkinToneContent.ContentProgress.FINDING_PROCESS -> {
                // The scan animation runs only while bleState reports isIPLConnected. Otherwise
                // the view keeps its layout but shows a static icon.
                FindingProcess(
                    isFindingAnimationVisible = viewState.bleState.isIPLConnected(),
                    onDispose = onStop
                )
            }

            FindSkinToneContent.ContentProgress.SKIN_COMPATIBILITY -> {
                // The effect is keyed on the tone type, so SkinToneFound is logged once per
                // distinct type and again if the type changes. A null tone or type logs nothing,
                // but the result card below still renders with fallbacks.
                viewState.skinTone?.type?.let { type ->
                    LaunchedEffect(type) {
                        AnalyticsUtils.trackUIAnalyticsEvent(
                            UIAnalyticsEvent.SkinToneFound(UIAnalyticsEvent.EventPrefix.Skh, type)
                        )
                    }
                }
                SkinCompatibility(
                    skinToneType = viewState.skinTone?.type,
                    bodyPart = genderBodyArea?.bodyPart,
                    bodyPartIcon = genderBodyArea.getFaceIconRes(),
                    skinToneColor = viewState.skinTone?.color ?: Color(0xFFFFFFFF),
                    onSensoAdaptClick = onSensorsInfoClick
                )
            }

            else -> {}
        }
    }

    if (viewState.invalidSkinTone) {
        // Keyed on Unit, the event fires once when the flag becomes true and not on later
        // recompositions. If the flag clears and sets again, the effect leaves composition and
        // restarts, so the event is logged a second time.
        LaunchedEffect(Unit) {
            AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.SkinToneInvalid(UIAnalyticsEvent.EventPrefix.Skh))
        }

        // The primary button asks for a new body area and the tertiary one for a rescan. Each runs
        // the caller's callback before logging its tap event. The message uses the body part's
        // dialog subtitle, or R.string.common_empty when no body part is known.
        showInfoAlertDialogWithTwoButtons(
            title = c.a(R.string.skin_compatibility_find_skin_tone_dialog_title),
            message = c.a(
                genderBodyArea?.bodyPart?.skinToneDialogSubtitleResId ?: R.string.common_empty
            ),
            infoMessage = c.a(R.string.skin_compatibility_find_skin_tone_dialog_message),
            iconRes = R.drawable.ic_warning_red,
            buttonPrimaryText = c.a(R.string.action_new_area),
            buttonTertiaryText = c.a(R.string.action_scan_again),
            onPrimaryButtonClicked = {
                onInvalidDialogNewAreaClick()
                AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.NewAreaTapped(UIAnalyticsEvent.EventPrefix.Skh))
            },
            onTertiaryButtonClicked = {
                onInvalidDialogRetryClick()
                AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.RetryTapped(UIAnalyticsEvent.EventPrefix.Skh))
            }
        )
    }

    // This check is independent of invalidSkinTone; if both flags are true, both dialogs are
    // composed, invalid first and timeout second.
    if (viewState.timeout) {
        LaunchedEffect(Unit) {
            AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.Timeout(UIAnalyticsEvent.EventPrefix.Skh))
        }

        // Confirm maps to a restart and the secondary button to a skip, each calling the caller's
        // callback before logging.
        showTwoButtonAlertDialog(
            title = c.a(R.string.alert_session_timeout_title),
            message = c.a(R.string.alert_session_timeout_subtitle),
            iconRes = R.drawable.ic_warning_red,
            buttonText = c.a(R.string.action_restart),
            buttonSecondaryText = c.a(R.string.action_skip),
            onConfirmButtonClicked = {
                onTimeoutDialogRetryClick()
                AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.TimeoutRestartTapped(UIAnalyticsEvent.EventPrefix.Skh))
            },
            onSecondaryButtonClicked = {
                onTimeoutDialogSkipClick()
                AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.TimeoutSkipTapped(UIAnalyticsEvent.EventPrefix.Skh))
            }
        )
    }
}

/**
 * Shows only top media for the step, inside a vertically scrolling Box.
 */
@Composable
internal fun Instructions(
    screenAssets: ScreenAssets,
) {
    // Takes only the first video; a null or empty list gives null, which then yields a null uri
    // and cached flag and calls getThumbnailRes with a null screenType.
    val videoThumbnail = screenAssets.videos?.firstOrNull()

    Box(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
    ) {
        // The trailing content lambda is empty, so the card shows just its media.
        CardTopMedia(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Size16b),
            thumbnail = videoThumbnail?.screenType.getThumbnailRes(),
            mediaUri = videoThumbnail?.assetUri,
            isCached = videoThumbnail?.isAssetCached()
        ) {}
    }
}

/**
 * Scanning view: ring animation, heading, divider and explanatory texts in a scrolling column,
 * plus two helpers composed only while this branch is active.
 */
@Composable
internal fun FindingProcess(
    isFindingAnimationVisible: Boolean,
    onDispose: () -> Unit
) {
    Column(
        modifier = Modifier
            .verticalScroll(
                rememberScrollState()
            )
            .padding(
                horizontal = Size40,
                vertical = Size24e
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ScanProgressImage(
            isAnimationVisible = isFindingAnimationVisible
        )

        Spacer(modifier = Modifier.height(Size20d))

        TextHeader4(
            text = c.a(R.string.skin_compatibility_find_skin_tone_finding_title),
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    // Marks the finding title as a heading for accessibility navigation.
                    heading()
                }
        )

        Spacer(modifier = Modifier.height(Size16b))

        DividerItem()

        Spacer(modifier = Modifier.height(Size36))

        // mergeDescendants makes the subtitle and message one accessibility node, read together.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .semantics(mergeDescendants = true) {}
        ) {
            TextNormal(
                text = c.a(R.string.skin_compatibility_find_skin_tone_finding_subtitle),
                modifier = Modifier.padding(
                    start = Size12b,
                    end = Size12b
                ),
                textAlign = TextAlign.Center,
            )
            TextNormal3(
                text = c.a(R.string.skin_compatibility_find_skin_tone_finding_message),
                modifier = Modifier.padding(Size12b),
            )
        }
    }

    // onDispose is handed to LifecycleEvent as its onStop handler, so the caller's stop logic is
    // tied to the lifecycle stop event rather than to leaving composition.
    ScreenOnKeeper()
    LifecycleEvent(
        onStop = onDispose,
    )
}

/**
 * Used with only isAnimationVisible while scanning and with only skinToneColor on the result card;
 * the defaults (false, null) give a static ring with the scan icon.
 */
@Composable
private fun ScanProgressImage(
    isAnimationVisible: Boolean = false,
    skinToneColor: Color? = null,
) {
    Box(
        contentAlignment = Alignment.Center
    ) {
        // The ring animates only when isAnimationVisible is true, so on the result card it stays
        // still.
        GradientCircle(
            startAnimation = isAnimationVisible,
            diameter = Size224,
            strokeWidth = 40.dp
        )

        // A found skin tone is shown as a filled circle, otherwise the scan icon
        skinToneColor?.let { color ->
            Surface(
                modifier = Modifier.size(80.dp),
                shape = CircleShape,
                color = color
            ) {}
        } ?: run {
            // The upward offset of 14dp shifts the animation and icon stack above the ring's
            // centre.
            Column(
                modifier = Modifier
                    .offset(y = (-14).dp)
                    .wrapContentSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val animationSize = 50.dp
                // When the animation is hidden, a Spacer of the same 50dp takes its place, so the
                // scan icon stays in the same position whether or not the scan is animating.
                if (isAnimationVisible) {
                    ScanProgressAnimation(
                        modifier = Modifier.size(animationSize),
                        tint = MaterialTheme.colors.accent
                    )
                } else {
                    Spacer(modifier = Modifier.height(animationSize))
                }

                Icon(
                    painter = painterResource(R.drawable.ic_skin_scan_outline),
                    contentDescription = null,
                    modifier = Modifier.width(ScanIconSize),
                    tint = MaterialTheme.colors.accent
                )
            }
        }
    }
}

/**
 * Result layout: the scan result card on top and the sensors info card below, in a full-size
 * scrolling column with SpaceBetween arrangement.
 */
@Composable
internal fun SkinCompatibility(
    skinToneType: SkinToneType?,
    bodyPart: BodyPart?,
    bodyPartIcon: Int,
    skinToneColor: Color,
    onSensoAdaptClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        SkinCompatibilityScanResultCard(
            skinToneType = skinToneType,
            bodyPart = bodyPart,
            bodyPartIcon = bodyPartIcon,
            skinToneColor = skinToneColor
        )

        // background comes before padding in the chain, so the 40% alpha surface colour also fills
        // the padded area; the semantics call marks the whole card as a heading.
        SensorsInfoCard(
            modifier = Modifier
                .background(
                    color = MaterialTheme.colors.surface
                        .copy(alpha = 0.4f)
                )
                .semantics {
                    heading()
                }
                .padding(
                    horizontal = Size40,
                    vertical = Size24e
                ),
            title = c.a(R.string.skin_compatibility_find_skin_tone_helper_title),
            text = c.a(R.string.skin_compatibility_find_skin_tone_helper_message),
            onClick = onSensoAdaptClick
        )
    }
}

/**
 * Shows the tone colour circle, the tone title and a row pairing the body part icon with its done
 * texts.
 */
@Composable
private fun SkinCompatibilityScanResultCard(
    skinToneType: SkinToneType?,
    bodyPart: BodyPart?,
    bodyPartIcon: Int,
    skinToneColor: Color,
) {
    Column(
        modifier = Modifier
            .padding(
                horizontal = Size40,
                vertical = Size24e
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ScanProgressImage(
            skinToneColor = skinToneColor
        )

        Spacer(modifier = Modifier.height(Size20d))

        // The title comes from the tone type's getTitleResId; a null type shows
        // R.string.common_empty.
        TextHeader4(
            text = c.a(skinToneType?.getTitleResId() ?: R.string.common_empty),
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(Size16b))

        DividerItem()

        Spacer(modifier = Modifier.height(Size24e))

        // The merged row lets the icon and both texts be read as one accessibility element; the
        // icon has no content description of its own.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .semantics(mergeDescendants = true) {}
        ) {
            Icon(
                painter = painterResource(bodyPartIcon),
                contentDescription = null,
                modifier = Modifier.width(BodyPartIconSize),
                tint = MaterialTheme.colors.primary
            )
            Column(
                modifier = Modifier.padding(
                    start = Size12
                )
            ) {
                // replaceFirstChar upper-cases only the first character, so "arms" becomes "Arms"
                // and the rest of the text stays as it is.
                TextNormal3(
                    text = c.a(
                        bodyPart?.skinToneDoneTitleResId
                            ?: R.string.common_empty,
                    ).replaceFirstChar {
                        it.uppercase()
                    },
                )
                TextNormal3(
                    text = c.a(R.string.skin_compatibility_find_skin_tone_done_message),
                )
            }
        }
    }
}
