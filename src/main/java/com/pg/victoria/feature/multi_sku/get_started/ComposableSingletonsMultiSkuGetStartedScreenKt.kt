package com.pg.victoria.feature.multi_sku.get_started

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.theme.Dimens

/**
 * Each lambda is created once, when this object initializes, and the same instance is shared by
 * every use.
 */
object ComposableSingletonsMultiSkuGetStartedScreenKt {
   /**
    * Unlike the warning images, this icon carries a description, so accessibility services
    * announce it.
    */
   val lambda1: @Composable () -> Unit = {
      Icon(
         painter = painterResource(R.drawable.ic_question_mark_circle),
         contentDescription = c.a(R.string.action_more_information, currentComposer, 6),
         tint = MaterialTheme.colors.j()
      )
   }

   /**
    * A null content description lets accessibility services skip this image as decorative.
    */
   val lambda2: @Composable h.() -> Unit = {
      Image(
         painter = painterResource(R.drawable.ic_warning_red),
         contentDescription = null,
         modifier = Modifier.size(Dimens.dialogIconSize)
      )
   }

   val lambda3: @Composable h.() -> Unit = {
      Image(
         painter = painterResource(R.drawable.ic_warning_red),
         contentDescription = null,
         modifier = Modifier.size(Dimens.dialogIconSize)
      )
   }

   // Single scan option in a row, with a no-op click handler
   val lambda4: @Composable () -> Unit = {
      Row {
         // The label is a fixed string rather than a string resource, so it is never translated.
         IconTextButton(iconRes = R.drawable.ic_qr_scan, text = "Camera Scan", onClick = {})
      }
   }

   // Screen content with the default state and no-op callbacks
   val lambda5: @Composable () -> Unit = {
      MultiSkuGetStartedContent(
         MultiSkuGetStartedViewModel.UiState(),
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
