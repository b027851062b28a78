/*
 * Implements one Function1 whose behaviour is fixed by the integer kind chosen at construction.
 * Each branch casts the captured context and the argument p1 to the types it expects and runs one
 * small callback, so a caller must pair each kind with matching types or the cast throws
 * ClassCastException. The branches cover offset resolution, quiz answer highlighting, child
 * placement, view-model creation, cancellation mapping, location-permission results, border
 * drawing in a CacheDrawScope, semantics, date selection, pass-through calls into static helpers,
 * workflow fallback, serializer descriptors, and WebView commands for any kind outside 0 to 16.
 * Each call returns the value of its branch's last expression.
 */
package app.actions3

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.foundation.o_2
import androidx.compose.foundation.p_2
import androidx.compose.foundation.q_2
import androidx.compose.foundation.r
import androidx.compose.foundation.s_2
import androidx.compose.foundation.t_2
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.n1
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSimple
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import app.connection.CaptureUi
import app.connection.ConnectionState
import com.braze.BrazeUser
import com.braze.ui.UserJavascriptInterfaceBase
import com.fullstory.FS
import com.stripe.android.link.verification.DefaultLinkInlineInteractor
import com.stripe.android.link.verification.LinkInlineState
import com.stripe.android.link.verification.VerificationState
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.shoppay.ShopPayActivity
import com.stripe.android.ui.core.elements.CvcController
import com.stripe.android.uicore.elements.SectionSingleFieldElement
import com.stripe.android.uicore.forms.FormFieldEntry
import connectionerror.ConnectionErrorRetry
import contentdraw.DispatchAction3
import app.compose3.ViewModelFactory
import io.primer.android.errors.data.exception.PaymentMethodCancelledException
import io.primer.android.payments.core.status.domain.model.AsyncStatusParams
import io.bratavo.common.data.backend.BackendConnectionException
import io.bratavo.common.data.backend.UnexpectedBackendException
import io.bratavo.voi.obneVel.AnswerType
import io.bratavo.voi.obneVel.QuizQuestion
import io.bratavo.voi.view.NetworkAndServerErrorView
import io.bratavo.voi.web.WebViewFragment
import io.bratavo.voi.web.WebViewState
import kotlinx.coroutines.flow.update
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import location.LocationViewModel
import outlinefill.OutlineFillDispatcher
import pathdraw.DispatchAction2
import paymentargs.card.StripeArgs
import results.Result2
import retry.ErrorRetry
import serializers.NamedSubclassSerializer
import servererror.GenericErrorRetry
import unexpectederror.UnexpectedErrorRetry
import app.ui.lambdas.VideoCaptureModeResolver
import workflow.action.ActionScope
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.min

/**
 * kind is not validated at construction, so any unknown value, negative ones included, reaches the
 * WebView command branch instead of failing.
 */
