/*
 * Renders the privacy settings screen as a scrolling list of toggle rows and turns each user
 * action into a PrivacySettingsOption event for the view model. The public composable connects to
 * the view model: it collects state and commands, navigates back on the NavigateBack command, and
 * forwards events. The private overload has no view-model reference and draws rows only from the
 * state it is given. One row variant takes a string resource with tappable highlighted phrases;
 * the other takes a markdown description with an optional learn-more link and is used for
 * marketing opt-ins. Terms dialogs appear over the scaffold while their state flags are set.
 */
package com.pg.victoria.feature.settings.privacy_settings

import android.content.ActivityNotFoundException
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.sp

import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.registration.common.components.FirebaseTermsDialog
import com.pg.victoria.feature.registration.common.components.MarketingTermsDialog
import com.pg.victoria.feature.registration.common.components.UXCamTermsDialog
import com.pg.victoria.feature.registration.common.models.HighlightedText
import com.pg.victoria.feature.registration.common.models.LinkedTexts
import com.pg.victoria.feature.registration.common.utils.buildHighlightedText
import com.pg.victoria.ui.common.components.DividerItem
import com.pg.victoria.ui.common.components.Switcher
import com.pg.victoria.ui.common.components.TextLink
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.common.components.TopAppBarWithTitleAndBackButton
import com.pg.victoria.ui.common.components.markdown.MarkdownText
import com.pg.victoria.ui.common.utils.LifecycleEvent
import com.pg.victoria.ui.theme.TypographyStyles
import com.pg.victoria.ui.theme.Dimens.size16b
import com.pg.victoria.ui.theme.Dimens.size20b
import com.pg.victoria.ui.theme.Dimens.size50

import java.util.UUID

import org.koin.androidx.compose.koinViewModel

import timber.log.Timber

@Composable
internal fun PrivacySettingsScreen(viewModel: PrivacySettingsViewModel = koinViewModel(), navBack: () -> Unit) {
    val command = viewModel.collectCommandAsState()
    // The effect restarts each time a new command value arrives, and only NavigateBack is acted
    // on, so any other command is ignored here.
    LaunchedEffect(command) {
        if (command != null &&
            command ==
            PrivacySettingsViewModel.PrivacySettingsEventBase.Navigation.NavigateBack
        ) {
            navBack()
        }
    }
    // The switches are saved when the screen is left (paused).
    LifecycleEvent(onPause = { viewModel.sendEvent(PrivacySettingsOption.SaveClicked) })
    // Every option from the stateless screen is sent to the view model unchanged, so the view
    // model decides all state changes.
    PrivacySettingsScreen(viewModel.collectStateAsState()) { viewModel.sendEvent(it) }
}

/**
 * The back button sends BackClicked instead of calling navBack directly, so leaving the screen
 * happens only after the view model emits NavigateBack.
 */
@Composable
private fun PrivacySettingsScreen(
    viewState: PrivacySettingsViewModel.State,
    onClick: (PrivacySettingsOption) -> Unit
) {
    Scaffold(
        topBar = {
            TopAppBarWithTitleAndBackButton(
                title = c.a(R.string.settings_privacy_title),
                onBackClicked = { onClick(PrivacySettingsOption.BackClicked) },
            )
        },
        content = { contentPadding ->
            Column(
                modifier = Modifier
                    .padding(contentPadding)
                    .padding(horizontal = size20b)
                    .verticalScroll(rememberScrollState()),
            ) {
                val context = LocalContext.current
                // Both "learn more" links are built once from the platform string lookup
                val firebaseActionText = remember {
                    listOf(
                        c.c(context, R.string.action_learn_more) to {
                            onClick(PrivacySettingsOption.FirebaseDialogRequested)
                        }
                    )
                }
                val uxCamActionText = remember {
                    listOf(
                        c.c(context, R.string.action_learn_more) to {
                            onClick(PrivacySettingsOption.UxCamDialogRequested)
                        }
                    )
                }

                // In the Firebase row, the learn-more phrase becomes a tappable span in the
                // description that sends FirebaseDialogRequested.
                PrivacySettingsItem(title = c.a(R.string.settings_privacy_firebase_title),
                    checked = viewState.firebaseChecked,
                    description = R.string.settings_privacy_firebase_description,
                    textWithActions = firebaseActionText,
                    onClick = { onClick(PrivacySettingsOption.FirebaseToggled) }
                )
                DividerItem(Modifier.padding(top = size16b))

                PrivacySettingsItem(title = c.a(R.string.settings_privacy_uxcam_title),
                    checked = viewState.uxCamChecked,
                    description = R.string.settings_privacy_uxcam_description,
                    textWithActions = uxCamActionText,
                    onClick = { onClick(PrivacySettingsOption.UxCamToggled) }
                )

                // The !! below assumes hasMarketingOptIds() returns true only when marketingOptIds
                // is non-null.
                if (viewState.hasMarketingOptIds()) {
                    // Each entry gets its own divider and row, so two opts add two dividers and
                    // two rows, all with the same title. The events carry opt.optId so the view
                    // model can tell the rows apart.
                    viewState.marketingOptIds!!.forEach { (opt, checked) ->
                        DividerItem(Modifier.padding(top = size16b))
                        // These positional arguments pick the markdown overload, because the
                        // description is a String and there are two callbacks.
                        PrivacySettingsItem(
                            c.a(R.string.settings_privacy_marketing_title),
                            checked,
                            opt.getShortDescription(),
                            opt.isFullDescriptionAvailable(),
                            { onClick(PrivacySettingsOption.MarketingOptToggled(opt.optId)) },
                            { onClick(PrivacySettingsOption.MarketingOptInfoClicked(opt.optId)) },
                        )
                    }
                }

                DividerItem(Modifier.padding(top = size16b))
                // An empty list means no highlighted spans and no custom accessibility actions for
                // this row.
                PrivacySettingsItem(title = c.a(R.string.settings_privacy_research_title),
                    checked = viewState.researchChecked,
                    description = R.string.settings_privacy_research_description,
                    textWithActions = emptyList(),
                    onClick = { onClick(PrivacySettingsOption.ResearchToggled) }
                )

                DividerItem(Modifier.padding(top = size16b))
                PrivacySettingsItem(
                    title = c.a(R.string.settings_privacy_contentful_cellular_title),
                    checked = viewState.isCellularContentDownloadEnabled,
                    description = R.string.settings_privacy_contentful_cellular,
                    textWithActions = emptyList(),
                    { onClick(PrivacySettingsOption.CellularDownloadToggled) })
            }
        }
    )

    // The dialogs are drawn after the Scaffold and stay open until their dismissal event clears
    // the flag in state.
    if (viewState.firebaseDialogVisible) {
        FirebaseTermsDialog { onClick(PrivacySettingsOption.FirebaseDialogDismissed) }
    }
    if (viewState.uxCamDialogVisible) {
        UXCamTermsDialog { onClick(PrivacySettingsOption.UxCamDialogDismissed) }
    }
    if (viewState.marketingDialogContent.visible) {
        // The marketing dialog takes both its visibility and its text from marketingDialogContent.
        MarketingTermsDialog({ onClick(PrivacySettingsOption.MarketingDialogDismissed) }, viewState.marketingDialogContent.text)
    }
}

