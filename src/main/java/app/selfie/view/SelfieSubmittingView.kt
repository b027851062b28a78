/*
 * Builds and styles the selfie submitting screen. The constructor inflates a two-pane layout once,
 * and render can then run repeatedly with fresh data. Each render binds the navigation bar, picks
 * a processing animation and fills the two texts. It may swap in a teaser image and, given a step
 * style, rearranges the body into a packed vertical chain and applies colours, backgrounds, text
 * styles and side padding. imageView is the only state kept between calls, so the teaser image
 * loads at most once.
 */
package app.selfie.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.font.InsetsUtils
import app.inquiry.style.TextStyler
import app.statusbar.StatusBarAppearance
import app.textinput.TextInputImages
import app.viewbinding.TwoPaneBinding
import com.jalrador.sdk2.inquiry.network.dto.PendingPageTextPosition
import com.jalrador.sdk2.inquiry.network.dto.ui.components.RemoteImage
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyles.SelfieStepStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.PositionType
import drawables.loadBackgroundDrawable
import files.SdkFilesManager
import flags.Flags
import kotlinx.coroutines.launch
import navigation.bar.NavigationBarBinder
import styling.navBarPadding
import textstyles.StyleDefaults
import viewutils.ActivityResolver
import viewutils.DpConverter
import viewutils.ThemeAttributes

