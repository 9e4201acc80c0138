package com.pg.victoria.ui.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.divider

/**
 * Bottom-sheet body: a small handlebar centred at the top, then [content] below it.
 */
@Composable
fun BottomSheetContentWithHandlebar(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            Modifier
                .padding(vertical = Dimens.size8)
                .size(width = Dimens.size36, height = Dimens.size4)
                .background(MaterialTheme.colors.divider, RoundedCornerShape(50))
        )
        content()
    }
}
