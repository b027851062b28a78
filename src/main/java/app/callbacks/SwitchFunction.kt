/*
 * Bundles several unrelated deferred actions into one Function0, chosen by kind, and casts the
 * three untyped arguments differently for each case. Kind 0 loads a captured image file into the
 * review preview, and kind 1 forwards to Braze.i1. Kind 2 binds an e-signature component by
 * loading its prefill image and applying its styles. Kind 3 unchecks a step and detaches its
 * attached view from a file-flow holder. Any other kind logs a Complete button event and sends an
 * action. Passing the wrong argument type for the chosen kind fails with a ClassCastException at
 * the cast.
 */
package app.callbacks

import android.view.View
import android.view.ViewGroup
import app.dispatch2.StateActionHandler
import app.handlers.ActionHandler
import app.imageloader.ImageLoader
import app.imagerequest.ImageViewRequests
import app.imagerequest.LoadRequest
import app.imagesize.Dimension
import app.imagesize.FixedSizeResolver
import app.imagesize.TargetSize
import app.inquiry.binding.ESignatureBinding
import app.inquiry.components.CheckableStep
import app.inquiry.components.ESignatureImageListener
import app.inquiry.components.FileFlowHolder
import app.inquiry.layout.ViewMargins
import app.inquiry.style.TextStyler
import app.inquiry.units.DpConverter
import app.review.ReviewScreenBinding
import app.styling.StyleDefaults
import app.transition.Crossfade
import com.braze.Braze
import com.google.android.gms.internal.measurement.c0_2
import com.jalrador.sdk2.inquiry.network.dto.ui.components.ESignature
import com.jalrador.sdk2.inquiry.steps.ui.components.ESignatureComponent
import com.jalrador.sdk2.inquiry.tracking.model.UiStepButtonType
import inquiry.steps.actions.ActionPayload
import inquiry.steps.actions.UiStepWorkflow
import java.io.File
import kotlin.math.ceil

/**
 * Deferred action selected by [kind]; the three arguments are cast as each case needs them.
 */
