/*
 * Shows the registration dialogs: a privacy notice the user can dismiss, which has an accept
 * button, and three terms dialogs that close only through their Done button. Each public dialog
 * wraps a private content composable in a Compose Dialog and passes its callbacks through
 * unchanged. A dialog stays on screen while it is composed, so it closes only when the caller
 * reacts to a callback. The last dialog links three phrases in a text. Each phrase gets a random
 * id, and the tap handler and the accessibility actions use that id to find the phrase's action.
 */
package com.pg.victoria.feature.registration.common.components

import com.pg.victoria.ui.theme.TypographyStyles
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.registration.common.models.HighlightedText
import com.pg.victoria.feature.registration.common.models.LinkedTexts
import com.pg.victoria.feature.registration.common.utils.buildHighlightedText
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.common.components.TextHeader3
import com.pg.victoria.ui.common.components.smallButtonPrimary
import com.pg.victoria.ui.common.components.dialogs.DialogContentWrapper
import com.pg.victoria.ui.common.components.markdown.MarkdownText
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.VictoriaThemeLightPreview
import java.util.UUID

@Composable
internal fun PrivacyNoticeDialog(
    onBackClicked: () -> Unit,
    onAcceptClicked: () -> Unit,
    textNoticeMarkdown: String = ""
) {

    // A back press and a tap outside both report through onBackClicked, so the caller sees any
    // dismissal as going back. Only the button reaches onAcceptClicked.
    Dialog(
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        ),
        onDismissRequest = onBackClicked
    ) {
        PrivacyNoticeDialogContent(
            textNoticeMarkdown = textNoticeMarkdown,
            onAcceptClicked = onAcceptClicked
        )
    }
}

@Composable
private fun PrivacyNoticeDialogContent(
    textNoticeMarkdown: String,
    onAcceptClicked: () -> Unit
) {
    // Only this content is wrapped in VictoriaThemeLightPreview. The other dialog contents here
    // use whatever theme surrounds them.
    VictoriaThemeLightPreview {
        DialogContentWrapper(
            content = {
                Column {

                    TextHeader3(
                        text = c.a(R.string.privacy_notice_dialog_title),
                        modifier = Modifier.fillMaxWidth()
                    )

                    // The Markdown fills the remaining space, and the 24e vertical padding
                    // separates it from the title above and the button below.
                    MarkdownText(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(vertical = Dimens.size24e),
                        textWithMarkdown = textNoticeMarkdown
                    )

                    Row(
                        horizontalArrangement = Arrangement.Center,
                        modifier = Modifier.fillMaxWidth()
                    ) {

                        smallButtonPrimary(
                            text = c.a(R.string.action_accept),
                            testTag = R.string.test_tag_button_accept
                        ) {
                            onAcceptClicked()
                        }
                    }
                }
            }
        )
    }
}

@Composable
fun MarketingTermsDialog(
    onDoneClicked: () -> Unit,
    description: String
) {
    // A back press and a tap outside are both disabled, so in practice only the Done button fires
    // onDoneClicked. onDismissRequest is wired to the same callback anyway.
    Dialog(
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
        onDismissRequest = onDoneClicked
    ) {
        MarketingTermsDialogContent(
            description = description,
            onDoneClicked = onDoneClicked
        )
    }
}

@Composable
private fun MarketingTermsDialogContent(
    onDoneClicked: () -> Unit,
    description: String
) {
    DialogContentWrapper(
        content = {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                MarkdownText(
                    modifier = Modifier
                        .fillMaxSize(),
                    textWithMarkdown = description
                )

                smallButtonPrimary(
                    text = c.a(R.string.action_done)
                ) {
                    onDoneClicked()
                }
            }
        }
    )
}


@Composable
fun UXCamTermsDialog(
    onDoneClicked: () -> Unit
) {
    // This uses the same non-dismissible setup as MarketingTermsDialog, so the Done button is the
    // only way the user can trigger onDoneClicked.
    Dialog(
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
        onDismissRequest = onDoneClicked
    ) {
        UXCamTermsDialogContent(
            onDoneClicked = onDoneClicked
        )
    }
}

@Composable
private fun UXCamTermsDialogContent(
    onDoneClicked: () -> Unit
) {
    DialogContentWrapper(
        content = {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                TextNormal3(
                    text = c.a(R.string.marketing_terms_box_uxcam_description)
                )

                Spacer(modifier = Modifier.height(Dimens.size24e))

                smallButtonPrimary(
                    text = c.a(R.string.action_done),
                    testTag = R.string.test_tag_button_done
                ) {
                    onDoneClicked()
                }
            }
        }
    )
}


