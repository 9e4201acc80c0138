/*
 * Shows how many device flashes remain as a ring chart with an animated count. The public
 * `FlashesAvailableScreen` reads command and state from the view model, turns a `NavigateBack`
 * command into `navBack`, and passes the state to a stateless screen that draws a top bar and the
 * chart. The chart runs one 0-to-1 progress value over two seconds. That value drives the filled
 * arc, the pointer line and the counting-up remaining number. A two-line fired-flashes label is
 * drawn beside the pointer only after the progress reaches 1.
 */
package com.pg.victoria.feature.settings.flashes_available

import android.graphics.Paint
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommand
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.common.utils.formatter.LocaleFormats
import com.pg.victoria.ui.common.components.BodyText
import com.pg.victoria.ui.common.components.HeadlineText
import com.pg.victoria.ui.common.components.BackButton
import com.pg.victoria.ui.common.components.TitleText
import com.pg.victoria.ui.common.components.TopAppBarWithContent
import com.pg.victoria.ui.theme.backgroundGradient
import kotlin.math.cos
import kotlin.math.sin
import org.koin.androidx.compose.koinViewModel

@Composable
fun FlashesAvailableScreen(
  model: FlashesAvailableViewModel = koinViewModel(),
  navBack: () -> Unit
) {
  val command = model.collectCommand()
  // Keyed on the command, so it reruns only when a new command arrives, and only `NavigateBack`
  // leaves the screen.
  LaunchedEffect(command) {
    if (command != null && command == FlashesAvailableViewModel.Command.Navigation.NavigateBack) {
      navBack()
    }
  }
  // The back click is sent to the view model as an event instead of calling `navBack` directly,
  // and navigation happens when the `NavigateBack` command comes back.
  FlashesAvailableScreen(
    viewState = model.collectStateAsState(),
    onBackClicked = { model.sendEvent(FlashesAvailableEvent.BackClicked) }
  )
}

@Composable
private fun FlashesAvailableScreen(
  viewState: FlashesAvailableViewModel.State,
  onBackClicked: () -> Unit
) {
  Column(
    modifier = Modifier
      .fillMaxSize()
      .background(
        brush = Brush.verticalGradient(MaterialTheme.colors.backgroundGradient)
      )
  ) {
    // The same string serves as the accessibility pane title and as the visible title.
    val screenTitle = stringResource(R.string.home_device_flashes)
    TopAppBarWithContent(
      modifier = Modifier
        .fillMaxWidth()
        .semantics { paneTitle = screenTitle },
      navigationIcon = {
        BackButton(
          tint = MaterialTheme.colors.onPrimary,
          onClick = onBackClicked
        )
      },
      centeredContent = {
        TitleText(
          text = screenTitle,
          color = MaterialTheme.colors.onPrimary
        )
      }
    )

    // A vertical bias of -0.7 centres the chart horizontally and places it near the top, between
    // the top edge and the centre.
    Box(
      modifier = Modifier
        .fillMaxSize(),
      contentAlignment = BiasAlignment(0f, -0.7f)
    ) {
      PieFlashesAvailable(
        firedFlashes = viewState.firedFlashes
      )
    }
  }
}

