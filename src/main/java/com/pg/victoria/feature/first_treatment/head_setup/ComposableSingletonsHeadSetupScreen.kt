/*
 * Holds composable content as lambda fields of one internal singleton object. Four of them fill a
 * RowScope slot with a 24-size status marker: a help icon, a spinning progress icon, a red "!"
 * badge and a green check. The rest render HeadSetupScreen and the DeviceHeadSetup cards with
 * fixed sample states and empty callbacks, so they need no view model or device. The lambdas share
 * no state and can be invoked in any order.
 */
package com.pg.victoria.feature.first_treatment.head_setup

import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sydalio.android.stringResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.getDescriptionRes
import com.pg.victoria.common.extensions.model.getNameRes
import com.pg.victoria.feature.error.StatusMessageBannerViewModel
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan
import com.pg.victoria.ui.common.animations.getInfiniteRotation
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.accent

/**
 * Every field is a var, so code in the same module can replace a lambda, and later reads get the
 * last one assigned.
 */
internal object ComposableSingletonsHeadSetupScreen {

  // contentDescription is null, so the icon is decorative and accessibility services skip it.
  var lambda1: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_question_mark_circle), null, tint = MaterialTheme.colors.primary)
  }

  /**
   * The angle comes from an infinite transition remembered in the composition, so the spin
   * continues across recompositions. Padding follows size, so the icon draws 1.dp inside the 24
   * box and is rotated together with that inset.
   */
  var lambda2: @Composable RowScope.() -> Unit = {
    Icon(
      painterResource(R.drawable.ic_connectivity_progress),
      null,
      Modifier.size(Dimens.size24f)
        .rotate(rememberInfiniteTransition("infinite rotation transition").getInfiniteRotation())
        .padding(1.dp),
      tint = MaterialTheme.colors.accent
    )
  }

  // clip comes before background so the fill is painted inside the circle.
  var lambda3: @Composable RowScope.() -> Unit = {
    Box(
      Modifier.size(Dimens.size24f).clip(CircleShape).background(MaterialTheme.colors.error),
      contentAlignment = Alignment.Center
    ) {
      // wrapContentSize keeps the text at its natural size so the Box's center alignment can place
      // it.
      TextNormal3("!", Modifier.wrapContentSize(), isBold = true, color = MaterialTheme.colors.onError)
    }
  }

  /**
   * This uses Image rather than Icon, so no tint is applied and the drawable keeps its own
   * colours.
   */
  var lambda4: @Composable RowScope.() -> Unit = {
    Image(painterResource(R.drawable.ic_check_oval_green), null, Modifier.size(Dimens.size24f))
  }

  /**
   * This is the case where no head is detected yet (currentHeadType null) while NORMAL is
   * recommended and Bluetooth is off.
   */
  var lambda5: @Composable () -> Unit = {
    HeadSetupScreen(
      HeadSetupViewModel.State(recommendedHeadType = HeadType.NORMAL, currentHeadType = null, treatmentPlan = TreatmentPlan.createDummyInstance()),
      StatusMessageBannerViewModel.State(bleState = BleConnectionState.BluetoothNotEnabled),
      {}, {}
    )
  }

  /**
   * Here the mounted head matches the recommended WIDE head while the device is disconnected.
   */
  var lambda6: @Composable () -> Unit = {
    HeadSetupScreen(
      HeadSetupViewModel.State(recommendedHeadType = HeadType.WIDE, currentHeadType = HeadType.WIDE, treatmentPlan = TreatmentPlan.createDummyInstance()),
      StatusMessageBannerViewModel.State(bleState = BleConnectionState.Ready.Disconnected),
      {}, {}
    )
  }

  /**
   * The three cards cover no head detected, a matching head (PRECISION on both) and a mismatch
   * (NORMAL expected, WIDE found).
   */
  var lambda7: @Composable () -> Unit = {
    Box { DeviceHeadSetupProgressCard(HeadType.NORMAL, null) {} }
  }

  var lambda8: @Composable () -> Unit = {
    Box { DeviceHeadSetupProgressCard(HeadType.PRECISION, HeadType.PRECISION) {} }
  }

  var lambda9: @Composable () -> Unit = {
    Box { DeviceHeadSetupProgressCard(HeadType.NORMAL, HeadType.WIDE) {} }
  }

  var lambda10: @Composable () -> Unit = {
    Column {
      // Name and description strings are resolved from the NORMAL head type's resource ids; the
      // third argument is passed as null.
      DeviceHeadSetupProgressHead(
        R.drawable.ic_head_standard, stringResource(HeadType.NORMAL.getNameRes()), null,
        stringResource(HeadType.NORMAL.getDescriptionRes())
      )
    }
  }

  var lambda11: @Composable () -> Unit = {
    Column {
      // The drawable is the standard-head image, while the name and description text come from
      // WIDE.
      DeviceHeadSetupWrongHead(
        R.drawable.ic_head_standard, stringResource(HeadType.WIDE.getNameRes()), null,
        stringResource(HeadType.WIDE.getDescriptionRes())
      )
    }
  }

  // Unlike the two lambdas above, this one emits the correct-head content directly.
  var lambda12: @Composable () -> Unit = {
    DeviceHeadSetupCorrectHead(
      R.drawable.ic_head_large, stringResource(HeadType.PRECISION.getNameRes()), null,
      stringResource(HeadType.PRECISION.getDescriptionRes())
    )
  }
}
