package com.pg.victoria.ui.common.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withLink
import com.pg.victoria.ui.theme.TypographyStyles

/**
 * The kit's text levels. Each draws [text] in its TypographyStyles level; colour defaults to the
 * surrounding content colour. Headers and displays are marked as headings for screen readers.
 */
@Composable
private fun KitText(
    text: String,
    modifier: Modifier,
    style: TextStyle,
    textAlign: TextAlign?,
    color: Color,
    maxLines: Int,
    overflow: TextOverflow,
    softWrap: Boolean,
    heading: ((SemanticsPropertyReceiver) -> Unit)? = null
) {
    Text(
        text,
        if (heading != null) modifier.semantics(properties = heading) else modifier,
        color = color,
        textAlign = textAlign,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        style = style
    )
}

@Composable
fun TextDisplay(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null, color: Color = Color.Unspecified, isBold: Boolean = true, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip, softWrap: Boolean = true) =
    KitText(text, modifier, TypographyStyles.textDisplay(isBold), textAlign, color, maxLines, overflow, softWrap, TextDisplaySemantics.instance)

@Composable
fun TextDisplay2(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null, color: Color = Color.Unspecified, isBold: Boolean = true, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip, softWrap: Boolean = true) =
    KitText(text, modifier, TypographyStyles.textDisplay2(isBold), textAlign, color, maxLines, overflow, softWrap, TextDisplay2Semantics.instance)

@Composable
fun TextHeader(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null, color: Color = Color.Unspecified, isBold: Boolean = true, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip, softWrap: Boolean = true) =
    KitText(text, modifier, TypographyStyles.textHeader(isBold), textAlign, color, maxLines, overflow, softWrap, TextHeaderSemantics.instance)

@Composable
fun TextHeader2(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null, color: Color = Color.Unspecified, isBold: Boolean = true, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip, softWrap: Boolean = true) =
    KitText(text, modifier, TypographyStyles.textHeader2(isBold), textAlign, color, maxLines, overflow, softWrap, TextHeader2Semantics.instance)

@Composable
fun TextHeader3(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null, color: Color = Color.Unspecified, isBold: Boolean = true, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip, softWrap: Boolean = true) =
    KitText(text, modifier, TypographyStyles.textHeader3(isBold), textAlign, color, maxLines, overflow, softWrap, TextHeader3Semantics.instance)

@Composable
fun TextHeader4(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null, color: Color = Color.Unspecified, isBold: Boolean = true, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip, softWrap: Boolean = true) =
    KitText(text, modifier, TypographyStyles.textHeader4(isBold), textAlign, color, maxLines, overflow, softWrap, TextHeader4Semantics.instance)

@Composable
fun TextHeader5(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null, color: Color = Color.Unspecified, isBold: Boolean = true, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip, softWrap: Boolean = true) =
    KitText(text, modifier, TypographyStyles.textHeader5(isBold), textAlign, color, maxLines, overflow, softWrap, TextHeader5Semantics.instance)

@Composable
fun TextNormal(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null, color: Color = Color.Unspecified, isBold: Boolean = false, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip, softWrap: Boolean = true) =
    KitText(text, modifier, TypographyStyles.textNormal(isBold), textAlign, color, maxLines, overflow, softWrap)

@Composable
fun TextNormal2(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null, color: Color = Color.Unspecified, isBold: Boolean = false, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip, softWrap: Boolean = true) =
    KitText(text, modifier, TypographyStyles.textNormal2(isBold), textAlign, color, maxLines, overflow, softWrap)

@Composable
fun TextNormal3(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null, color: Color = Color.Unspecified, isBold: Boolean = false, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip, softWrap: Boolean = true) =
    KitText(text, modifier, TypographyStyles.textNormal3(isBold), textAlign, color, maxLines, overflow, softWrap)

@Composable
fun TextCaption1(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null, color: Color = Color.Unspecified, isBold: Boolean = false, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip, softWrap: Boolean = true) =
    KitText(text, modifier, TypographyStyles.textCaption1(isBold), textAlign, color, maxLines, overflow, softWrap)

