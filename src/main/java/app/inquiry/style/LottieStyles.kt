/*
 * Colors and positions image views from style data, mainly Lottie animations whose colors are
 * matched by target color strings parsed with Color.parseColor. Stroke, fill and background colors
 * come from the style, or from theme attributes when there is none. A blend color is derived from
 * fill and background at 0.66 whenever both exist. Styled views are handled at once if laid out,
 * otherwise at the next pre-draw, and the same target groups can instead be rewritten into the
 * animation's JSON. Margins, size and horizontal bias are applied to both local and remote images.
 */
package app.inquiry.style

import app.font.ViewPreDrawUtils
import android.graphics.Color
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.inquiry.layout.MarginApplier
import app.inquiry.util.ColorBlendUtils
import app.inquiry.util.ColorPair
import app.inquiry.util.LottieJsonColors
import app.inquiry.util.ThemeAttributes
import com.jalrador.sdk2.inquiry.network.dto.ui.components.RemoteImage
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.LocalImageComponentStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.PositionType
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView
import org.json.JSONObject

object LottieStyles {

  fun applyWhenLaidOut(
    style: LocalImageComponentStyle?,
    view: ThemeableLottieAnimationView,
    strokeTargets: Array<String>,
    fillTargets: Array<String>,
    blendTargets: Array<String>,
    backgroundTargets: Array<String>
  ) {
    // A laid-out view is styled now; otherwise LottieImageUpdater gets the same arguments and is
    // run at the next pre-draw.
    if (view.isLaidOut) {
      applyLocalImageStyle(
        style,
        view,
        strokeTargets,
        fillTargets,
        blendTargets,
        backgroundTargets
      )
    } else {
      ViewPreDrawUtils.onPreDraw(
        view,
        LottieImageUpdater(
          style,
          view,
          strokeTargets,
          fillTargets,
          blendTargets,
          backgroundTargets
        )
      )
    }
  }

  fun applyLocalImageStyle(
    style: LocalImageComponentStyle?,
    view: ThemeableLottieAnimationView,
    strokeTargets: Array<String>,
    fillTargets: Array<String>,
    blendTargets: Array<String>,
    backgroundTargets: Array<String>
  ) {
    val fillColor = style?.fillColorValue
    val backgroundColor = style?.backgroundColorValue

    // The blend exists only when both fill and background are present; a null style leaves every
    // color null, so no group is applied.
    val blendColor = if (fillColor != null && backgroundColor != null) {
      ColorBlendUtils.blend(0.66f, fillColor, backgroundColor)
    } else {
      null
    }

    applyColorFilters(
      view = view,
      strokeColor = style?.strokeColorValue,
      fillColor = fillColor,
      blendColor = blendColor,
      backgroundColor = backgroundColor,
      strokeTargets = strokeTargets,
      fillTargets = fillTargets,
      blendTargets = blendTargets,
      backgroundTargets = backgroundTargets
    )

    // Margins are applied only when given, while width and height are always passed, possibly as
    // null.
    style?.marginValue?.let { MarginApplier.applyMargins(view, it) }
    MarginApplier.applyWidth(view, style?.widthValue)
    MarginApplier.applyHeight(view, style?.heightValue)

    val layoutParams = view.layoutParams
    val horizontalAlignment = style?.justify?.base?.base

    // Bias is set only on ConstraintLayout params: start maps to 0, center to 0.5 and end to 1.
    if (horizontalAlignment != null && layoutParams is ConstraintLayout.LayoutParams) {
      layoutParams.horizontalBias = when (horizontalAlignment) {
        PositionType.START -> 0.0f
        PositionType.CENTER -> 0.5f
        PositionType.END -> 1.0f
      }
    }
    // Reassigning the params, even unchanged, makes the view request a new layout.
    view.layoutParams = layoutParams
  }

