/*
 * Draws a full-screen completion screen: a vertical gradient, a cropped background photo chosen by
 * gender, and a padded column of centered texts on top. The column always opens with a greeting
 * built from the user's name. Two inputs decide what else appears. skippedTest removes the circle
 * and instructions area, and the optional content lambda changes which strings are used and is
 * drawn last, above everything else. startAnimation is only passed on to GradientCircle.
 */
package com.pg.victoria.feature.skin_compatibility.guide.screens

import com.pg.victoria.ui.theme.TypographyStyles
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.ui.common.components.GradientCircle
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.common.components.TextDisplay2
import com.pg.victoria.ui.theme.Dimens.contentVerticalPadding
import com.pg.victoria.ui.theme.backgroundGradient
import com.pg.victoria.ui.theme.circleGradientWhite
import com.pg.victoria.ui.theme.screenHorizontalPadding
import com.pg.victoria.ui.theme.screenTopPadding

@Composable
fun SkinCompleteScreen(
    startAnimation: Boolean,
    skippedTest: Boolean,
    gender: Gender,
    userName: String,
    content: @Composable() (BoxScope.() -> Unit)? = null,
) {
    // Box draws its children in declaration order, so the photo sits under the column and the
    // optional content sits over both.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    colors = MaterialTheme.colors.backgroundGradient
                )
            )
    ) {
        // Background image
        Image(
            painter = painterResource(
                id = when (gender) {
                    // Every Gender value other than MALE uses the sitting female image.
                    Gender.MALE -> R.drawable.img_bg_male
                    else -> R.drawable.img_bg_sitting_female
                }
            ),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // Content
        Column(
            modifier = Modifier
                .systemBarsPadding()
                .padding(start = screenHorizontalPadding, top = screenTopPadding, end = screenHorizontalPadding),
        ) {
            // The user name is spread into c.b as the only vararg element after the resource id,
            // and is passed as given, even when empty.
            TextDisplay2(
                modifier = Modifier.fillMaxWidth(),
                text = com.sydalio.android.c.b(
                    R.string.common_all_done_username,
                    *arrayOf<Any>(userName)
                ),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center
            )

            // This paragraph is left out whenever a content lambda is given. For example,
            // skippedTest = true with content = null shows skin_complete_content_alternative and
            // nothing below it.
            if (content == null) {
                TextNormal(
                    modifier = Modifier
                        .padding(top = contentVerticalPadding, bottom = contentVerticalPadding)
                        .fillMaxWidth(),
                    text = com.sydalio.android.c.a(
                        if (skippedTest)
                            R.string.skin_complete_content_alternative
                        else
                            R.string.skin_complete_content
                    ),
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colors.onSurface
                )
            }

            // weight is the ColumnScope modifier. The two boxes share the height left after the
            // texts in a 2:1 ratio. For example, 600dp remaining gives the circle box 400dp and
            // the instructions box 200dp.
            if (!skippedTest) {
                Box(
                    modifier = Modifier
                        .weight(2f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // The positional arguments after Modifier are startAnimation followed by two
                    // fixed true flags. The circle is 222dp across with a 40dp stroke, centered in
                    // the box.
                    GradientCircle(
                        Modifier,
                        startAnimation,
                        true,
                        true,
                        colors = MaterialTheme.colors.circleGradientWhite,
                        diameter = 222.dp,
                        strokeWidth = 40.dp
                    )

                    // This text is drawn after the circle, so it sits over the circle's center.
                    // The heading() semantics lets accessibility services jump to it as a heading.
                    Text(
                        text = com.sydalio.android.c.b(
                            R.string.skin_complete_content_waiting_time,
                            *arrayOf<Any>(15)
                        ),
                        modifier = Modifier
                            .semantics {
                                heading()
                            },
                        textAlign = TextAlign.Center,
                        color = MaterialTheme.colors.onSurface,
                        lineHeight = 32.sp,
                        style = TypographyStyles.textNormal()
                    )
                }

                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    TextNormal(
                        text = com.sydalio.android.c.b(
                            when (content == null) {
                                // With no content lambda, the regular instructions string is used.
                                true -> R.string.skin_complete_instructions
                                // With a content lambda present, the repeat-test instructions
                                // string is used instead. Both strings receive the same argument,
                                // 15.
                                false -> R.string.skin_test_repeat_complete_instructions
                            },
                            *arrayOf<Any>(15)
                        ),
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        color = MaterialTheme.colors.onSurface
                    )
                }
            }
        }

        // The lambda runs with the outer Box as its BoxScope receiver, so it can position itself
        // with align. Because it runs last, it is drawn on top of the photo and the column.
        content?.invoke(this)
    }
}
