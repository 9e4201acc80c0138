/*
 * Shows the skin-test area picker for a gender, as either a body illustration or a list of areas.
 * It builds the gender's teaser body-part spots, orders them once, and passes the same ordered
 * list to whichever view is active. The caller owns the view type: the toggle only reports a new
 * type through viewTypeChanged, and the screen changes only when content.viewType changes. An area
 * tapped in either view goes straight to onTestAreaSelected.
 */
package com.pg.victoria.feature.skin_compatibility.guide.screens

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.getTeaserBodyPartSpots
import com.pg.victoria.common.extensions.model.getTreatmentAreaResId
import com.pg.victoria.feature.common.AreaSpec
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.TestAreaSelectionContent
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.ui.common.components.ButtonTotalGroupAnimated
import com.pg.victoria.ui.common.components.YogaIllustration
import com.pg.victoria.ui.common.components.AreaSelectionBodyView
import com.pg.victoria.ui.common.components.AreaSelectionListView
import com.pg.victoria.ui.theme.Dimens

@Composable
fun TestAreaSelectionScreen(
    gender: Gender?,
    content: TestAreaSelectionContent,
    onTestAreaSelected: (testAreaSpec: AreaSpec) -> Unit,
    viewTypeChanged: (TestAreaSelectionContent.ViewType) -> Unit
) {
    val context = LocalContext.current
    val areaList = gender?.getTeaserBodyPartSpots()
    // Areas are ordered by what c.c returns for the context and each area's treatment-area
    // resource id. sortedBy is stable, so areas with equal keys keep the order
    // getTeaserBodyPartSpots gave them.
    val sortedAreaList = areaList?.sortedBy {
        c.c(
            context, it.bodyPart.getTreatmentAreaResId()
        )
    }
    // A null gender leaves both lists null, and the screen then draws nothing at all rather than
    // an empty column.
    if (gender != null && sortedAreaList != null) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (gender != Gender.DIVERSE) {
                // Button index 0 is the body view and 1 the list; the items order,
                // selectedItem and the callback mapping must stay in step.
                ButtonTotalGroupAnimated(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimens.size20d),
                    items = listOf(
                        c.a(R.string.your_body_area_view_body),
                        c.a(R.string.your_body_area_view_list)
                    ),
                    selectedItem = if (content.viewType == TestAreaSelectionContent.ViewType.Standard) 0 else 1
                ) {
                    // Maps the tapped index back to a view type: 0 gives Standard and any other
                    // index gives Compact, so tapping the list button (index 1) sends Compact.
                    viewTypeChanged(
                        if (it == 0) {
                            TestAreaSelectionContent.ViewType.Standard
                        } else {
                            TestAreaSelectionContent.ViewType.Compact
                        }
                    )
                }
            }
            // weight(1f) gives the box all the height left under the toggle, or the whole column
            // for Diverse, where no toggle is drawn.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // Diverse has no body view, so it always shows the list
                val viewType = when (gender) {
                    Gender.DIVERSE -> TestAreaSelectionContent.ViewType.Compact
                    else -> content.viewType
                }
                // Crossfade keys on the resolved viewType, so a switch fades between the two views
                // over 300 ms. For Diverse the target stays Compact, so it never fades.
                Crossfade(
                    targetState = viewType,
                    animationSpec = tween(
                        durationMillis = 300
                    ),
                    label = "Switch between yoga gender"
                ) {
                    when (it) {
                        TestAreaSelectionContent.ViewType.Standard -> {
                            // Only MALE gets the male illustration; every other gender that
                            // reaches this branch gets the female one.
                            AreaSelectionBodyView(
                                selectedBodyPart = content.bodyPart,
                                imageData = when (gender) {
                                    Gender.MALE -> YogaIllustration.MaleSkinTestIllustration
                                    else -> YogaIllustration.FemaleSkinTestIllustration
                                },
                                areaList = sortedAreaList,
                                existingTreatmentPartList = listOf(),
                                onTreatmentAreaSelected = onTestAreaSelected
                            )
                        }

                        else -> {
                            // The list view reads content.selectedTestArea while the body view
                            // reads content.bodyPart. A selection shown in one view carries over
                            // to the other only if the caller keeps both fields current.
                            AreaSelectionListView(
                                selectedTreatmentArea = content.selectedTestArea,
                                areaList = sortedAreaList,
                                existingTreatmentPartList = listOf(),
                                onTreatmentAreaSelected = onTestAreaSelected
                            )
                        }
                    }
                }
            }
        }
    }
}