class SwitchFunction(
    val secondArg: Any?,
    val firstArg: Any?,
    val thirdArg: Any?,
    val kind: Int,
) : Function0<Any?> {

    /**
     * Fixes kind to 1. The primary constructor's first parameter is secondArg, so braze lands in
     * secondArg.
     */
    constructor(braze: Braze, firstArg: String, thirdArg: String) : this(braze, firstArg, thirdArg, 1)

    override fun invoke(): Any? {
        val third = thirdArg
        val first = firstArg
        val second = secondArg
        when (kind) {
            0 -> {
                // Load the captured file into the preview, sized to the view's width (at most 2000 px).
                val binding = second as ReviewScreenBinding
                // Capped at 2000 px, so a 2400 px wide view requests 2000 px. A zero width, as
                // before the view is measured, skips the load entirely.
                var measuredWidth = binding.previewImage.measuredWidth
                if (measuredWidth > 2000) {
                    measuredWidth = 2000
                }
                if (measuredWidth > 0) {
                    val photoView = binding.previewImage
                    val tag = 2131363641
                    val path = first as String
                    // The path is stored on the view under this resource id tag before the request
                    // is started.
                    photoView.setTag(tag, path)
                    val file = File(path)
                    val context = photoView.context
                    val request = LoadRequest.Builder(context)
                    request.data = file
                    ImageViewRequests.into(request, photoView)
                    if (measuredWidth <= 0) {
                        throw IllegalArgumentException("px must be > 0.")
                    }
                    // Both dimensions come from the capped width, so the image is requested inside
                    // a square; a 1080 px view gives 1080 x 1080.
                    val width = Dimension.Pixels(measuredWidth)
                    if (measuredWidth <= 0) {
                        throw IllegalArgumentException("px must be > 0.")
                    }
                    val height = Dimension.Pixels(measuredWidth)
                    val resize = TargetSize(width, height)
                    request.sizeResolver = FixedSizeResolver(resize)
                    request.cacheKey = path
                    // Enqueued on the ImageLoader passed in as thirdArg, not on a loader built
                    // here.
                    val build = request.build()
                    (third as ImageLoader).enqueue(build)
                }
            }

            1 -> {
                return Braze.i1(second as Braze, first as String, third as String)
            }

            2 -> {
                val eSignature = second as ESignature
                val attributes = eSignature.attributes
                val prefill = attributes?.prefill
                val binding = first as ESignatureBinding
                // With no attributes or no prefill, no image is loaded, but the styling below
                // still applies.
                if (prefill != null) {
                    val itemView = binding.container
                    val context = itemView.context
                    // A new loader is built for this binding, with crossfade transition factories
                    // placed in its extras under ImageViewRequests.transitionKey.
                    val builder = ImageLoader.Builder(context)
                    val slowFade = Crossfade.Factory(200)
                    val extras = builder.extras
                    extras.values.put(ImageViewRequests.transitionKey, slowFade)
                    val quickFade = Crossfade.Factory(100)
                    extras.values.put(ImageViewRequests.transitionKey, quickFade)
                    val imageLoader = builder.build()
                    val context1 = itemView.context
                    val request1 = LoadRequest.Builder(context1)
                    request1.data = prefill
                    // Results go to ESignatureImageListener, which receives the binding three
                    // times plus the component from thirdArg.
                    request1.target = ESignatureImageListener(
                        binding,
                        binding,
                        third as ESignatureComponent,
                        binding
                    )
                    val request = request1.build()
                    imageLoader.enqueue(request)
                }
                val styles = eSignature.styles
                // Every style step is skipped when styles is null. Each individual value is
                // applied only when present, so absent values leave the view's existing look
                // untouched.
                if (styles != null) {
                    TextStyler.applyStyle(
                        binding.placeholderText,
                        styles.inputTextStyle.placeholderTextBasedStyle,
                        StyleDefaults
                    )
                    val backgroundColor = styles.signaturePreviewBackgroundColor
                    val cardView = binding.signatureCard
                    if (backgroundColor != null) {
                        cardView.setCardBackgroundColor(backgroundColor.toInt())
                    }
                    val colorInt = styles.fillColorValue
                    if (colorInt != null) {
                        val color = colorInt.toInt()
                        val drawable = binding.signatureImage.drawable
                        if (drawable != null) {
                            // mutate() is called before tinting so the tint does not change other
                            // drawables that share the same constant state.
                            val drawableInternal = drawable.mutate()
                            if (drawableInternal != null) {
                                drawableInternal.setTint(color)
                            }
                        }
                    }
                    TextStyler.applyStyle(binding.errorText, styles.inputTextStyle.errorTextStyle, StyleDefaults)
                    TextStyler.applyStyle(binding.labelText, styles.inputTextStyle.labelTextBasedStyle, StyleDefaults)
                    val margins = styles.margins
                    if (margins != null) {
                        val root = binding.root
                        ViewMargins.applyMargins(root, margins)
                    }
                    val baseBorderColorValue = styles.inputTextStyle.baseBorderColorValue
                    if (baseBorderColorValue != null) {
                        cardView.setStrokeColor(baseBorderColorValue.toInt())
                    }
                    val borderWidthValue = styles.inputTextStyle.borderWidthValue
                    if (borderWidthValue != null) {
                        // Border width is converted from dp to px and rounded up, so 2.25 px
                        // becomes a 3 px stroke and a fractional width never shrinks to a thinner
                        // line.
                        val roundedMargin = DpConverter.toPx(borderWidthValue.toDouble())
                        cardView.setStrokeWidth(ceil(roundedMargin).toInt())
                    }
                    val borderRadiusValue = styles.inputTextStyle.borderRadiusValue
                    if (borderRadiusValue != null) {
                        // The radius keeps its fractional px value, unlike the stroke width.
                        val margin = DpConverter.toPx(borderRadiusValue.toDouble())
                        cardView.setRadius(margin.toFloat())
                    }
                }
            }

            3 -> {
                val resetManager = second as CheckableStep
                // The step is reset and explicitly unchecked before its view is removed.
                resetManager.reset()
                resetManager.setChecked(false)
                val holder = first as FileFlowHolder
                (holder.content as ViewGroup).removeView(third as View)
                holder.attachedView = null
                holder.attachedComponent = null
            }

            else -> {
                // Reached for kind 4 and every other value outside 0 to 3.
                val handler = second as UiStepWorkflow
                handler.trackingEventsLogger.logUiStepButtonEvent(
                    UiStepButtonType.Complete,
                    componentName = (first as ActionPayload.ActionPayloadItem).componentName,
                )
                (third as ActionHandler.EventPayload).context.sink().send(c0_2.d(handler, StateActionHandler(8)))
            }
        }
        return Unit
    }
}
