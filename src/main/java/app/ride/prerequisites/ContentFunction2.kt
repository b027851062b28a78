/*
 * Packs three unrelated two-argument callbacks into one class that holds four captured values and
 * picks its body by kind. Kind 0 draws the ride-prerequisites progress content, kind 1 submits a
 * captured video file as a government-ID capture, and any other kind wraps content in the Stripe
 * theme. Callers must pass values whose runtime types match the casts of the chosen kind, or
 * invoke throws ClassCastException.
 */
package app.ride.prerequisites

import app.camera2.CameraProperties
import app.compose.util.ComposeUtils
import app.connection.CaptureActions
import app.connection.CaptureState.FinalizingState
import app.connection.CapturedImage.CaptureSource
import app.connection.CapturedImage.Config
import app.connection.CapturedImage.ImageType2
import app.connection.GovernmentIdStep.GovernmentIdStepProps
import app.connection.ImagePath
import app.events.StepEvent.EventPayload
import app.ui.lambdas.VideoCaptureModeResolver
import com.stripe.android.uicore.StripeColors
import com.stripe.android.uicore.StripeShapes
import com.stripe.android.uicore.StripeThemeKt
import com.stripe.android.uicore.StripeTypography
import androidx.compose.runtime.Composer
import java.io.File

// Shared two-argument callback over four captured values; `kind` selects the body.
public class ContentFunction2(
    @JvmField public val first: Any?,
    @JvmField public val second: Any?,
    @JvmField public val third: Any?,
    @JvmField public val fourth: Any?,
    @JvmField public val kind: Int,
) : Function2<Any?, Any?, Any?> {
  /**
   * Builds a kind-0 callback from the screen's state and three handlers; the last argument is
   * ignored and kind is always 0.
   */
  public constructor(
    first: RidePrerequisitesProgressUiState?,
    second: Function0<Unit>?,
    third: Function0<Unit>?,
    fourth: Function0<Unit>?,
    unused: Int,
  ) : this(first as Any?, second as Any?, third as Any?, fourth as Any?, 0)

  public override fun invoke(p1: Any?, p2: Any?): Any? {
    return when (kind) {
      0 -> {
        val args0 = p1 as Composer
        // The changed flags come from ComposeUtils.interleaveBits(1), not from p2, which this
        // branch never reads.
        val changed = ComposeUtils.interleaveBits(1)
        RidePrerequisitesProgressScreen.RidePrerequisitesProgressContent((first as RidePrerequisitesProgressUiState), second as Function0<Unit>, third as Function0<Unit>, fourth as Function0<Unit>, args0, changed)
        Unit
      }
      1 -> {
        val file = p1 as File
        val cameraProperties = p2 as CameraProperties
        val it = first as FinalizingState
        val types = it.images.map { image -> image.imageType() }
        val containsFront = types.contains(ImageType2.FRONT)
        val containsBack = types.contains(ImageType2.BACK)
        val videoPath = file.absolutePath
        val imagePath = listOf(ImagePath(videoPath, "video/*"))
        // The side is chosen from the image types already captured: FRONT and BACK gives
        // FRONT_AND_BACK, only BACK gives BACK, and only FRONT or neither falls back to FRONT.
        val type = if (containsFront && containsBack) {
          ImageType2.FRONT_AND_BACK
        } else if (!containsFront && containsBack) {
          ImageType2.BACK
        } else {
          ImageType2.FRONT
        }
        val cfg = Config(
          imagePath = imagePath,
          type = type,
          collectionId = it.state.collectionId,
          source = CaptureSource.MANUAL
        )
        CaptureActions.submitCapture(
          it,
          second as EventPayload,
          third as GovernmentIdStepProps,
          cfg,
          it.state,
          fourth as VideoCaptureModeResolver,
          cameraProperties,
          false
        )
        Unit
      }
      else -> {
        val args0 = p1 as Composer
        val changed = p2 as Int
        val content = (fourth as Function2<Composer, Int, Unit>)
        // Unlike the other branches, this one returns whatever StripeThemeKt.a returns, and it
        // forwards p2 as the changed flags.
        StripeThemeKt.a((first as StripeColors), (second as StripeTypography), (third as StripeShapes), content, args0, changed)
      }
    }
  }
}