@Composable
private fun PieFlashesAvailable(
  modifier: Modifier = Modifier,
  graphSize: Dp = 240.dp,
  maxFlashes: Int = 400_000,
  firedFlashes: Int
) {
  // Compose measures arc angles clockwise from 3 o'clock, so 270 starts the arc at 12 o'clock.
  val startAngle = 270f
  BoxWithConstraints(
    modifier = modifier
  ) {
    val canvasWidth = maxWidth
    // The canvas is 1.5 times the ring size (240dp gives 360dp), which leaves room above and below
    // the ring for the label.
    val canvasHeight = graphSize + graphSize / 2
    val context = LocalContext.current
    // For example, 100,000 fired out of 400,000 leaves 300,000.
    val remaining = maxFlashes - firedFlashes
    val circleBrushColor = MaterialTheme.colors.surface
    val circleBackgroundColor = circleBrushColor.copy(alpha = 0.57f)
    // The sweep is the fired share of a full turn, so 100,000 fired gives 90 degrees. Any value of
    // 359 or more, including a count over the maximum, snaps to 360 so the ring closes fully.
    val drawnSweepAngle: Float =
      firedFlashes.times(360f).div(maxFlashes).takeIf { it < (360f - 1f) } ?: 360f
    // The animatable is remembered and is the effect key, so the 0-to-1 animation runs once when
    // the chart enters composition and not on every recomposition.
    val animateFloat = remember {
      Animatable(0f)
    }
    LaunchedEffect(
      key1 = animateFloat,
      block = {
        animateFloat.animateTo(
          targetValue = 1f,
          animationSpec = tween(
            durationMillis = 2_000,
            easing = LinearEasing
          )
        )
      }
    )
    // The arc diameter is `graphSize` minus the 28dp stroke, so the stroke's outer edge fits
    // inside `graphSize`: 240dp gives a 106dp radius centred on the canvas. A full ring is drawn
    // first, and the `SrcIn` arc then tints only pixels the ring already covers. The pointer runs
    // from the ring's inner edge to 0.75 stroke widths past its centre line, at the sweep angle
    // minus 90 degrees, which is the arc's end point (a 90-degree sweep points at 3 o'clock).
    Canvas(
      // Alpha below 1 renders into an offscreen layer, so the arc's blend mode only affects the chart
      modifier = Modifier
        .fillMaxWidth()
        .height(canvasHeight)
        .graphicsLayer(alpha = 0.99f),
      onDraw = {
        fun computeX(
          centerX: Float,
          radius: Float,
          angle: Double
        ): Float {
          // Converts a polar point to canvas coordinates. The angle is in radians, and because the
          // y axis points down, positive angles turn clockwise.
          return (centerX + radius.times(cos(angle))).toFloat()
        }

        fun computeY(
          centerY: Float,
          radius: Float,
          angle: Double
        ): Float {
          // `sin` of a positive angle moves the point down the screen, matching `drawArc`'s
          // clockwise direction.
          return (centerY + radius.times(sin(angle))).toFloat()
        }

        val arcStrokeWidth = 28.dp
        val stroke = Stroke(
          width = arcStrokeWidth.toPx()
        )
        val arcSize = graphSize.toPx() - arcStrokeWidth.toPx()
        val arcRadius = arcSize / 2
        val arcCenter = Offset(
          x = (canvasWidth / 2f).toPx(),
          y = (canvasHeight / 2f).toPx()
        )

        val animatedSweepAngle = drawnSweepAngle * animateFloat.value
        drawCircle(
          brush = SolidColor(circleBrushColor),
          radius = arcRadius,
          center = arcCenter,
          style = stroke
        )
        drawArc(
          color = circleBackgroundColor,
          startAngle = startAngle,
          sweepAngle = animatedSweepAngle,
          useCenter = false,
          topLeft = Offset(
            x = arcCenter.x - (graphSize / 2f).toPx() + arcStrokeWidth.toPx() / 2f,
            y = arcCenter.y - (graphSize / 2f).toPx() + arcStrokeWidth.toPx() / 2f
          ),
          size = Size(arcRadius * 2f, arcRadius * 2f),
          style = stroke,
          blendMode = BlendMode.SrcIn
        )
        val dotRadius = arcRadius - arcStrokeWidth.toPx() / 2
        val dotStrokeRadius = arcRadius + arcStrokeWidth.toPx().times(0.75f)

        val centralSegmentAngle = animatedSweepAngle - 90
        val centralSegmentAngleRad = centralSegmentAngle * (Math.PI / 180)

        val dotStrokeCenter = Offset(
          computeX(arcCenter.x, dotStrokeRadius, centralSegmentAngleRad),
          computeY(arcCenter.y, dotStrokeRadius, centralSegmentAngleRad)
        )
        val dotCenter = Offset(
          computeX(arcCenter.x, dotRadius, centralSegmentAngleRad),
          computeY(arcCenter.y, dotRadius, centralSegmentAngleRad)
        )
        drawLine(
          brush = SolidColor(circleBrushColor),
          start = dotStrokeCenter,
          end = dotCenter,
          strokeWidth = 4f
        )
        if (animateFloat.value == 1f) {
          // The exact 1f check holds the label back until the animation has finished. Colours come
          // from resources as ints because the label is drawn with native `Paint`.
          drawFiredFlashesLabel(
            firedFlashesString = context.getString(R.string.common_flashes),
            firedFlashes = firedFlashes,
            sweepAngle = animatedSweepAngle,
            positionX = dotStrokeCenter.x,
            positionY = dotStrokeCenter.y,
            color = context.getColor(R.color.colorTextWhite)
          )
        }
      }
    )

    // Merging descendants lets accessibility services read the remaining count and the maximum as
    // a single item.
    Column(
      modifier = Modifier
        .align(Alignment.BottomCenter)
        .semantics(mergeDescendants = true) {},
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // The count rises with the progress value, so 300,000 remaining shows 150,000 at half-way.
      // `toInt` truncates the fractions.
      HeadlineText(
        text = LocaleFormats.numberFormat.format((remaining * animateFloat.value).toInt()),
        color = MaterialTheme.colors.onPrimary

      )
      // The maximum is formatted with the same locale number format as the counts.
      BodyText(
        text = stringResource(
          R.string.flashes_available_max_count,
          LocaleFormats.numberFormat.format(
            maxFlashes
          )
        ),
        color = MaterialTheme.colors.onPrimary

      )
    }

  }
}

