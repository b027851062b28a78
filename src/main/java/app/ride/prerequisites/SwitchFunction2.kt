/*
 * Packs seven unrelated two-argument callbacks into one class with a single captured value,
 * picking the body by kind. Kind 0 shows the ride-prerequisites progress flow, 1 stores a card
 * form input, 2 binds map zone layers, 3 renders themed text, 4 and 5 forward to Stripe library
 * functions, and any other kind shows the accident report thank-you content. The captured value
 * must match the cast for the chosen kind.
 */
package app.ride.prerequisites

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.compose.util.ComposeUtils
import app.theme.Texts
import app.theme.ThemeLocals
import app.theme.ThemeValues
import com.stripe.android.paymentsheet.verticalmode.DefaultPaymentMethodVerticalLayoutInteractor
import com.stripe.android.uicore.elements.compat.CompatTextFieldKt
import io.primer.android.components.domain.inputs.models.PrimerInputElementType
import io.primer.android.ui.fragments.CardFormFragment
import io.bratavo.mapbox.map.VoiMapComposeFragment
import io.bratavo.voi.accidentReporting.AccidentReportScreens
import io.bratavo.voi.ridePrerequisites.progressflow.RidePrerequisitesProgressViewModel

// Shared two-argument callback; `kind` selects which body runs for the captured value.
public class SwitchFunction2(
    @JvmField public val captured: Any?,
    @JvmField public val kind: Int,
) : Function2<Any?, Any?, Any?> {
  /**
   * Takes the captured value last; the first argument is ignored.
   */
  public constructor(unused: Int, kind: Int, captured: Any?) : this(captured, kind)

  public override fun invoke(p1: Any?, p2: Any?): Any? {
    return when (kind) {
      0 -> {
        val args0 = p1 as Composer
        val changed = ComposeUtils.interleaveBits(1)
        RidePrerequisitesProgressScreen.RidePrerequisitesProgressFlow(captured as RidePrerequisitesProgressViewModel, args0, changed)
        Unit
      }
      1 -> {
        val type = p1 as PrimerInputElementType
        val value = p2 as String
        // The entered value is put under its input type in the map held by fragment.T().N0, and
        // nothing is stored when that map is null; fragment.l0() runs either way.
        val fragment = captured as CardFormFragment
        (fragment.T().N0.value as MutableMap<PrimerInputElementType, String>?)?.put(type, value)
        fragment.l0()
        Unit
      }
      2 -> {
        val args0 = p1 as Composer
        val changed = ComposeUtils.interleaveBits(1)
        (captured as VoiMapComposeFragment).bindZoneLayers(args0, changed)
        Unit
      }
      3 -> {
        val args0 = p1 as Composer
        val changed = p2 as Int
        // The text is drawn only when args0.w returns true for these bits of changed; otherwise
        // the group is skipped.
        if (args0.w(changed and 1, (changed and 3) != 2)) {
          Texts.MaterialText((args0.A(ThemeLocals.LocalThemeValues) as ThemeValues).textStyle, (captured as ComposableLambda), args0, 0)
        } else {
          args0.skipToGroupEnd()
        }
        Unit
      }
      4 -> {
        val args0 = p1 as List<*>
        val args1 = p2 as List<*>
        // Kinds 4 and 5 return their callee's result instead of Unit.
        DefaultPaymentMethodVerticalLayoutInteractor.k(captured as DefaultPaymentMethodVerticalLayoutInteractor, args0, args1)
      }
      5 -> {
        val args0 = p1 as Composer
        val it = p2 as Int
        CompatTextFieldKt.d(captured as Function2<Composer, Int, Unit>, args0, it)
      }
      else -> {
        val args0 = p1 as Composer
        val changed = ComposeUtils.interleaveBits(1)
        AccidentReportScreens.ThankYouContent((captured as Function0<Unit>), args0, changed)
        Unit
      }
    }
  }
}
