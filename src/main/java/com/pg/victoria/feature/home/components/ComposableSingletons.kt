/*
 * Holds ready-made composable lambdas for the home screen: a refresh icon and a right chevron
 * drawn inside a BoxScope, an empty-state message for a lazy list item, and two preview bodies.
 * Each lambda is stored once in a val on this object, so every caller gets the same instance
 * rather than building a new lambda at each use.
 */
package com.pg.victoria.feature.home.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.home.calendar.CalendarState
import com.pg.victoria.feature.home.components.list_item.RightIconContentInLabelItem
import com.pg.victoria.feature.home.components.list_item.ListItemHeight
import com.pg.victoria.ui.common.components.IconInBox
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.theme.Dimens

import java.time.LocalDate

/**
 * Marked internal, so these lambdas can be used only inside this module.
 */
internal object HomeMainContentLambdas {

    /**
     * The icon box takes the tall list-item height, so the refresh icon lines up with tall rows.
     */
    val refreshIcon: @Composable BoxScope.() -> Unit = {
        IconInBox(
            boxSize = ListItemHeight.TallHeight.height,
            iconRes = R.drawable.ic_ipl_refresh,
            iconSizeMultiplier = 1.0
        )
    }

    /**
     * The tint is read from MaterialTheme when the lambda composes, so it follows the active
     * theme's onBackground color.
     */
    val chevronRightLabel: @Composable BoxScope.() -> Unit = {
        RightIconContentInLabelItem(
            iconResId = R.drawable.ic_chevron_right,
            rightIconTint = MaterialTheme.colors.onBackground,
            rightIconWidth = Dimens.size16c
        )
    }

    /**
     * The LazyItemScope receiver means this is meant as the body of a lazy list item. It spans the
     * full width, with vertical padding around the message.
     */
    val noScheduledTreatmentsText: @Composable LazyItemScope.() -> Unit = {
        TextNormal(
            c.a(R.string.home_no_scheduled_treatments),
            Modifier
                .fillMaxWidth()
                .padding(vertical = Dimens.size24e)
        )
    }

    // Preview content: home screen for tomorrow with no sessions
    val mainContentPreview: @Composable () -> Unit = {
        HomeMainContent(
            Modifier,
            LocalDate.now().plusDays(1),
            emptyMap(),
            CalendarState(),
            {},
            {},
            {},
            {},
            {}
        )
    }

    // Preview content: day header for today
    val dayHeaderPreview: @Composable () -> Unit = {
        TreatmentDateSection(Modifier, LocalDate.now(), true, {})
    }
}