internal class SelfieSubmittingView(
  context: Context,
  container: ViewGroup?
) : ResolvedFeature {

  /**
   * Set when the teaser image is first loaded; while non-null, later renders skip loading it
   * again. This class never resets it.
   */
  var imageView: View? = null

  /**
   * Inflated with attachToRoot false, so the caller must add root2 to a parent itself.
   */
  val binding: TwoPaneBinding =
    TwoPaneBinding.bind(LayoutInflater.from(context).inflate(
        R.layout.selfie_submitting_view_layout, container, false
    ))

  override fun render(
    statusBarAppearance: StatusBarAppearance?,
    sdkFilesManager: SdkFilesManager,
    title: String,
    description: String,
    pendingPageTextVerticalPosition: PendingPageTextPosition,
    teaserImage: RemoteImage?,
    navigationBarSubtitle: String?,
    navigationState: Flags,
    selfieStepStyle: SelfieStepStyle?,
    onBack: () -> Unit,
    onCancel: () -> Unit,
    onRetrySubmit: () -> Unit
  ) {
    // Back and close are wrapped in fresh lambdas that call the callbacks passed to this render.
    NavigationBarBinder.bind(
      screenFlags = navigationState,
      onBackPressed = { onBack() },
      onClosePressed = { onCancel() },
      navigationBar = binding.navigationBar,
      contentContainer = binding.rootView,
      navigationBarPadding = selfieStepStyle?.navBarPadding,
      navigationBarSubtitle = navigationBarSubtitle,
      navigationBarTitleStyle = selfieStepStyle?.navBarTitleStyleValue
    )
    val ctx = binding.rootView.context
    // A theme-supplied animation takes priority; null means the theme defines none.
    val animationResId = ThemeAttributes.maybeResolveResourceId(ctx, R.attr.processingBoxAnimation)

    when {
      animationResId != null -> {
        binding.animationView.setAnimation(animationResId)
        // Drops listeners left on the animation view, for example by an earlier render.
        binding.animationView.removeAllAnimatorListeners()
      }
      else -> {
        // No themed animation: load it from the step style once the activity is known
        binding.animationView.context
          ?.let { ActivityResolver.findAppCompatActivity(it) }
          ?.lifecycleScope
          ?.launch {
            // Runs in the activity's lifecycle scope and is cancelled with it; if no
            // AppCompatActivity is found, nothing is launched.
            loadProcessingAnimation(binding, selfieStepStyle)
          }
      }
    }

    with(binding.footerText) {
      // The title goes into footerText; a blank title (empty or all whitespace) hides it.
      isVisible = !title.isBlank()

      if (isVisible) {
        text = title
        // Only sent when the text is shown, so accessibility services are pointed at the message.
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
      }
    }

    with(binding.titleText) {
      // This checks isEmpty, not isBlank, so a description made only of spaces stays visible.
      if (description.isEmpty()) {
        visibility = View.GONE
      } else {
        text = description
      }
    }
    with(binding.headerLayout) {
      // The image replaces the animation: it loads only if a teaser exists and none has loaded
      // yet. The animation view is then hidden.
      if (teaserImage != null && imageView == null) {
        imageView = TextInputImages.loadInto(teaserImage, this, clipImageToPillShape = true)
        binding.animationView.visibility = View.GONE
      }
    }

    if (selfieStepStyle != null) {
      // Resolves the vertical alignment of the body group; see getPositionType for the fallback
      // rules.
      val alignmentValue: PositionType = getPositionType(
        selfieStepStyle = selfieStepStyle,
        pendingPageTextVerticalPosition = pendingPageTextVerticalPosition
      )

      // The spacer is always the last link, and every id must belong to bodyLayout for the chain
      // to apply. Example: TOP gives footerText, titleText, headerLayout, spacer.
      val pendingPageBottomFlow = if (pendingPageTextVerticalPosition == PendingPageTextPosition.TOP) {
        // Text first, then the image
        listOf(
          binding.footerText.id,
          binding.titleText.id,
          binding.headerLayout.id,
          binding.spacer.id,
        )
      } else {
        // Image first, then the text
        listOf(
          binding.headerLayout.id,
          binding.footerText.id,
          binding.titleText.id,
          binding.spacer.id,
        )
      }

      ConstraintSet().apply {
        // Cloning keeps bodyLayout's existing constraints, so only the chain and bias change when
        // the set is applied back.
        clone(binding.bodyLayout)
        // In a packed chain the head's bias places the whole group: 0 hugs the top, 0.5 centres
        // it, 1 hugs the bottom.
        val bias = when (alignmentValue) {
          PositionType.START -> 0f
          PositionType.CENTER -> 0.5f
          PositionType.END -> 1f
        }
        createVerticalChain(
          ConstraintSet.PARENT_ID,
          ConstraintSet.TOP,
          ConstraintSet.PARENT_ID,
          ConstraintSet.BOTTOM,
          pendingPageBottomFlow.toIntArray(),
          null,
          ConstraintSet.CHAIN_PACKED
        )
        // Always bound to the first id of the list, which has four entries. Example: TOP with no
        // style alignment resolves to START, giving bias 0, so the group sits at the top.
        setVerticalBias(pendingPageBottomFlow.first(), bias)
      }.applyTo(binding.bodyLayout)

      // The colour fills the root and, when statusBarAppearance is given, also tints the status
      // bar.
      selfieStepStyle.backgroundColorValue?.toInt()?.let {
        binding.rootView.setBackgroundColor(it)
        statusBarAppearance?.applyBarColor(
          activity = binding.rootView.context,
          color = it
        )
      }

      // Runs after the colour, so a drawable from the style replaces the plain colour background.
      selfieStepStyle.loadBackgroundDrawable(binding.rootView.context)?.let {
        binding.rootView.background = it
      }

      // The processing title style goes to footerText, which holds the title, with StyleDefaults
      // as the fallback.
      selfieStepStyle.processingTitleStyleValue?.let {
        TextStyler.applyStyle(
          textView = binding.footerText,
          textStyle = it,
          defaultStyle = StyleDefaults.defaultStyle
        )
      }

      // The processing text style goes to titleText, which holds the description.
      selfieStepStyle.processingTextStyleValue?.let {
        TextStyler.applyStyle(
          textView = binding.titleText,
          textStyle = it,
          defaultStyle = StyleDefaults.defaultStyle
        )
      }
      if (selfieStepStyle.padding?.screen?.base?.left?.dp != null) {
        selfieStepStyle.padding?.screen?.base?.left?.dp?.let { padding ->

          val paddingInPixels = DpConverter.toPixels(padding)
          // Dp from the left screen padding becomes pixels via DpConverter; toInt truncates, so
          // 20.7 px becomes 20.
          binding.startGuideline.setGuidelineBegin(paddingInPixels.toInt())
        }
      }
      if (selfieStepStyle.padding?.screen?.base?.right?.dp != null) {
        selfieStepStyle.padding?.screen?.base?.right?.dp?.let { padding ->
          val paddingInPixels = DpConverter.toPixels(padding)
          // Right padding moves the end guideline, measured from the end edge.
          binding.endGuideline.setGuidelineEnd(paddingInPixels.toInt())
        }
      }
    }
  }

  /**
   * The style's own pendingPageAlignment wins. Without it, TOP text maps to START and any other
   * position maps to CENTER.
   */
  private fun getPositionType(
    selfieStepStyle: SelfieStepStyle?,
    pendingPageTextVerticalPosition: PendingPageTextPosition
  ) = selfieStepStyle?.pendingPageAlignmentValue
    ?: if (pendingPageTextVerticalPosition == PendingPageTextPosition.TOP) {
      PositionType.START
    } else {
      PositionType.CENTER
    }

  /**
   * The same view as binding.rootView; the binder returns it as the screen's view.
   */
  val root2: ConstraintLayout
    get() = binding.rootView

  override fun applyWindowInsets() {
    // Applies inset padding to the root through InsetsUtils.
    InsetsUtils.applyPaddingFlags(15, binding.rootView)
  }
}
