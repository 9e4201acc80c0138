/*
 * Holds composable content blocks as stored values: a help icon tinted with the theme's
 * onBackground color, two red warning images sized 16 for column slots, a row with one camera scan
 * button, and the get-started screen drawn from a default State with empty callbacks. Each block
 * is a val in a singleton object, so every use shares one lambda instance instead of building a
 * new one.
 */
package com.pg.victoria.feature.multi_sku.get_started

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.sydalio.android.stringResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.theme.Dimens

object ComposableSingletonsMultiSkuGetStartedScreenKt {
   val lambda1: @Composable () -> Unit = {
      Icon(
         painter = painterResource(R.drawable.ic_question_mark_circle),
         contentDescription = stringResource(R.string.action_more_information),
         tint = MaterialTheme.colors.onBackground
      )
   }

   /**
    * The null content description makes accessibility services skip this image, and the
    * ColumnScope receiver lets it fill a column-scoped slot.
    */
   val lambda2: @Composable ColumnScope.() -> Unit = {
      Image(
         painter = painterResource(R.drawable.ic_warning_red),
         contentDescription = null,
         modifier = Modifier.size(Dimens.size16d)
      )
   }

   /**
    * Same content as lambda2, kept as its own value.
    */
   val lambda3: @Composable ColumnScope.() -> Unit = {
      Image(
         painter = painterResource(R.drawable.ic_warning_red),
         contentDescription = null,
         modifier = Modifier.size(Dimens.size16d)
      )
   }

   // Single scan option in a row, with a no-op click handler
   val lambda4: @Composable () -> Unit = {
      Row {
         // The label is a fixed string, not a resource lookup, so its text is the same in every
         // locale.
         MethodButton(icon = R.drawable.ic_qr_scan, label = "Camera Scan", onClick = {})
      }
   }

   // Screen content with the default state and no-op callbacks
   val lambda5: @Composable () -> Unit = {
      MultiSkuGetStartedScreen(
         MultiSkuGetStartedViewModel.State(),
         {},
         {},
         {},
         {},
         {},
         {},
         {},
         {}
      )
   }
}