class ActionDispatcher(val context: Any?, val kind: Int): Function1<Any?, Any?> {
  /**
   * Nothing is kept between calls except what the border branch stores on its style object.
   */
  override fun invoke(p1: Any?): Any? {
    return when (kind) {
      0 -> {
        val it = p1 as Offset
        val target = context as ApiCallFunction9
        // The offset is resolved together with offsetState and offsetBounds read from the target
        // itself, so the result depends on the target's current state.
        target.resolveOffset(target.offsetState, it, target.offsetBounds)
      }
      // Returns a new list of copies in which only questions whose id equals the context
      // question's id get HIGHLIGHTED_CORRECT and every other question is reset to DEFAULT. An
      // empty list gives an empty list, and several entries sharing that id would all be
      // highlighted.
      1 -> (p1 as List<QuizQuestion>).map { item ->
        val questionCorrectAnswer = context as QuizQuestion
        val answerType = if (item.id == questionCorrectAnswer.id) AnswerType.HIGHLIGHTED_CORRECT else AnswerType.DEFAULT
        item.copy(answerType = answerType)
      }
      2 -> {
        val placementScope = p1 as Placeable.PlacementScope
        val placeable = context as Placeable
        with(placementScope) {
          // placeRelative at the origin mirrors horizontally in right-to-left layouts.
          placeable.placeRelative(0, 0)
        }
      }
      3 -> {
        val viewModelFactory = p1 as ViewModelFactory
        val stripeArgs = context as StripeArgs
        // The three StripeArgs fields are passed in this order, and whatever create returns
        // becomes the result of invoke.
        viewModelFactory.create(stripeArgs.apiKey, stripeArgs.cardName, stripeArgs.cardNumber)
      }
      4 -> {
        val throwable = p1 as Throwable
        // Only coroutine cancellation is translated into PaymentMethodCancelledException built
        // from the context's field b. Every other throwable is rethrown unchanged, so this branch
        // never returns normally.
        if (throwable is CancellationException)
          throw PaymentMethodCancelledException((context as AsyncStatusParams).b)
        else throw throwable
      }
      5 -> {
        val permissionResult = p1 as LocationViewModel.PermissionResult
        val vm = context as LocationViewModel
        // A permission name other than fine or coarse location leaves both flags untouched, but
        // the steps below still run.
        when (permissionResult.permission.name) {
          ACCESS_FINE_LOCATION -> vm.mutableUiState.update { it.copy(hasPermissionFine = permissionResult.granted) }
          ACCESS_COARSE_LOCATION -> vm.mutableUiState.update { it.copy(hasPermissionCoarse = permissionResult.granted) }
        }
        // A pending enable request is served once. enable is called only while the settings
        // manager reports disabled, and the flag is cleared afterwards either way, so a later
        // permission result will not retry it.
        if (vm.pendingLocationEnable && !vm.settingsManager.isEnabled()) {
          vm.settingsManager.enable()
          // isEnabled is read again after enable instead of assuming that the call succeeded.
          vm.mutableUiState.update { it.copy(notificationsEnabled = vm.settingsManager.isEnabled()) }
        }
        vm.pendingLocationEnable = false
        // locationStatus is read after the updates above, so the tracker starts only if the new
        // state gives HAS_PERMISSION_AND_TURNED_ON. Other statuses leave the tracker as it is.
        when (vm.uiState.value.locationStatus) {
          LocationViewModel.LocationStatus.HAS_PERMISSION_AND_TURNED_ON -> vm.locationTracker.start()
          else -> { }
        }
        // refreshState runs last so that it sees every flag updated above.
        vm.refreshState()
        Unit
      }
      6 -> {
        val cacheDrawScope = p1 as CacheDrawScope
        val style = context as t_2
        with(cacheDrawScope) {
          // Converts style.d from dp to pixels with the draw scope's density.
          val strokeWidth = with(this) { style.d.toPx() }

          // A negative width or a zero-sized box skips all border work and takes the else at the
          // end of this branch.
          if (strokeWidth >= 0f && size.minDimension > 0f) {
            // A zero dp width still draws a one-pixel line. Other widths round up to whole pixels,
            // so 2.3px becomes 3px.
            val strokeWidthPx = if (style.d == 0.dp) {
              1.0f
            } else {
              ceil(strokeWidth)
            }

            // The stroke is clamped to half the smaller side, rounded up. On a 10×6 box a 5px
            // stroke becomes min(5, 3) = 3.
            val strokeWidth = min(strokeWidthPx, ceil(size.minDimension / 2))
            val halfStroke = strokeWidth / 2
            val topLeft = Offset(halfStroke, halfStroke)
            val borderSize = Size(
              size.width - strokeWidth,
              size.height - strokeWidth
            )
            // Set when the two opposite strokes would overlap: 3px strokes in a 5px-high box give
            // 6 > 5, and the shape is then filled instead of stroked.
            val fillArea = (strokeWidth * 2 > size.minDimension)
            // The outline type produced for the current size and layout direction decides which of
            // the three cases below draws the border.
            val borderData = style.f.createOutline(size, layoutDirection, cacheDrawScope)

            when (borderData) {
              is Outline.Generic -> {
                val borderColor = style.e
                if (fillArea) {
                  // When the strokes meet, the whole outline is handed on with the brush, and no
                  // offscreen bitmap is built.
                  onDrawWithContent(OutlineFillDispatcher(5, borderData, borderColor))
                } else {
                  val adjustedFillColor: ColorFilter?
                  val adjustedBlendMode: ImageBitmapConfig
                  // A solid colour is rendered into an alpha-only bitmap at full opacity, and a
                  // tint filter carrying that colour is passed on with the bitmap. Any other brush
                  // needs an ARGB bitmap and gets no filter.
                  when (borderColor) {
                    is SolidColor -> {
                      adjustedBlendMode = ImageBitmapConfig.Alpha8
                      adjustedFillColor = ColorFilter.tint(borderColor.value.copy(alpha = 1.0f))
                    }
                    else -> {
                      adjustedFillColor = null
                      adjustedBlendMode = ImageBitmapConfig.Argb8888
                    }
                  }
                  val borderInnerRect = borderData.path.getBounds()
                  // style.c is created on first use and kept on the style, so the bitmap, canvas,
                  // draw scope and path assigned into it are reused on later redraws.
                  if (style.c == null) {
                    style.c = o_2()
                  }
                  val rectBasedBorderCache = style.c!!
                  // Mask path: the bounding rectangle minus the outline itself
                  val rectPath = rectBasedBorderCache.d ?: Path().also { rectBasedBorderCache.d = it }
                  // The shared path is reset before reuse so that shapes from a previous draw do
                  // not pile up.
                  rectPath.reset()
                  rectPath.addRect(borderInnerRect)
                  val shape = borderData.path
                  rectPath.op(rectPath, shape, PathOperation.Difference)
                  val imageRef = Ref.ObjectRef<ImageBitmap>()
                  // Each side of the bounds is rounded up, so a 40.2×19.5 outline needs a 41×20
                  // bitmap.
                  val sourceSize = IntSize(
                    ceil(borderInnerRect.right - borderInnerRect.left).toInt(),
                    ceil(borderInnerRect.bottom - borderInnerRect.top).toInt()
                  )
                  val borderCache = style.c!!
                  var cornerBuffer = borderCache.a
                  var imageCanvas = borderCache.b
                  val existingConfig = cornerBuffer?.config
                  // An existing ARGB_8888 bitmap is accepted for either brush type. An alpha-only
                  // bitmap is reused only when the alpha config is the one wanted.
                  val bufferAvailable = existingConfig == ImageBitmapConfig.Argb8888 || existingConfig == adjustedBlendMode
                  // The cached bitmap and canvas are rebuilt when either one is missing, when it
                  // is smaller than the outline bounds, or when its config can't be reused.
                  if (cornerBuffer == null || imageCanvas == null ||
                    sourceSize.width > cornerBuffer.width ||
                    sourceSize.height > cornerBuffer.height ||
                    !bufferAvailable
                  ) {
                    // A new bitmap is sized exactly to the current bounds, while reuse only
                    // requires the old one to be at least as large. A shrinking outline therefore
                    // keeps the larger bitmap.
                    val newBuffer = ImageBitmap(sourceSize.width, sourceSize.height, adjustedBlendMode)
                    cornerBuffer = newBuffer
                    borderCache.a = newBuffer
                    imageCanvas = Canvas(newBuffer)
                    borderCache.b = imageCanvas
                  }
                  val canvasDrawScope = borderCache.c ?: CanvasDrawScope().also { borderCache.c = it }
                  val targetSize = sourceSize.toSize()
                  // Draw the stroked outline offscreen, then clear everything outside the outline
                  canvasDrawScope.draw(cacheDrawScope, layoutDirection, imageCanvas, targetSize) {
                    // The reused bitmap is cleared first because it may still hold pixels from an
                    // earlier outline.
                    drawRect(color = Color.Black, size = targetSize, blendMode = BlendMode.Clear)
                    translate(-borderInnerRect.left, -borderInnerRect.top) {
                      // The stroke is drawn at twice the width because it is centred on the path.
                      // Once the outside is cleared, only the inner half remains, which has the
                      // intended width.
                      drawPath(borderData.path, borderColor, style = Stroke(strokeWidth * 2))
                      // The mask is scaled by (w+1)/w and (h+1)/h of the scope size, about one
                      // extra pixel, so a 100px width scales by 1.01.
                      val newWidth = (size.width + 1) / size.width
                      val widthScale = (size.height + 1) / size.height
                      scale(newWidth, widthScale) {
                        drawPath(rectPath, borderColor, blendMode = BlendMode.Clear)
                      }
                    }
                  }
                  // prepareToDraw runs after rendering finishes. The Ref then carries the bitmap
                  // into the draw callback created on the next line.
                  cornerBuffer.prepareToDraw()
                  imageRef.element = cornerBuffer
                  onDrawWithContent(s_2(borderInnerRect, imageRef, sourceSize, adjustedFillColor))
                }
              }
              is Outline.Rounded -> {
                val brush = style.e
                val outline = borderData.roundRect
                // A simple round rect, with all corners sharing one radius, is passed on as a
                // single stroke with the half-stroke inset, top-left offset and reduced size
                // computed above.
                when (outline.isSimple) {
                  true -> {
                    val cornerRadius = outline.topLeftCornerRadius
                    val rectDrawStyle = Stroke(strokeWidth)
                    onDrawWithContent(r(fillArea, brush, cornerRadius, halfStroke, strokeWidth, topLeft, borderSize, rectDrawStyle))
                  }
                  else -> {
                    if (style.c == null) {
                      style.c = o_2()
                    }
                    val rectBasedBorderCache = style.c!!
                    // For uneven corners the path is the full rounded rect. Unless fillArea is
                    // set, an inner rounded rect inset by the stroke on every side is subtracted
                    // from it, with each corner radius first passed through q_2.c with the stroke
                    // width.
                    val borderOutlineCache = (rectBasedBorderCache.d ?: Path().also { rectBasedBorderCache.d = it }).apply {
                      reset()
                      addRoundRect(outline)
                      if (!fillArea) {
                        val border = Path()
                        val right = (outline.width - strokeWidth)
                        val bottom = (outline.height - strokeWidth)
                        val topLeftRadius = q_2.c(outline.topLeftCornerRadius, strokeWidth)
                        val topRightRadius = q_2.c(outline.topRightCornerRadius, strokeWidth)
                        val bottomLeftRadius = q_2.c(outline.bottomLeftCornerRadius, strokeWidth)
                        val bottomRightRadius = q_2.c(outline.bottomRightCornerRadius, strokeWidth)
                        border.addRoundRect(RoundRect(strokeWidth, strokeWidth, right, bottom, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius))
                        op(this, border, PathOperation.Difference)
                      }
                    }
                    onDrawWithContent(DispatchAction2(1, borderOutlineCache, brush))
                  }
                }
              }
              is Outline.Rectangle -> {
                val fillBrush = style.e
                // Filling covers the whole size from the origin. Stroking is inset by half the
                // stroke so it stays inside the bounds: a 4px stroke on 100×50 draws at (2,2) with
                // size 96×46.
                val rectTopLeft = if (fillArea) Offset.Zero else topLeft
                val rectSize = if (fillArea) size else borderSize
                val fillAreactOffset = if (fillArea) Fill else Stroke(strokeWidth)
                onDrawWithContent(p_2(fillBrush, rectTopLeft, rectSize, fillAreactOffset))
              }
            }
          } else onDrawWithContent(DispatchAction3(7))
        }
      }
      7 -> {
        val semanticsReceiver = p1 as SemanticsPropertyReceiver
        val validationResponseState = context as MutableState<*>
        when {
          (validationResponseState.value as CharSequence).isNotBlank() -> semanticsReceiver.set(SemanticsProperties.L, validationResponseState.value as String)
        }
        Unit
      }
      8 -> {
        val selection = p1 as n1
        (context as DatePickerState).f(selection.a())
        Unit
      }
      // Kinds 9 to 13 pass the context and argument straight to static helpers and return their
      // results unchanged.
      9 -> DefaultLinkInlineInteractor.k(context as VerificationState.Render2FA, p1 as LinkInlineState)
      10 -> StripeApiRepository.g(context as StripeApiRepository, p1 as Result2)
      11 -> ShopPayActivity.y(context as ShopPayActivity, p1 as WebView)
      12 -> CvcController.b(context as CvcController, p1 as String)
      13 -> SectionSingleFieldElement.a(context as SectionSingleFieldElement, p1 as FormFieldEntry)
      14 -> {
        val actionScope = p1 as ActionScope<Any?, Any?>
        // A fallback state, if one exists, replaces the current state with isFallback set. Only
        // when there is none is an output event emitted, and the autoStart prop chooses which
        // event.
        val connectionState = actionScope.state as ConnectionState
        val fallbackState = connectionState.fallbackState()
        // The context may be null. reset runs only when it is present, and it runs before the
        // fallback check.
        val govIdAutoStart = context as VideoCaptureModeResolver?
        govIdAutoStart?.reset()
        if (fallbackState == null) {
          val props = actionScope.props as CaptureUi.GovernmentIdStepProps
          if (props.autoStart) actionScope.setOutput(CaptureUi.CaptureUiEvents.Ready)
          else actionScope.setOutput(CaptureUi.CaptureUiEvents.ActionTrigger)
        } else actionScope.state = fallbackState.also { it.isFallback = true }
        Unit
      }
      15 -> UserJavascriptInterfaceBase.r(context as String, p1 as BrazeUser)
      16 -> {
        val builder = p1 as ClassSerialDescriptorBuilder
        (context as NamedSubclassSerializer).serializersByName.entries.forEach {
          builder.element(it.key as String, (it.value as KSerializer<*>).descriptor, emptyList(), false)
        }
      }
      else -> {
        val command = p1 as WebViewState.Command
        val fragment = context as WebViewFragment
        when (command) {
          is WebViewState.Command.StartLoading -> {
            val headers = mutableMapOf<String, String>()
            // A token, when present, is sent both as a request header and as a cookie for the
            // target URL. Content-Type is always set to JSON.
            command.accessToken?.let { headers["X-Access-Token"] = it }
            headers["Content-Type"] = "application/json"
            command.accessToken?.also { token ->
              CookieManager.getInstance().setCookie(command.url, "X-Access-Token=$token")
            }
            fragment.binding.webView.apply {
              FS.trackWebView(this)
              loadUrl(command.url, headers)
            }
          }
          is WebViewState.Command.ShowErrorView -> {
            val errorHelper = fragment.errorHelper
            val error = command.error
            // This single ErrorRetry is shared by every error type below, and each type wraps it
            // together with the error helper in its own retry listener.
            val retry = ErrorRetry(fragment, 16)
            val container = errorHelper.container as FrameLayout
            val retryListener: () -> Unit
            val titleRes: Int
            val messageRes: Int
            // Unexpected backend errors and all other unknown errors use the same title resource
            // but different messages. Connection errors get their own title and message.
            when (error) {
              is UnexpectedBackendException -> {
                retryListener = UnexpectedErrorRetry(9, errorHelper, retry)
                titleRes = 2132020472
                messageRes = 2132021440
              }
              is BackendConnectionException -> {
                retryListener = ConnectionErrorRetry(11, errorHelper, retry)
                titleRes = 2132018921
                messageRes = 2132018185
              }
              else -> {
                retryListener = GenericErrorRetry(8, errorHelper, retry)
                titleRes = 2132020472
                messageRes = 2132017703
              }
            }
            // The view is attached before it is configured. Both blocks below do nothing if
            // errorView is still null after attach.
            errorHelper.attach(container)
            (errorHelper.errorView as NetworkAndServerErrorView?)?.let { view ->
              view.onRetry = retryListener
              view.binding.titleText.setText(titleRes)
              view.binding.messageText.setText(messageRes)
            }
            (errorHelper.errorView as NetworkAndServerErrorView?)?.let { view ->
              view.binding.loadingIndicator.visibility = View.GONE
              view.binding.retryButton.visibility = View.VISIBLE
            }
          }
          is WebViewState.Command.Idle -> {
            val errorHelper = fragment.errorHelper
            val container = errorHelper.container as FrameLayout
            // Idle removes the error view from the container and clears the helper's reference, so
            // the helper no longer holds the removed view.
            container.removeView(errorHelper.errorView as NetworkAndServerErrorView?)
            errorHelper.errorView = null
          }
        }
        Unit
      }
    }
  }
}
