/*
 * Builds the review screen for a file the user picked. It sets the title, the message and two
 * button labels with their clicks, and then shows one of two things: the picture, loaded through
 * the rendering's image loader, or the file name. The optional styles are laid on top of that. The
 * companion object is the ViewFactory: it inflates the binding, builds one renderer per view and
 * lets the workflow library call showRendering with each new rendering. A style value that is
 * absent is skipped rather than reset, so whatever an earlier rendering set for it stays.
 */
package app.dispatch3

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import app.connection.ActionHolder
import app.font.applyPaddingFlags
import app.font.setTextOrHide
import app.helpers.AppUtils
import app.image.result.toPaddingRect
import app.inquiry.style.applyPrimaryButtonStyle
import app.inquiry.style.applySecondaryButtonStyle
import app.inquiry.style.applyTextStyle
import coil3.asImage
import coil3.request.ImageRequest
import coil3.request.target
import com.squareup.workflow1.ui.LayoutRunner
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewFactory
import com.squareup.workflow1.ui.WorkflowUiExperimentalApi
import com.jalrador.sdk2.inquiry.governmentid.databinding.Pi2GovernmentidReviewSelectedImageBinding
import navigation.bar.NavigationBarBinder
import rk.bindErrorMessage
import rk.toPx
import java.io.File
import kotlin.reflect.KClass

@OptIn(WorkflowUiExperimentalApi::class)
class SelectedImageReviewRenderer(
  private val binding: Pi2GovernmentidReviewSelectedImageBinding,
) : LayoutRunner<ActionHolder.ReviewSelectedImageScreen> {

    init {
        applyPaddingFlags(15, binding.root)
    }

    override fun showRendering(
      rendering: ActionHolder.ReviewSelectedImageScreen,
      viewEnvironment: ViewEnvironment,
    ) {
        binding.j.setTextOrHide(rendering.title)
        binding.b.text = rendering.message

        binding.k.apply {
            text = rendering.confirmButtonText
            // Each call installs a new listener that captures this rendering, so a click reaches
            // the handler of the latest rendering shown.
            setOnClickListener { rendering.onConfirmClick() }
        }
        binding.c.apply {
            text = rendering.chooseAnotherButtonText
            setOnClickListener { rendering.onChooseAnotherClick() }
        }

        val imageFile = File(rendering.filePath)

        // Only the image bounds are decoded here, to size the placeholder.
        val bitmapOptions = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        // With inJustDecodeBounds set, the call returns null and fills only outWidth and
        // outHeight. If the file cannot be decoded, both are set to -1.
        BitmapFactory.decodeFile(rendering.filePath, bitmapOptions)

        val mimeType = rendering.mimeType
        // A type such as image/png takes the image branch. Anything else, such as application/pdf,
        // hides binding.g and shows rendering.fileName in binding.f.
        if (mimeType.startsWith("image/")) {
            val imageView = binding.g
            imageView.visibility = View.VISIBLE
            binding.e.visibility = View.GONE
            binding.f.visibility = View.GONE
            val requestBuilder = ImageRequest.Builder(imageView.context)
                .data(imageFile)
                .target(imageView)
            // Transparent placeholder with the size of the selected image.
            val placeholder = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // The placeholder reports the picture's own size, e.g. 1200 by 900, as its
                // intrinsic size while the real image loads.
                setSize(bitmapOptions.outWidth, bitmapOptions.outHeight)
                setColor(Color.TRANSPARENT)
            }
            val request = requestBuilder
                .placeholder(placeholder.asImage())
                .build()
            // The request runs asynchronously, and the loader puts the result into the target view
            // when it finishes.
            rendering.imageLoader.enqueue(request)
        } else {
            binding.g.visibility = View.GONE
            binding.e.visibility = View.VISIBLE
            binding.f.visibility = View.VISIBLE
            binding.f.text = rendering.fileName
        }

        val styles = rendering.styles
        // Back and cancel go through lambdas on this rendering. When styles is null, null is
        // passed for both the padding and the title style.
        NavigationBarBinder.bind(
          rendering.navigationState,
          { rendering.onBack() },
          { rendering.onCancel() },
          binding.h,
          binding.root,
          styles?.toPaddingRect(),
          rendering.navigationOptions,
          styles?.navBarTitleStyleValue,
        )

        binding.k.setIsLoading(rendering.isLoading)
        bindErrorMessage(binding.root, rendering.error, rendering.onErrorDismissed)

        // The colour is applied first and is also handed to AppUtils.notifyCallback.
        styles?.backgroundColorValue?.toInt()?.let { backgroundColor ->
            binding.root.setBackgroundColor(backgroundColor)
            AppUtils.notifyCallback(viewEnvironment, binding.root.context, backgroundColor)
        }

        // This runs after the colour, so a drawable returned by loadBackgroundDrawable replaces
        // the plain colour set above. A null result leaves the colour in place.
        styles?.let { AppUtils.loadBackgroundDrawable(it, binding.root.context) }?.let { drawable ->
            binding.root.background = drawable
        }

        styles?.headerButtonColorValue?.let { tintColor ->
            binding.h.setControlsColor(tintColor.toInt())
        }

        styles?.titleStyleValue?.let { style ->
            binding.j.applyTextStyle(style, emptySet())
        }

        styles?.textStyleValue?.let { bodyTextStyle ->
            binding.b.applyTextStyle(bodyTextStyle, emptySet())
        }

        styles?.buttonPrimaryStyleValue?.let { primaryButtonStyle ->
            binding.k.applyPrimaryButtonStyle(primaryButtonStyle)
        }

        styles?.buttonSecondaryStyleValue?.let { secondaryButtonStyle ->
            binding.c.applySecondaryButtonStyle(secondaryButtonStyle)
        }

        // A null anywhere in the padding chain leaves that guideline unchanged. The dp value is
        // converted by toPx and truncated to Int before it is applied.
        styles?.padding?.screen?.base?.left?.dp?.let { leftPadding ->
            val orientationGuideline = binding.i
            orientationGuideline.setGuidelineBegin(leftPadding.toPx().toInt())
        }

        styles?.padding?.screen?.base?.right?.dp?.let { rightPadding ->
            val orientationGuideline = binding.d
            orientationGuideline.setGuidelineEnd(rightPadding.toPx().toInt())
        }
    }

    companion object : ViewFactory<ActionHolder.ReviewSelectedImageScreen> {
        private val delegate = LayoutRunner.bind(
          Pi2GovernmentidReviewSelectedImageBinding::inflate,
          ::SelectedImageReviewRenderer,
        )

        override fun buildView(
          initialRendering: ActionHolder.ReviewSelectedImageScreen,
          initialViewEnvironment: ViewEnvironment,
          context: Context,
          container: ViewGroup?,
        ): View {
            // Both buildView and type forward to the delegate, which LayoutRunner.bind builds
            // once. This lets the companion serve as the factory for ReviewSelectedImageScreen.
            return delegate.buildView(initialRendering, initialViewEnvironment, context, container)
        }

        override val type: KClass<in ActionHolder.ReviewSelectedImageScreen>
            get() = delegate.type
    }
}