  /**
   * Recolors a Lottie JSON string by replacing colors in the JSON itself, rather than using
   * [ThemeableLottieAnimationView]'s color filter mappings.
   */
  fun recolorLottieJson(
    json: String,
    strokeColor: Int?,
    fillColor: Int?,
    backgroundColor: Int?,
    strokeTargets: Array<String>,
    fillTargets: Array<String>,
    blendTargets: Array<String>,
    backgroundTargets: Array<String>
  ): String {
    // Keys are the parsed target colors, so a target listed in several groups keeps the last
    // write, in the order stroke, fill, background, then blend. Color.parseColor throws
    // IllegalArgumentException on an unparseable target.
    val replacements = mutableMapOf<Int, Int>()

    if (strokeColor != null) {
      strokeTargets.forEach { target ->
        replacements[Color.parseColor(target)] = strokeColor
      }
    }
    if (fillColor != null) {
      fillTargets.forEach { target ->
        replacements[Color.parseColor(target)] = fillColor
      }
    }
    if (backgroundColor != null) {
      backgroundTargets.forEach { target ->
        replacements[Color.parseColor(target)] = backgroundColor
      }
    }

    if (fillColor != null && backgroundColor != null) {
      val blendColor = ColorBlendUtils.blend(
        alpha = 0.66f,
        color1 = fillColor,
        color2 = backgroundColor
      )
      blendTargets.forEach { blendTarget ->
        replacements[Color.parseColor(blendTarget)] = blendColor
      }
    }

    // With no replacements the input is returned unchanged and is never parsed as JSON.
    if (replacements.isEmpty()) {
      return json
    }

    // Channels are scaled to 0..1 and alpha is dropped; a red channel of 128 becomes about 0.502.
    val colorPairs = replacements.map { (original, replacement) ->
      ColorPair(
        oldRed = Color.red(original) / 255.0,
        oldGreen = Color.green(original) / 255.0,
        oldBlue = Color.blue(original) / 255.0,
        newRed = Color.red(replacement) / 255.0,
        newGreen = Color.green(replacement) / 255.0,
        newBlue = Color.blue(replacement) / 255.0
      )
    }

    // The JSON is parsed, recolored in place and serialized again, so a malformed string throws
    // JSONException.
    val jsonObject = JSONObject(json)
    LottieJsonColors.applyColors(jsonObject, colorPairs)
    return jsonObject.toString()
  }

  fun applyLottieStyleOrDefaults(
    style: LocalImageComponentStyle?,
    view: ThemeableLottieAnimationView,
    strokeTargets: Array<String>,
    fillTargets: Array<String>,
    blendTargets: Array<String>,
    backgroundTargets: Array<String>
  ) {
    // Only a present style goes through the laid-out check; theme defaults are applied at once,
    // without margins, size or bias.
    if (style != null) {
      applyWhenLaidOut(style, view, strokeTargets, fillTargets, blendTargets, backgroundTargets)
    } else {
      val defaultStrokeColor = ThemeAttributes.color(view.context, 2130968916)
      val defaultFillColor = ThemeAttributes.color(view.context, 2130968918)
      val defaultBackgroundColor = ThemeAttributes.color(view.context, 2130968923)
      val defaultBlendColor = ColorBlendUtils.blend(
        alpha = 0.66f,
        color1 = defaultFillColor,
        color2 = defaultBackgroundColor
      )

      applyColorFilters(
        view = view,
        strokeColor = defaultStrokeColor,
        fillColor = defaultFillColor,
        blendColor = defaultBlendColor,
        backgroundColor = defaultBackgroundColor,
        strokeTargets = strokeTargets,
        fillTargets = fillTargets,
        blendTargets = blendTargets,
        backgroundTargets = backgroundTargets
      )
    }
  }

  fun applyRemoteImageStyle(
    view: ImageView,
    component: RemoteImage
  ) {
    component.margin?.let { MarginApplier.applyMargins(view, it) }
    MarginApplier.applyWidth(view, component.width)
    MarginApplier.applyHeight(view, component.height)

    val layoutParams = view.layoutParams
    val alignment = component.justification

    // A given justification maps to bias as for local images; params that are not ConstraintLayout
    // ones are left alone in both branches.
    if (alignment != null) {
      if (layoutParams is ConstraintLayout.LayoutParams) {
        layoutParams.horizontalBias = when (alignment) {
          PositionType.START -> 0.0f
          PositionType.CENTER -> 0.5f
          PositionType.END -> 1.0f
        }
      }
    } else {
      // Without a justification, a theme flag picks center over start
      if (layoutParams is ConstraintLayout.LayoutParams) {
        val isCentered = ThemeAttributes.flag(view.context, 2130970017)
        layoutParams.horizontalBias = if (isCentered) 0.5f else 0.0f
      }
    }

    view.layoutParams = layoutParams
  }

  fun applyColorFilters(
    view: ThemeableLottieAnimationView,
    strokeColor: Int?,
    fillColor: Int?,
    blendColor: Int?,
    backgroundColor: Int?,
    strokeTargets: Array<String>,
    fillTargets: Array<String>,
    blendTargets: Array<String>,
    backgroundTargets: Array<String>
  ) {
    // Groups run in the order stroke, fill, blend, background, and a group is skipped when its
    // color is null; each target string is parsed and passed to the view with that group's color.
    if (strokeColor != null) {
      strokeTargets.forEach { strokePath ->
        view.e(Color.parseColor(strokePath), strokeColor)
      }
    }
    if (fillColor != null) {
      fillTargets.forEach { fillPath ->
        view.e(Color.parseColor(fillPath), fillColor)
      }
    }
    if (blendColor != null) {
      blendTargets.forEach { blendPath ->
        view.e(Color.parseColor(blendPath), blendColor)
      }
    }
    if (backgroundColor != null) {
      backgroundTargets.forEach { backgroundPath ->
        view.e(Color.parseColor(backgroundPath), backgroundColor)
      }
    }
  }
}
