/*
 * Compose card building blocks: a rounded Material card container, a circular variant built on it,
 * a centred text card, selectable cards for device models and treatment heads, and a head
 * information panel. Media flows from CardTopMedia into CardMedia, which crossfades between a
 * still drawable (ImageContent) and a muted looping video (VideoContent), depending on whether a
 * uri is given. Selection state is not held here: each selectable card takes the current value
 * plus a callback and reports the toggled value back, so the caller owns the state. VideoContent
 * ties one ExoPlayer to each uri and releases it when the uri changes or the view leaves
 * composition.
 */
package com.pg.victoria.ui.common.components

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.createPlayerWithDecoderFallback
import com.pg.victoria.common.extensions.isNonConnected
import com.pg.victoria.common.extensions.isScreenReaderActive
import com.pg.victoria.common.extensions.model.deviceImageRes
import com.pg.victoria.common.extensions.model.deviceNcStringRes
import com.pg.victoria.common.extensions.model.getBodyPartIconRes
import com.pg.victoria.common.extensions.model.getDescriptionRes
import com.pg.victoria.common.extensions.model.getImageRes
import com.pg.victoria.common.extensions.model.getNameRes
import com.pg.victoria.common.extensions.model.getTreatmentAreaResId
import com.pg.victoria.common.extensions.model.primaryColorRes
import com.pg.victoria.common.extensions.model.secondaryColorRes
import com.pg.victoria.feature.settings.device_heads.components.BodyAreaEmptyGridItem
import com.pg.victoria.feature.settings.device_heads.components.BodyAreaGridItem
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.util.capitalizeFirstChar
import com.pg.victoria.ui.theme.accent
import com.pg.victoria.ui.theme.Dimens.cardCornerRadius
import com.pg.victoria.ui.theme.Dimens.colorIndicatorSize
import com.pg.victoria.ui.theme.Dimens.contentHorizontalPadding
import com.pg.victoria.ui.theme.Dimens.contentVerticalPadding
import com.pg.victoria.ui.theme.Dimens.deviceImageTopPadding
import com.pg.victoria.ui.theme.divider
import com.pg.victoria.ui.theme.Dimens.headImageHeight
import com.pg.victoria.ui.theme.Dimens.headInfoHorizontalPadding
import com.pg.victoria.ui.theme.Dimens.innerSpacing
import com.pg.victoria.ui.theme.Dimens.sectionSpacing
import com.pg.victoria.ui.theme.textPrimary
import com.pg.victoria.ui.theme.transparent

/**
 * Draws a full-width thumbnail, or a video when uri is non-null. The crossfade is keyed only on
 * whether a uri exists. Going from one uri to another therefore does not fade; only VideoContent's
 * keyed player is swapped.
 */
@Composable
private fun CardMedia(
    modifier: Modifier = Modifier,
    thumbnail: Int,
    uri: String? = null
) {
    Box(modifier = modifier.fillMaxWidth()) {
        // The uri == null check in the branch below covers the fading-out frame. When uri turns
        // null, the outgoing content still sees isVideo as true, but the captured uri is already
        // null. Without the check, the non-null assertion would throw.
        Crossfade(
            targetState = uri != null,
            animationSpec = tween(durationMillis = 150),
            label = "animated card media content switch"
        ) { isVideo ->
            val context = LocalContext.current
            // the still thumbnail is shown instead of the video while a screen reader is active
            if (!isVideo || uri == null || context.isScreenReaderActive()) {
                ImageContent(modifier = Modifier, thumbnail = thumbnail)
            } else {
                VideoContent(
                    modifier = Modifier,
                    context = context,
                    uri = uri!!,
                    thumbnail = thumbnail
                )
            }
        }
    }
}

/**
 * Draws a circle of the given diameter with centred content. The size is used both as the side of
 * the square and as the corner radius. Compose limits each corner to half the side, so the four
 * corners meet and the square becomes round.
 */
@Composable
internal fun CardOval(
    size: Dp,
    backgroundColor: Color = Color.White,
    borderStroke: BorderStroke? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    CardRounded(
        modifier = Modifier.size(size),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        radiusInDp = size,
        borderStroke = borderStroke,
        backgroundColor = backgroundColor
    ) {
        content()
    }
}

/**
 * Wraps content in a Material Card holding a Column. radiusInDp is read only to build the default
 * roundedCornerShape, so it has no effect when a shape is passed explicitly. Elevation defaults to
 * zero, so the card casts no shadow unless the caller asks for one.
 */