/**
 * The markdown row variant takes the description as a ready string. Its learn-more link is
 * separate from the text instead of being a span inside it.
 */
@Composable
private fun PrivacySettingsItem(
    title: String,
    checked: Boolean,
    description: String,
    isLearnMoreVisible: Boolean,
    onSwitcherClicked: () -> Unit,
    onLearnMoreClicked: () -> Unit
) {

    // The same label is passed to TextLink as both its text and its link.
    val learnMore = c.a(R.string.action_learn_more)

    Column(modifier = Modifier) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextNormal3(
                text = title, isBold = true
            )
            // The Switcher's new value is discarded; the row only reports a toggle, and the switch
            // changes only when the view model's state flips checked.
            Switcher(
                checked = checked, onCheckedChange = { onSwitcherClicked() },
            )
        }
        MarkdownText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = size50),
            textSize = 12.sp,
            textWithMarkdown = description
        )
        // The link is shown only when the caller passes true, which for marketing rows comes from
        // isFullDescriptionAvailable().
        if (isLearnMoreVisible) {
            TextLink(
                text = learnMore,
                link = learnMore,
                color = MaterialTheme.colors.secondary,
                style = TypographyStyles.textNormal4(),
                onClick = onLearnMoreClicked)
        }
    }
}

/**
 * The resource row variant: each text and action pair becomes a tappable phrase inside the
 * description and a custom accessibility action.
 */
@Composable
private fun PrivacySettingsItem(
    title: String,
    checked: Boolean,
    @StringRes description: Int,
    textWithActions: List<Pair<String, () -> Unit>>,
    onClick: () -> Unit,
) {
    // The UUID tags are regenerated on every recomposition because nothing is remembered. They
    // only have to match between annotatedText and the click lookup below, and both are built from
    // this same linkedDescription.
    val linkedDescription = LinkedTexts(
        stringResId = description,
        highlightedTexts = textWithActions.map { (text, action) ->
            HighlightedText(id = UUID.randomUUID().toString(), text = text, action = action)
        },
    )

    // The phrase texts are passed to c.b in list order with the resource id. The click handler
    // looks up annotations by each entry's id, so buildHighlightedText must tag the spans with
    // those ids.
    val annotatedText = c.b(
            linkedDescription.stringResId,
            *linkedDescription.highlightedTexts.map { it.text }.toTypedArray()
        ).buildHighlightedText(
        *linkedDescription.highlightedTexts.toTypedArray(),
    )

    Column(modifier = Modifier
        .semantics(mergeDescendants = true) {
            toggleableState = if (checked) ToggleableState.On else ToggleableState.Off
            customActions = textWithActions.map { pair ->
                CustomAccessibilityAction(pair.first) {
                    pair.second()
                    // Returning true reports the accessibility action as handled.
                    true
                }
            }
        }) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextNormal3(
                text = title,
                isBold = true
            )
            // As in the other variant, the new checked value is dropped and only a toggle event is
            // sent.
            Switcher(checked = checked, onCheckedChange = { onClick() })
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = size50),
        ) {
            // ClickableText passes the character offset of the tap to onClick.
            ClickableText(
                text = annotatedText,
                style = TypographyStyles.textNormal4().copy(color = MaterialTheme.colors.secondary),
                onClick = { index ->
                    try {
                        // Each entry is checked for an annotation with its tag at the tapped
                        // offset, and firstOrNull runs the action at most once per entry. For
                        // example, with a span over offsets 10 to 19, a tap at 12 runs its action
                        // and a tap at 5 matches nothing.
                        linkedDescription.highlightedTexts.forEach { highlightedText ->
                            annotatedText.getStringAnnotations(
                                tag = highlightedText.id,
                                start = index,
                                end = index,
                            ).firstOrNull()?.apply { highlightedText.action?.invoke() }
                        }
                    } catch (e: ActivityNotFoundException) {
                        // If an action starts an activity that no app can handle, the exception is
                        // logged at debug level and the tap has no other effect.
                        Timber.d("No browser found: $e")
                    }
                },
            )
        }
    }
}