/**
 * Draws the formatted count above the word label, in raw pixels on the native canvas, placed
 * relative to the outer end of the pointer.
 */
private fun DrawScope.drawFiredFlashesLabel(
  firedFlashesString: String,
  firedFlashes: Int,
  sweepAngle: Float,
  positionX: Float,
  positionY: Float,
  color: Int
) {
  val textSize: Float = 10.sp.toPx()
  // This covers two lines of text plus the 10px line gap. It lifts the whole label above the
  // pointer in the fallback placement.
  val textHeight: Float = textSize + textSize + 10f
  val firedFlashesNumberString =
    LocaleFormats.numberFormat.format(firedFlashes)
  val firedFlashesTextPaint: Paint = Paint().apply {
    this.textSize = textSize
    this.textAlign = android.graphics.Paint.Align.LEFT
    this.color = color
  }
  val firedFlashesNumberTextPaint: Paint = Paint().apply {
    this.textSize = textSize
    this.textAlign = android.graphics.Paint.Align.LEFT
    this.color = color
  }
  val labelWidthPadding = 10f
  // This is the wider of the two strings plus 10px, used to right-align the label when it sits to
  // the left of the pointer.
  val maxTextWidth: Float = listOf(
    firedFlashesTextPaint.measureText(firedFlashesString),
    firedFlashesNumberTextPaint.measureText(firedFlashesNumberString)
  ).maxOrNull()?.plus(labelWidthPadding) ?: 0f
  // Ranges are checked in order, so a sweep of 225 takes the left-side case and 135 takes the
  // bottom case. The 225–330 range puts the label left of the pointer, and 315–330 also raises it
  // one text line. The 135–225 range drops it 50px below, and 68–135 shifts it 10px right. Other
  // sweeps, near the top of the ring, place it above the pointer.
  val shiftX = 10f
  val bigShiftDownY = 50f

  // Place the label beside the dot depending on where the sweep ends on the circle
  val (horizontalOffset, verticalOffset) = when (sweepAngle) {
    in 225f..330f -> listOf(
      positionX - maxTextWidth,
      if (sweepAngle in 315f..330f) positionY - textSize else positionY
    )

    in 135f..225f -> listOf(positionX, positionY + bigShiftDownY)
    in 68f..135f -> listOf(positionX + shiftX, positionY)
    else -> listOf(positionX, positionY - textHeight)
  }

  // `drawText` treats y as the baseline, so the number's baseline sits at `verticalOffset`.
  drawContext.canvas.nativeCanvas.drawText(
    firedFlashesNumberString,
    horizontalOffset,
    verticalOffset,
    firedFlashesNumberTextPaint
  )
  // The word line sits one text size plus the 10px gap below the number's baseline.
  drawContext.canvas.nativeCanvas.drawText(
    firedFlashesString,
    horizontalOffset,
    verticalOffset + textSize + 10f,
    firedFlashesTextPaint
  )
}