@Composable
fun CardRounded(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    radiusInDp: Dp = cardCornerRadius,
    elevation: Dp = 0.dp,
    borderStroke: BorderStroke? = null,
    roundedCornerShape: RoundedCornerShape = RoundedCornerShape(radiusInDp),
    backgroundColor: Color = MaterialTheme.colors.surface,
    content: @Composable ColumnScope.() -> Unit
) {
    Card(
        shape = roundedCornerShape,
        backgroundColor = backgroundColor,
        border = borderStroke,
        elevation = elevation
    ) {
        // the modifier is applied to the inner column, not to the card itself
        Column(
            modifier = modifier,
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment
        ) {
            content()
        }
    }
}

/**
 * Stacks an optional media area above the caller's content. The video uri reaches CardMedia only
 * when isCached is exactly true; null and false both fall back to the thumbnail. When thumbnail is
 * null, no media is drawn even if mediaUri is set, and the empty full-width box takes no height.
 */
@Composable
internal fun CardTopMedia(
    modifier: Modifier = Modifier,
    thumbnail: Int?,
    mediaUri: String? = null,
    isCached: Boolean? = null,
    content: @Composable () -> Unit
) {
    Box(modifier = modifier) {
        Column {
            Box(modifier = Modifier.fillMaxWidth()) {
                if (thumbnail != null) {
                    CardMedia(
                        thumbnail = thumbnail,
                        uri = if (isCached == true) mediaUri else null
                    )
                }
            }
            content()
        }
    }
}

/**
 * Stacks topContent, title, message, message2 and bottomContent, centred, in that order. Each
 * spacer is drawn only together with its text, so a missing text also removes the gap above it.
 * For example, with only message set, the single gap is sectionSpacing above the message. Merging
 * descendant semantics makes screen readers announce the texts as one node.
 */
