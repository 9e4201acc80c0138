/*
 * Holds a fixed set of composable lambdas as fields of nested singleton objects, so each lambda
 * value is created once when its object is first used. Every lambda takes no arguments and renders
 * a small piece of the treatment-list UI with hard-coded sample values and callbacks that do
 * nothing. The lambdas share no state, and no call order is needed between them.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pg.victoria.ui.theme.Dimens.size24f

internal object ComposableSingletons {

    @Suppress("unused")
    internal object TreatmentsListLambdas {
        @JvmField
        @Suppress("FunctionName")
        val `lambda-1`: @Composable () -> Unit = {}

        /**
         * Draws the done icon at the theme's size24f; a null contentDescription leaves it without
         * an accessibility label.
         */
        @JvmField
        @Suppress("FunctionName")
        val `lambda-2`: @Composable () -> Unit = {
            Image(
                painter = painterResource(id = com.pg.grooming.braun.ipl.R.drawable.ic_counter_done),
                contentDescription = null,
                modifier = Modifier.size(size24f),
            )
        }

        /**
         * Feeds TreatmentsList four placeholder dates, identical reminder triples for both
         * switches and both time pickers closed, so only the list and switches render.
         */
        @JvmField
        @Suppress("FunctionName")
        val `lambda-3`: @Composable () -> Unit = {
            TreatmentsList(
                remindAtTreatmentDay = Triple(true, 12, 0),
                remindDayBeforeTreatment = Triple(true, 12, 0),
                dates = listOf("First date", "Second date", "Third date", "Fourth date"),
                showAtDayTimePicker = false,
                showDayBeforeTimePicker = false,
                onRemindAtTreatmentDaySwitcherClicked = {},
                onRemindBeforeTreatmentSwitcherClicked = {},
                onAtDayTimePickerClicked = {},
                onDayBeforeTimePickerClicked = {},
                onTimePickerCancel = {},
                onAtDayTimePickerSet = {},
                onDayBeforeTimePickerSet = {},
                onNotificationPermissionDenied = {},
            )
        }

        /**
         * The white background sits behind all three items: emphasized item 1, item 2 with the
         * same 16.dp chain length, then a done-icon item without an order number.
         */
        @JvmField
        @Suppress("FunctionName")
        val `lambda-4`: @Composable () -> Unit = {
            Column(
                modifier = Modifier.background(color = Color.White),
                content = {
                    ChainListItemWithOrderNumber(
                        text = "Title text",
                        emphasized = true,
                        orderNumber = 1,
                        chainLength = 16.dp,
                    )
                    // emphasized is left at its default here
                    ChainListItemWithOrderNumber(
                        text = "Subtitle text",
                        orderNumber = 2,
                        chainLength = 16.dp,
                    )
                    ChainListItemWithDoneIcon(text = "Title text")
                },
            )
        }

        /**
         * Shows a one-digit and a two-digit counter, 1 and 99, separated by an 8.dp gap, so both
         * widths can be compared.
         */
        @JvmField
        @Suppress("FunctionName")
        val `lambda-5`: @Composable () -> Unit = {
            Column(
                content = {
                    CounterIcon(number = 1)
                    Spacer(modifier = Modifier.height(8.dp))
                    CounterIcon(number = 99)
                },
            )
        }

        /**
         * A 50.dp line inside a 50.dp square row spans the row's full height and is centered
         * horizontally.
         */
        @JvmField
        @Suppress("FunctionName")
        val `lambda-6`: @Composable () -> Unit = {
            Row(
                modifier = Modifier.size(50.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    VerticalLine(length = 50.dp)
                },
            )
        }
    }
}
