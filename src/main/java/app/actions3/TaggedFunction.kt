/*
 * Holds stateless one-argument callbacks: kind picks the branch invoke runs, and the argument is
 * cast to whatever that branch expects. Some branches compute values directly, such as halving a
 * Float, multiplying a list of numbers or mapping a theme to a color mode. Others update a
 * StateMachine scope, fill key builders or keyframe configs, or hand the argument to a static
 * helper. Kinds 0 to 22 are explicit, and any other kind runs the feature-flag check.
 */
package app.actions3

import V0.S1_2
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.stripe.android.common.taptoadd.ui.TapToAddLayoutKt
import com.stripe.android.link.ui.verification.VerificationViewState
import com.stripe.android.link.verification.DefaultLinkInlineInteractor
import com.stripe.android.model.PaymentMethod
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.paymentelement.embedded.sheet.EmbeddedNavigator
import com.stripe.android.paymentsheet.DeferredIntentValidator
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod
import com.stripe.android.paymentsheet.ui.`ComposableSingletons$SavedPaymentMethodTabLayoutUIKt`
import com.stripe.android.paymentsheet.verticalmode.ManageScreenInteractor
import com.stripe.android.uicore.elements.PhoneNumberController
import com.stripe.android.uicore.elements.PhoneNumberFormatter
import com.stripe.android.uicore.elements.TextFieldUIKt
import com.stripe.android.uicore.navigation.NavigationEffectsKt
import features.FeatureConfig
import io.primer.android.core.logging.internal.dsl.WhitelistedKeyBuilder
import java.io.File
import logging.KeyBuilders
import options.ListOption
import result.Success
import screen.Dismissible
import screen.ScreenState
import store.StateMachine
import style.ColorMode
import theme.ThemeSettings

/** Single-argument lambdas without captured state; [kind] selects which body runs. */
class TaggedFunction(val kind: Int) : (Any?) -> Any? {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?): Any? = when (kind) {
    // Halves the argument, for example 3.0 becomes 1.5.
    0 -> (p1 as Float) / 2.0f
    // Ignores its argument and builds a new value on each call.
    1 -> androidx.compose.animation.g_2.e(androidx.compose.animation.core.a_2.d(700, 0, null, 6), 2)
    2 -> {
      val scope = p1 as StateMachine.ActionScope
      // Only a Failed state is replaced by its cleared copy; any other state stays as it is.
      val failed = scope.state as? ScreenState.Failed
      if (failed != null) {
        scope.state = failed.cleared()
      }
      Unit
    }
    3 -> (p1 as ListOption).value
    // No-op that accepts any argument.
    4 -> Unit
    5 -> {
      KeyBuilders.addKeys(p1 as WhitelistedKeyBuilder, "\$this\$nonPrimitiveKey", "colored", "light", "dark")
      Unit
    }
    6 -> {
      // Sets a to 1332 and adds two points: 0.0 at 0, with easing S1_2.d, and 290.0 at 666, half
      // of 1332.
      val config = p1 as KeyframesSpec.KeyframesSpecConfig<Float>
      config.a = 1332
      config.b(0, 0.0f).b = S1_2.d
      config.b(666, 290.0f)
      Unit
    }
    7 -> {
      S1.y_2.m(p1 as SemanticsPropertyReceiver, S1.j_2.d)
      Unit
    }
    8 -> {
      // Expects at least two IntArrays at indexes 0 and 1; a shorter list throws.
      val list = p1 as List<*>
      LazyStaggeredGridState(list[0] as IntArray, list[1] as IntArray)
    }
    9 -> TapToAddLayoutKt.a(p1 as androidx.compose.animation.AnimatedContentTransitionScope<*>)
    10 -> DefaultLinkInlineInteractor.j(p1 as VerificationViewState)
    11 -> StripeApiRepository.w(p1 as Aw.m_2)
    12 -> EmbeddedNavigator.Screen.ManageAll.b(p1 as ManageScreenInteractor.State)
    13 -> DeferredIntentValidator.a(p1 as PaymentMethod)
    14 -> `ComposableSingletons$SavedPaymentMethodTabLayoutUIKt`.j(p1 as DisplayableSavedPaymentMethod)
    15 -> PhoneNumberController.k(p1 as PhoneNumberFormatter)
    16 -> TextFieldUIKt.y(p1 as FocusProperties)
    17 -> NavigationEffectsKt.a(p1 as Boolean?)
    // Exhaustive over both AppTheme values, so a new theme value would stop this from compiling.
    18 -> when (p1 as ThemeSettings.AppTheme) {
      ThemeSettings.AppTheme.LIGHT -> ColorMode.Light
      ThemeSettings.AppTheme.DARK -> ColorMode.Dark
    }
    19 -> com.braze.triggers.managers.a_2.a(p1 as File)
    20 -> {
      val scope = p1 as StateMachine.ActionScope
      // The cast is non-null, so a null state throws; only Dismissible states are changed.
      val state = scope.state as ScreenState
      if (state is Dismissible) {
        scope.state = state.dismissed()
      }
      Unit
    }
    21 -> {
      val builder = p1 as WhitelistedKeyBuilder
      KeyBuilders.addKeys(builder, "\$this\$nonPrimitiveKey", "id", "name", "disabled")
      // Adds the same helper keys as kind 5 plus "iconUrl".
      builder.b("iconUrl")
      Unit
    }
    // Multiplies all elements as doubles, for example [2, 3, 4] gives 24.0; an empty list throws,
    // and a one-element list returns that element unchanged, so it must already be a Double.
    22 -> (p1 as List<Any?>).reduce { acc, next ->
      val factor = (next as Number).toDouble()
      (acc as Number).toDouble() * factor
    } as Double
    else -> Success((p1 as FeatureConfig).enabledFlags.contains("edge_reservation_enabled"))
  }
}
