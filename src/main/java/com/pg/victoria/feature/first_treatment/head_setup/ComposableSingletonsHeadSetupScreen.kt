package com.pg.victoria.feature.first_treatment.head_setup

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.d
import androidx.compose.foundation.layout.g0
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.getCurrentCompositeKeyHash
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.getDescriptionRes
import com.pg.victoria.common.extensions.model.getNameRes
import com.pg.victoria.feature.error.StatusMessageBannerViewModel
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan
import com.pg.victoria.ui.common.animations.InfiniteRotationTransition
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.ThemeColors

/**
 * Holds composable lambdas that capture no outside values. Each is built once and shared, so
 * callers receive the same instance every time and their lambda argument never counts as changed.
 */
internal object ComposableSingletonsHeadSetupScreen {

  /**
   * The integer key identifies this lambda's group in composition and must stay unique within the
   * object. Changing it would make an existing composition treat the content as new.
   */
  @JvmField
  var lambda1: (Composer, Int) -> Unit = composableLambdaInstance(
    305797550, false
  ) { composer: Composer, changed: Int ->
    if (!(changed and 0xb == 2 && composer.skipping)) {
      if (isTraceInProgress()) {
        // Tracing is bracketed by isTraceInProgress on both ends. Start and end are emitted only
        // together, and the label names the source location of the lambda.
        traceEventStart(
          305797550,
          changed,
          -1,
          "com.pg.victoria.feature.first_treatment.head_setup.ComposableSingletons\$HeadSetupScreenKt.lambda-1.<anonymous> (HeadSetupScreen.kt:157)"
        )
      }
      // contentDescription is null, so the icon is decorative and accessibility services skip it.
      // The tint comes from the current theme colors on every composition.
      Icon(
        painter = painterResource(
          R.drawable.ic_question_mark_circle,
          composer,
          6
        ),
        contentDescription = null,
        modifier = null,
        tint = MaterialTheme.getColors(composer, MaterialTheme.`$stable`).j(),
        composer,
        56,
        4
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // Skipped when the changed flags report no changed argument and the composer allows
      // skipping; the previously emitted content for this group is kept as is.
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit

  @JvmField
  var lambda2: Function3<g0, Composer, Int, Unit> = composableLambdaInstance(
    -1436888814, false
  ) { it: g0, composer: Composer, changed: Int ->
    if (!(changed and 0x51 == 16 && composer.skipping)) {
      if (isTraceInProgress()) {
        traceEventStart(
          -1436888814,
          changed,
          -1,
          "com.pg.victoria.feature.first_treatment.head_setup.ComposableSingletons\$HeadSetupScreenKt.lambda-2.<anonymous> (HeadSetupScreen.kt:362)"
        )
      }
      val painter = painterResource(
        R.drawable.ic_connectivity_progress,
        composer,
        6
      )
      // The accent tint is derived from the theme colors, so the spinner follows theme changes.
      val tint = ThemeColors.getAccent(MaterialTheme.getColors(composer, MaterialTheme.`$stable`), composer, 0)
      Icon(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
          .size(Dimens.size24f)
          .rotate(
            InfiniteRotationTransition(
              rememberInfiniteTransition("infinite rotation transition", composer, 6, 0),
              0,
              composer,
              InfiniteTransition.`$stable`,
              1
            )
          )
          .padding(1.dp),
        tint = tint,
        composer,
        56,
        0
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // Same skip rule as the two-argument lambdas, but with the flag mask for a lambda that also
      // takes a scope receiver.
      composer.skipToGroupEnd()
    }
  } as Function3<g0, Composer, Int, Unit>

  @JvmField
  var lambda3: Function3<g0, Composer, Int, Unit> = composableLambdaInstance(
    1300823846, false
  ) { it: g0, composer: Composer, changed: Int ->
    if (!(changed and 0x51 == 16 && composer.skipping)) {
      if (isTraceInProgress()) {
        traceEventStart(
          1300823846,
          changed,
          -1,
          "com.pg.victoria.feature.first_treatment.head_setup.ComposableSingletons\$HeadSetupScreenKt.lambda-3.<anonymous> (HeadSetupScreen.kt:389)"
        )
      }
      val modifier = Modifier
      // clip comes before background so the fill is painted inside the circle. With the two
      // swapped, the 24dp square would be filled and only later content clipped.
      val boxModifier = modifier
        .size(Dimens.size24f)
        .clip(CircleShape)
        .background(MaterialTheme.getColors(composer, MaterialTheme.`$stable`).d())
      // Inlined Box layout node
      val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
      val compositeKeyHash = getCurrentCompositeKeyHash(composer, 0)
      val localMap = composer.currentCompositionLocalMap
      val materialized = materializeModifier(composer, boxModifier)
      val factory = ComposeUiNode.Constructor
      if (composer.applier !is Applier<*>) {
        invalidApplier()
      }
      // startReusableNode opens a node that must be closed by the endNode call below. An early
      // return between the two would leave the node tree unbalanced.
      composer.startReusableNode()
      // While inserting, a fresh layout node is built from the factory. On recomposition the
      // existing node is reused, and the setters below only update it.
      if (composer.inserting) {
        composer.createNode(factory)
      } else {
        composer.useNode()
      }
      val updater = Updater<ComposeUiNode>(composer)
      // The setters run in a fixed order: measure policy, resolved locals, key hash, then the
      // modifier last, so the modifier materialized above is applied to a node that is already
      // configured.
      updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
      updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
      val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
      // The key hash is pushed to the node only on first insertion or when it differs from the
      // remembered value, so an unchanged recomposition writes nothing to the node.
      if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
        composer.updateRememberedValue(compositeKeyHash)
        composer.apply(compositeKeyHash, setCompositeKeyHash)
      }
      updater.set(materialized, ComposeUiNode.SetModifier)
      // The text gets the plain Modifier rather than boxModifier, so it does not take on the box's
      // size, clip or background. wrapContentSize lets it sit at its own size, centred by the
      // box's Alignment.Center.
      com.pg.victoria.ui.common.components.TextNormal3(
        "!",
        modifier.wrapContentSize(),
        0L,
        0,
        true,
        MaterialTheme.getColors(composer, MaterialTheme.`$stable`).f(),
        0,
        0,
        composer,
        24630,
        204
      )
      // Closes the node opened by startReusableNode, and must come before traceEventEnd so that
      // tracing covers the whole node.
      composer.endNode()
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as Function3<g0, Composer, Int, Unit>

  @JvmField
  var lambda4: Function3<g0, Composer, Int, Unit> = composableLambdaInstance(
    572755849, false
  ) { it: g0, composer: Composer, changed: Int ->
    if (!(changed and 0x51 == 16 && composer.skipping)) {
      if (isTraceInProgress()) {
        traceEventStart(
          572755849,
          changed,
          -1,
          "com.pg.victoria.feature.first_treatment.head_setup.ComposableSingletons\$HeadSetupScreenKt.lambda-4.<anonymous> (HeadSetupScreen.kt:420)"
        )
      }
      val modifier = Modifier
        .size(Dimens.size24f)
      // contentDescription is null, so accessibility treats the check image as decorative.
      Image(
        painter = painterResource(
          R.drawable.ic_check_oval_green,
          composer,
          6
        ),
        contentDescription = null,
        modifier = modifier,
        alignment = null,
        contentScale = null,
        alpha = 0.0f,
        colorFilter = null,
        composer,
        440,
        120
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as Function3<g0, Composer, Int, Unit>

  @JvmField
  var lambda5: Function3<d, Composer, Int, Unit> = composableLambdaInstance(
    -201625936, false
  ) { it: d, composer: Composer, changed: Int ->
    if (!(changed and 0x51 == 16 && composer.skipping)) {
      if (isTraceInProgress()) {
        traceEventStart(
          -201625936,
          changed,
          -1,
          "com.pg.victoria.feature.first_treatment.head_setup.ComposableSingletons\$HeadSetupScreenKt.lambda-5.<anonymous> (HeadSetupScreen.kt:435)"
        )
      }
      // Fixed sample state for rendering the screen: a NORMAL head is suggested, none is detected,
      // and Bluetooth is reported as not enabled. The click handlers do nothing.
      restartHeadSetupScreenContent(
        state = HeadSetupViewModel.State(
          suggestedHeadType = HeadType.NORMAL,
          detectedHeadType = null,
          currentTreatmentPlan = TreatmentPlan.createDummyInstance()
        ),
        bannerState = StatusMessageBannerViewModel.BannerState(
          phase = BleConnectionState.BluetoothNotEnabled
        ),
        onBackClick = {

        },
        onContinueClick = {

        },
        composer,
        3456
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as Function3<d, Composer, Int, Unit>

  @JvmField
  var lambda6: Function3<d, Composer, Int, Unit> = composableLambdaInstance(
    966570319, false
  ) { it: d, composer: Composer, changed: Int ->
    if (!(changed and 0x51 == 16 && composer.skipping)) {
      if (isTraceInProgress()) {
        traceEventStart(
          966570319,
          changed,
          -1,
          "com.pg.victoria.feature.first_treatment.head_setup.ComposableSingletons\$HeadSetupScreenKt.lambda-6.<anonymous> (HeadSetupScreen.kt:456)"
        )
      }
      // Sample state where the suggested and detected heads are both WIDE and the device is ready
      // but disconnected. The callbacks return Unit and have no effect.
      restartHeadSetupScreenContent(
        HeadSetupViewModel.State(
          suggestedHeadType = HeadType.WIDE,
          detectedHeadType = HeadType.WIDE,
          currentTreatmentPlan = TreatmentPlan.createDummyInstance()
        ),
        StatusMessageBannerViewModel.BannerState(phase = BleConnectionState.Ready.Disconnected),
        { Unit },
        { Unit },
        composer,
        3456
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as Function3<d, Composer, Int, Unit>

  @JvmField
  var lambda7: Function2<Composer, Int, Unit> = composableLambdaInstance(
    1437476314, false
  ) { composer: Composer, changed: Int ->
    if (!(changed and 11 == 2 && composer.skipping)) {
      if (isTraceInProgress()) {
        traceEventStart(
          1437476314,
          changed,
          -1,
          "com.pg.victoria.feature.first_treatment.head_setup.ComposableSingletons\$HeadSetupScreenKt.lambda-7.<anonymous> (HeadSetupScreen.kt:476)"
        )
      }
      val modifier = Modifier
      // Inlined Box layout node
      val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
      val compositeKeyHash = getCurrentCompositeKeyHash(composer, 0)
      val localMap = composer.currentCompositionLocalMap
      val materialized = materializeModifier(composer, modifier)
      val factory = ComposeUiNode.Constructor
      if (composer.applier !is Applier<*>) {
        invalidApplier()
      }
      composer.startReusableNode()
      if (composer.inserting) {
        composer.createNode(factory)
      } else {
        composer.useNode()
      }
      val updater = Updater<ComposeUiNode>(composer)
      updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
      updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
      val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
      if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
        composer.updateRememberedValue(compositeKeyHash)
        composer.apply(compositeKeyHash, setCompositeKeyHash)
      }
      updater.set(materialized, ComposeUiNode.SetModifier)
      // The card is called with BoxScopeInstance as its receiver because it is emitted inside the
      // Box node opened above. With detected head null, it shows the case where no head has been
      // detected yet.
      restartDeviceHeadSetupProgressCard(
        BoxScopeInstance,
        HeadType.NORMAL,
        null, {

        }, composer, 3510
      )
      composer.endNode()
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>

  @JvmField
  var lambda8: Function2<Composer, Int, Unit> = composableLambdaInstance(
    654337155, false
  ) { composer: Composer, changed: Int ->
    if (!(changed and 11 == 2 && composer.skipping)) {
      if (isTraceInProgress()) {
        traceEventStart(
          654337155,
          changed,
          -1,
          "com.pg.victoria.feature.first_treatment.head_setup.ComposableSingletons\$HeadSetupScreenKt.lambda-8.<anonymous> (HeadSetupScreen.kt:490)"
        )
      }
      val modifier = Modifier
      // Inlined Box layout node
      val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
      val compositeKeyHash = getCurrentCompositeKeyHash(composer, 0)
      val localMap = composer.currentCompositionLocalMap
      val materialized = materializeModifier(composer, modifier)
      val factory = ComposeUiNode.Constructor
      if (composer.applier !is Applier<*>) {
        invalidApplier()
      }
      composer.startReusableNode()
      if (composer.inserting) {
        composer.createNode(factory)
      } else {
        composer.useNode()
      }
      val updater = Updater<ComposeUiNode>(composer)
      updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
      updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
      val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
      if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
        composer.updateRememberedValue(compositeKeyHash)
        composer.apply(compositeKeyHash, setCompositeKeyHash)
      }
      updater.set(materialized, ComposeUiNode.SetModifier)
      // Passing the same type as both suggested and detected shows the matching-head case of the
      // card.
      val type = HeadType.PRECISION
      restartDeviceHeadSetupProgressCard(
        BoxScopeInstance,
        type,
        type, {

        }, composer, 3510
      )
      composer.endNode()
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>

  @JvmField
  var lambda9: Function2<Composer, Int, Unit> = composableLambdaInstance(
    -47271098, false
  ) { composer: Composer, changed: Int ->
    if (!(changed and 11 == 2 && composer.skipping)) {
      if (isTraceInProgress()) {
        traceEventStart(
          -47271098,
          changed,
          -1,
          "com.pg.victoria.feature.first_treatment.head_setup.ComposableSingletons\$HeadSetupScreenKt.lambda-9.<anonymous> (HeadSetupScreen.kt:504)"
        )
      }
      val modifier = Modifier
      // Inlined Box layout node
      val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
      val compositeKeyHash = getCurrentCompositeKeyHash(composer, 0)
      val localMap = composer.currentCompositionLocalMap
      val materialized = materializeModifier(composer, modifier)
      val factory = ComposeUiNode.Constructor
      if (composer.applier !is Applier<*>) {
        invalidApplier()
      }
      composer.startReusableNode()
      if (composer.inserting) {
        composer.createNode(factory)
      } else {
        composer.useNode()
      }
      val updater = Updater<ComposeUiNode>(composer)
      updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
      updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
      val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
      if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
        composer.updateRememberedValue(compositeKeyHash)
        composer.apply(compositeKeyHash, setCompositeKeyHash)
      }
      updater.set(materialized, ComposeUiNode.SetModifier)
      // Suggested NORMAL against detected WIDE shows the mismatch case of the card.
      restartDeviceHeadSetupProgressCard(
        BoxScopeInstance,
        HeadType.NORMAL,
        HeadType.WIDE, {

        }, composer, 3510
      )
      composer.endNode()
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>

  @JvmField
  var lambda10: Function2<Composer, Int, Unit> = composableLambdaInstance(
    -1920163670, false
  ) { composer: Composer, changed: Int ->
    if (!(changed and 11 == 2 && composer.skipping)) {
      if (isTraceInProgress()) {
        traceEventStart(
          -1920163670,
          changed,
          -1,
          "com.pg.victoria.feature.first_treatment.head_setup.ComposableSingletons\$HeadSetupScreenKt.lambda-10.<anonymous> (HeadSetupScreen.kt:518)"
        )
      }
      val modifier = Modifier
      // Inlined Column layout node
      val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
      val compositeKeyHash = getCurrentCompositeKeyHash(composer, 0)
      val localMap = composer.currentCompositionLocalMap
      val materialized = materializeModifier(composer, modifier)
      val factory = ComposeUiNode.Constructor
      if (composer.applier !is Applier<*>) {
        invalidApplier()
      }
      composer.startReusableNode()
      if (composer.inserting) {
        composer.createNode(factory)
      } else {
        composer.useNode()
      }
      val updater = Updater<ComposeUiNode>(composer)
      updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
      updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
      val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
      if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
        composer.updateRememberedValue(compositeKeyHash)
        composer.apply(compositeKeyHash, setCompositeKeyHash)
      }
      updater.set(materialized, ComposeUiNode.SetModifier)
      // Name and description are resolved from the resource ids that HeadType.NORMAL supplies, so
      // the text follows the enum's mapping rather than literal strings.
      restartDeviceHeadSetupProgressHead(
        R.drawable.ic_head_standard,
        c.a(
          HeadType.NORMAL.getNameRes(),
          composer,
          0
        ),
        null,
        c.a(
          HeadType.NORMAL.getDescriptionRes(),
          composer,
          0
        ),
        composer,
        6,
        4
      )
      composer.endNode()
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>

  @JvmField
  var lambda11: Function2<Composer, Int, Unit> = composableLambdaInstance(
    890056214, false
  ) { composer: Composer, changed: Int ->
    if (!(changed and 11 == 2 && composer.skipping)) {
      if (isTraceInProgress()) {
        traceEventStart(
          890056214,
          changed,
          -1,
          "com.pg.victoria.feature.first_treatment.head_setup.ComposableSingletons\$HeadSetupScreenKt.lambda-11.<anonymous> (HeadSetupScreen.kt:532)"
        )
      }
      val modifier = Modifier
      // Inlined Column layout node
      val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
      val compositeKeyHash = getCurrentCompositeKeyHash(composer, 0)
      val localMap = composer.currentCompositionLocalMap
      val materialized = materializeModifier(composer, modifier)
      val factory = ComposeUiNode.Constructor
      if (composer.applier !is Applier<*>) {
        invalidApplier()
      }
      composer.startReusableNode()
      if (composer.inserting) {
        composer.createNode(factory)
      } else {
        composer.useNode()
      }
      val updater = Updater<ComposeUiNode>(composer)
      updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
      updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
      val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
      if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
        composer.updateRememberedValue(compositeKeyHash)
        composer.apply(compositeKeyHash, setCompositeKeyHash)
      }
      updater.set(materialized, ComposeUiNode.SetModifier)
      // Takes its name and description from HeadType.WIDE.
      restartDeviceHeadSetupWrongHead(
        R.drawable.ic_head_standard,
        c.a(
          HeadType.WIDE.getNameRes(),
          composer,
          0
        ),
        null,
        c.a(
          HeadType.WIDE.getDescriptionRes(),
          composer,
          0
        ),
        composer,
        6,
        4
      )
      composer.endNode()
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>

  @JvmField
  var lambda12: Function2<Composer, Int, Unit> = composableLambdaInstance(
    1685429587, false
  ) { composer: Composer, changed: Int ->
    if (!(changed and 11 == 2 && composer.skipping)) {
      if (isTraceInProgress()) {
        traceEventStart(
          1685429587,
          changed,
          -1,
          "com.pg.victoria.feature.first_treatment.head_setup.ComposableSingletons\$HeadSetupScreenKt.lambda-12.<anonymous> (HeadSetupScreen.kt:546)"
        )
      }
      val type = HeadType.PRECISION
      // Unlike the two lambdas above, this one emits the correct-head content directly, without
      // wrapping it in a Column node.
      restartDeviceHeadSetupCorrectHead(
        R.drawable.ic_head_large,
        c.a(
          type.getNameRes(),
          composer,
          0
        ),
        null,
        c.a(
          type.getDescriptionRes(),
          composer,
          0
        ),
        composer,
        6,
        4
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>

  fun getLambda1(): (Composer, Int) -> Unit = lambda1

  fun getLambda2(): Function3<g0, Composer, Int, Unit> = lambda2

  fun getLambda3(): Function3<g0, Composer, Int, Unit> = lambda3

  fun getLambda4(): Function3<g0, Composer, Int, Unit> = lambda4
}