@Composable
fun ContentCardWithTextContent(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.background,
    contentPadding: PaddingValues = PaddingValues(
        vertical = contentVerticalPadding,
        horizontal = contentHorizontalPadding
    ),
    spaceAboveTitle: Dp = 0.dp,
    title: String? = null,
    spaceAboveMessage: Dp = sectionSpacing,
    message: String? = null,
    spaceAboveMessage2: Dp = contentVerticalPadding,
    message2: String? = null,
    bottomContent: @Composable () -> Unit,
    topContent: (@Composable () -> Unit)? = null
) {
    Column(
        modifier = modifier
            .semantics(mergeDescendants = true) {}
            .background(backgroundColor)
            .padding(contentPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        topContent?.invoke()
        title?.let {
            Spacer(modifier = Modifier.height(spaceAboveTitle))
            TextHeader(
                text = it,
                textAlign = TextAlign.Center
            )
        }

        message?.let {
            Spacer(modifier = Modifier.height(spaceAboveMessage))
            TextNormal(
                text = it,
                textAlign = TextAlign.Center
            )
        }

        message2?.let {
            Spacer(modifier = Modifier.height(spaceAboveMessage2))
            TextNormal2(
                text = it,
                textAlign = TextAlign.Center
            )
        }

        bottomContent()
    }
}

/**
 * A fixed 204 dp row acting as one option of a radio-style choice. The whole row is the click
 * target, and the background switches to the accent colour when selected. The callback receives
 * the negation of isSelected, so tapping a selected card reports false. The caller decides whether
 * a radio group may be emptied that way.
 */
@Composable
fun DeviceModelSelectableCard(
    modifier: Modifier = Modifier,
    deviceModel: DeviceModel,
    isSelected: Boolean,
    onSelectedChange: (Boolean) -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(204.dp)
            .background(
                if (isSelected) MaterialTheme.colors.accent else MaterialTheme.colors.surface
            )
            .toggleable(
                value = isSelected,
                role = Role.RadioButton,
                onValueChange = { onSelectedChange(!isSelected) }
            )
    ) {
        // IPL1_WHITE gets equal top and bottom padding, reusing the horizontal padding value.
        // Every other model is padded only at the top, so its image can reach the bottom edge of
        // the card.
        val imagePadding = when (deviceModel) {
            DeviceModel.IPL1_WHITE -> PaddingValues(vertical = contentHorizontalPadding)
            else -> PaddingValues(top = deviceImageTopPadding)
        }
        // The image and the text column both have weight 1, so they split the row width in half,
        // whatever the image's own size is.
        Image(
            painter = painterResource(id = deviceModel.deviceImageRes()),
            contentDescription = null,
            modifier = Modifier
                .padding(imagePadding)
                .weight(1.0f)
                .fillMaxHeight(),
            contentScale = ContentScale.FillHeight
        )

        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(end = innerSpacing)
                .weight(1.0f),
            verticalArrangement = Arrangement.Center
        ) {
            // The title switches to onPrimary when selected so that it stays readable on the
            // accent background.
            TextHeader5(
                modifier = Modifier.padding(bottom = innerSpacing),
                text = stringResource(id = deviceModel.deviceNcStringRes()),
                textAlign = TextAlign.Start,
                color = if (isSelected) MaterialTheme.colors.onPrimary else MaterialTheme.colors.textPrimary
            )
            Row {
                Image(
                    painter = painterResource(id = deviceModel.primaryColorRes()),
                    contentDescription = null,
                    modifier = Modifier.size(colorIndicatorSize),
                    contentScale = ContentScale.Fit
                )
                Spacer(modifier = Modifier.width(innerSpacing))
                // IPL7 shows only the primary colour swatch. The spacer above is still drawn, so a
                // trailing gap of innerSpacing remains after the single swatch.
                if (deviceModel != DeviceModel.IPL7) {
                    Image(
                        painter = painterResource(id = deviceModel.secondaryColorRes()),
                        contentDescription = null,
                        modifier = Modifier.size(colorIndicatorSize),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
    }
}

/**
 * Shows a head's image, name, description and a grid of recommended body areas on the surface
 * colour. deviceModel may be null. It is passed as-is to getImageRes, and the size check reaches
 * its category through a safe call.
 */
@Composable
fun HeadCardInformation(
    modifier: Modifier = Modifier,
    gender: Gender,
    headType: HeadType,
    recommendedAreas: List<BodyPart>,
    deviceModel: DeviceModel?
) {
    Column(
        modifier = modifier
            .background(MaterialTheme.colors.surface)
            .padding(horizontal = contentHorizontalPadding)
    ) {
        Box(
            modifier = Modifier
                .height(headImageHeight)
                .fillMaxWidth()
        ) {
            Image(
                painter = painterResource(id = headType.getImageRes(deviceModel)),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    // the normal head of a non-connected device is drawn smaller
                    .fillMaxSize(if (headType == HeadType.NORMAL && deviceModel?.category.isNonConnected()) 0.7f else 1.0f),
                contentScale = ContentScale.Fit
            )
        }

        Column(
            modifier = Modifier.padding(
                horizontal = headInfoHorizontalPadding,
                vertical = contentVerticalPadding
            )
        ) {
            // The localized head name is capitalised after lookup, so the resource text may start
            // in lower case.
            TextHeader3(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = headType.getNameRes()).capitalizeFirstChar()
            )
            Spacer(modifier = Modifier.height(sectionSpacing))
            DividerItem(color = MaterialTheme.colors.divider)
            Spacer(modifier = Modifier.height(contentVerticalPadding))
            TextNormal2(text = stringResource(id = headType.getDescriptionRes()))
            Spacer(modifier = Modifier.height(contentVerticalPadding))
            TextNormal2(text = stringResource(id = R.string.settings_heads_recommended_areas))
            Spacer(modifier = Modifier.height(contentVerticalPadding))
            // The grid gets the list size and four columns, and it asks the lambda for each cell
            // by index.
            ResizableGrid(
                gridSize = recommendedAreas.size,
                columns = 4,
                rowPadding = contentVerticalPadding
            ) { index ->
                if (index >= recommendedAreas.size) {
                    BodyAreaEmptyGridItem()
                } else {
                    val area = recommendedAreas[index]
                    // The icon depends on both gender and area, while the label depends only on
                    // the area.
                    BodyAreaGridItem(
                        painterResource(id = gender.getBodyPartIconRes(area)),
                        stringResource(id = area.getTreatmentAreaResId()).capitalizeFirstChar()
                    )
                }
            }
        }
    }
}

/**
 * A checkbox-style card for choosing treatment heads. The whole column toggles with the Checkbox
 * role and reports the negation of isChecked. The inner Checkbox also calls onCheckedChange
 * directly with its own new value, so both paths share one callback. The test tag is built from
 * the localized head name, so it differs between locales.
 */
@Composable
fun HeadCardSelectable(
    modifier: Modifier = Modifier,
    headType: HeadType,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    deviceModel: DeviceModel?
) {
    Column(
        modifier = modifier
            .background(
                if (isChecked) MaterialTheme.colors.accent else MaterialTheme.colors.transparent
            )
            .toggleable(
                value = isChecked,
                role = Role.Checkbox,
                onValueChange = { onCheckedChange(!isChecked) }
            )
            .testTag(
                stringResource(
                    R.string.test_tag_button_select_head,
                    stringResource(id = headType.getNameRes())
                )
            )
    ) {
        Box(
            modifier = Modifier
                .height(headImageHeight)
                .fillMaxWidth()
        ) {
            // Matches the image block in HeadCardInformation: the same height, image lookup and
            // size rule, so the two cards show a head identically.
            Image(
                painter = painterResource(id = headType.getImageRes(deviceModel)),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    // the normal head of a non-connected device is drawn smaller
                    .fillMaxSize(if (headType == HeadType.NORMAL && deviceModel?.category.isNonConnected()) 0.7f else 1.0f),
                contentScale = ContentScale.Fit
            )
        }

        Row(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = sectionSpacing)
                .padding(bottom = contentVerticalPadding)
        ) {
            // The checkbox size is shared by the leading spacer and the checkbox. The spacer on
            // the left balances the checkbox on the right, which keeps the title visually centred
            // in the row.
            val checkboxSize = 24.dp
            Spacer(modifier = Modifier.size(checkboxSize))
            // The text colour follows the selection state so that it contrasts with the accent
            // background when checked.
            TextHeader3(
                modifier = Modifier
                    .padding(horizontal = contentHorizontalPadding)
                    .align(Alignment.CenterVertically),
                text = stringResource(id = headType.getNameRes()).capitalizeFirstChar(),
                color = if (isChecked) MaterialTheme.colors.onPrimary else MaterialTheme.colors.textPrimary
            )
            Checkbox(
                checked = isChecked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier
                    .size(checkboxSize)
                    .semantics {},
                colors = CheckboxDefaults.colors(
                    uncheckedColor = MaterialTheme.colors.primary,
                    checkedColor = MaterialTheme.colors.primary
                )
            )
        }
    }
}

/**
 * Fills the available width and scales the drawable to that width. The height then follows from
 * the image's aspect ratio.
 */
@Composable
private fun ImageContent(
    modifier: Modifier,
    thumbnail: Int
) {
    Image(
        painter = painterResource(id = thumbnail),
        contentDescription = null,
        modifier = modifier.fillMaxWidth(),
        contentScale = ContentScale.FillWidth
    )
}

/**
 * Hosts a Media3 PlayerView inside Compose. The thumbnail drawable is loaded through
 * Context.getDrawable with the resource id, which is why the lint warning is suppressed. Controls
 * are disabled and hidden, and the view is resized to a fixed width. The white shutter covers the
 * surface until the first video frame is drawn.
 */
@SuppressLint("UseCompatLoadingForDrawables")
@Composable
private fun VideoContent(
    modifier: Modifier,
    context: Context,
    uri: String,
    thumbnail: Int
) {
    // muted, looping player that starts as soon as it is ready
    val player = remember(uri) {
        // The remember is keyed on the uri, so a new player is built whenever a different uri is
        // passed to the same instance.
        ExoPlayer.Builder(context, context.createPlayerWithDecoderFallback()).build().apply {
            // The string uri is turned into a media item. That item is the single entry this
            // player ever plays.
            setMediaItem(MediaItem.fromUri(uri))
            volume = 0.0f
            repeatMode = Player.REPEAT_MODE_ALL
            // prepare starts loading the media, and playWhenReady lets playback begin as soon as
            // enough has buffered. The repeat mode then loops it without further calls.
            prepare()
            playWhenReady = true
        }
    }
    // update runs on every recomposition. Setting the same player again is harmless because the
    // remembered instance only changes with the uri.
    AndroidView(
        factory = { PlayerView(it) },
        modifier = modifier,
        update = { view ->
            view.useController = false
            view.hideController()
            view.setShutterBackgroundColor(android.graphics.Color.WHITE)
            view.setArtworkDisplayMode(PlayerView.ARTWORK_DISPLAY_MODE_OFF)
            view.defaultArtwork = context.getDrawable(thumbnail)
            view.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
            view.player = player
        }
    )
    // Paired with the keyed remember. Each player is released exactly once, when it is replaced or
    // this leaves composition. Without it, the player and its decoders would outlive the screen.
    DisposableEffect(player) {
        onDispose {
            player.release()
        }
    }
}