/**
 * Draws an annotated string and turns taps into highlight actions. A highlight reacts to a tap
 * only if the text holds a string annotation whose tag equals that highlight's id and whose range
 * covers the tapped character.
 */
@Composable
private fun ActionText(
    text: AnnotatedString,
    highlights: List<HighlightedText>,
    textColor: Color
) {
    // ClickableText reports the character offset of a tap. For example, tapping the fifth
    // character gives offset 4, and querying the range 4..4 returns only the annotations that
    // cover that character. If the ranges of several highlights overlap there, each one's action
    // runs. A highlight with a null action is skipped by the safe call.
    ClickableText(
        text = text,
        style = TypographyStyles.textNormal3().copy(color = textColor),
        onClick = { offset ->
            // Runs the action of every highlight annotated at the clicked offset.
            highlights.forEach { highlight ->
                if (text.getStringAnnotations(highlight.id, offset, offset).firstOrNull() != null) {
                    highlight.action?.invoke()
                }
            }
        }
    )
}

@Composable
fun FirebaseTermsDialog(
    onDoneClicked: () -> Unit
) {
    // Like the other terms dialogs, this cannot be dismissed, so closing depends on onDoneClicked.
    Dialog(
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
        onDismissRequest = onDoneClicked
    ) {
        FirebaseTermsDialogContent(
            onDoneClicked = onDoneClicked
        )
    }
}

@Composable
private fun FirebaseTermsDialogContent(
    onDoneClicked: () -> Unit
) {

    // Both locals are read during composition. The click lambdas below capture them and use them
    // later, when a link is tapped.
    val uriHandler = LocalUriHandler.current
    val context = LocalContext.current

    // Each phrase is paired with a lambda that opens its URL. Both the phrase text and the URL are
    // looked up through c.c with the current context.
    val highlightedText = listOf(
        c.c(
            context,
            R.string.marketing_terms_dialog_firebase_option_1
        ) to {
            uriHandler.openUri(
                uri = c.c(
                    context,
                    R.string.common_firebase_analytics_url
                )
            )
        },
        c.c(
            context,
            R.string.marketing_terms_dialog_firebase_option_2
        ) to {
            uriHandler.openUri(
                uri = c.c(
                    context,
                    R.string.common_firebase_terms_url
                )
            )
        },
        c.c(
            context,
            R.string.marketing_terms_dialog_firebase_option_3
        ) to {
            uriHandler.openUri(
                uri = c.c(
                    context,
                    R.string.common_firebase_privacy_url
                )
            )
        }
    ).map {
        // A fresh random UUID becomes each highlight's id, so no two phrases share an annotation
        // tag. Nothing remembers these ids, so every recomposition makes new ones. annotatedTexts
        // is rebuilt in the same pass from those same ids, which keeps the tags and the handlers
        // matched.
        HighlightedText(
            id = UUID.randomUUID().toString(),
            text = it.first,
            action = it.second
        )
    }


    // The index access assumes the three entries built above. Their order here is the order in
    // which the phrase texts are passed below.
    val linkedTexts = LinkedTexts(
        stringResId = R.string.marketing_terms_dialog_firebase_description,
        listOf(
            highlightedText[0],
            highlightedText[1],
            highlightedText[2]
        )
    )

    // The description resource is resolved through c.b, with the phrase texts passed as varargs in
    // list order. buildHighlightedText then receives the same HighlightedText objects, so their
    // ids match the ones ActionText checks.
    val annotatedTexts = c.b(
        linkedTexts.stringResId,
        *linkedTexts.highlightedTexts.map {
            it.text
        }.toTypedArray()
    ).buildHighlightedText(*linkedTexts.highlightedTexts.toTypedArray())


    // Each action is labelled with its phrase text. Returning true tells the accessibility service
    // that the action was handled.
    DialogContentWrapper(
        modifier = Modifier
            .semantics {
                // Exposes every clickable highlight as an accessibility action.
                customActions = highlightedText
                    .filter { it.action != null }
                    .map {
                        CustomAccessibilityAction(it.text) {
                            // The filter above keeps only highlights whose action is set, so this
                            // non-null assertion always holds.
                            it.action!!.invoke()
                            true
                        }
                    }
            },
        content = {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The text colour comes from the theme's onSurface colour, so it contrasts with
                // the dialog surface drawn by DialogContentWrapper.
                ActionText(
                    text = annotatedTexts,
                    highlights = linkedTexts.highlightedTexts,
                    textColor = MaterialTheme.colors.onSurface
                )

                Spacer(modifier = Modifier.height(Dimens.size24e))

                smallButtonPrimary(
                    text = c.a(R.string.action_done),
                    testTag = R.string.test_tag_button_done
                ) {
                    onDoneClicked()
                }
            }
        }
    )
}