@Composable
fun TextCaption2(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null, color: Color = Color.Unspecified, isBold: Boolean = false, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip, softWrap: Boolean = true) =
    KitText(text, modifier, TypographyStyles.textCaption2(isBold), textAlign, color, maxLines, overflow, softWrap)

@Composable
fun TextNote(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null, color: Color = Color.Unspecified, isBold: Boolean = false, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip, softWrap: Boolean = true) =
    KitText(text, modifier, TypographyStyles.textNormal4(isBold), textAlign, color, maxLines, overflow, softWrap)

@Composable
fun HeadlineText(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null, color: Color = Color.Unspecified, isBold: Boolean = true, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip, softWrap: Boolean = true) =
    TextHeader(text, modifier, textAlign, color, isBold, maxLines, overflow, softWrap)

@Composable
fun TitleText(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null, color: Color = Color.Unspecified, isBold: Boolean = true, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip, softWrap: Boolean = true) =
    TextHeader3(text, modifier, textAlign, color, isBold, maxLines, overflow, softWrap)

@Composable
fun SubtitleText(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null, color: Color = Color.Unspecified, isBold: Boolean = false, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip, softWrap: Boolean = true) =
    TextNormal(text, modifier, textAlign, color, isBold, maxLines, overflow, softWrap)

@Composable
fun BodyText(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null, color: Color = Color.Unspecified, isBold: Boolean = false, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip, softWrap: Boolean = true) =
    TextNormal2(text, modifier, textAlign, color, isBold, maxLines, overflow, softWrap)

@Composable
fun LabelText(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null, color: Color = Color.Unspecified, isBold: Boolean = false, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip, softWrap: Boolean = true) =
    TextNormal3(text, modifier, textAlign, color, isBold, maxLines, overflow, softWrap)

@Composable
fun SmallText(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null, color: Color = Color.Unspecified, isBold: Boolean = false, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip, softWrap: Boolean = true) =
    TextCaption1(text, modifier, textAlign, color, isBold, maxLines, overflow, softWrap)

@Composable
fun TextInputTitle(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null, color: Color = Color.Unspecified, isBold: Boolean = true, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip, softWrap: Boolean = true) =
    TextNormal3(text, modifier, textAlign, color, isBold, maxLines, overflow, softWrap)

@Composable
fun HintText(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null, color: Color = Color.Unspecified, isBold: Boolean = false, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip, softWrap: Boolean = true) =
    TextCaption1(text, modifier, textAlign, color, isBold, maxLines, overflow, softWrap)

@Composable
fun ErrorText(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null, color: Color = MaterialTheme.colors.error, isBold: Boolean = false, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip, softWrap: Boolean = true) =
    TextCaption1(text, modifier, textAlign, color, isBold, maxLines, overflow, softWrap)

@Composable
fun TextButtonToggleGroupItem(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null, color: Color = Color.Unspecified, isBold: Boolean = false, maxLines: Int = 1, overflow: TextOverflow = TextOverflow.Ellipsis, softWrap: Boolean = true) =
    KitText(text, modifier, TypographyStyles.button(), textAlign, color, maxLines, overflow, softWrap)

/**
 * [text] with its first occurrence of [link] drawn bold (and underlined unless [underline] is
 * false); tapping that part calls [onClick]. If [link] does not occur, the text is plain.
 */
@Composable
fun TextLink(
    text: String,
    link: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    color: Color = Color.Unspecified,
    style: TextStyle = TypographyStyles.textNormal3(),
    underline: Boolean = true,
    onClick: () -> Unit
) {
    val start = text.indexOf(link)
    val linkStyle = SpanStyle(fontWeight = FontWeight.Bold, textDecoration = if (underline) TextDecoration.Underline else null)
    val annotated = buildAnnotatedString {
        if (start < 0 || link.isEmpty()) {
            append(text)
        } else {
            append(text.substring(0, start))
            withLink(LinkAnnotation.Clickable(link, TextLinkStyles(linkStyle)) { onClick() }) { append(link) }
            append(text.substring(start + link.length))
        }
    }
    Text(annotated, modifier, color = color, textAlign = textAlign, style = style)
}
