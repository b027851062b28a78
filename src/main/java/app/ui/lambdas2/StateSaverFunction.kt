/*
 * A two-argument function whose stateMask picks the behavior. Masks 0 and 1 return a copy of the
 * first argument with one field taken from the second, and mask 2 converts a TextUnit under a
 * SaverScope. Masks 3 through 5 and every other value delegate to other functions, some using only
 * the second argument.
 */
package app.ui.lambdas2

import androidx.compose.material3.TopAppBarState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.unit.TextUnit

import com.stripe.android.link.ui.updatecard.`ComposableSingletons$UpdateCardScreenKt`
import com.stripe.android.paymentsheet.paymentdatacollection.polling.`ComposableSingletons$PollingScreenKt`

import app.directions.DestinationState
import app.geo.ZoneInfo
import app.util3.ArrayUtils
import io.bratavo.voi.home.HomeViewModel3
import io.bratavo.voi.home.ZoneInfoPresenter

public class StateSaverFunction(
  public val stateMask: Int
) : Function2<Any?, Any?, Any?> {

  override fun invoke(p1: Any?, p2: Any?): Any? {
    return when (stateMask) {
      0 -> {
        val state = p1 as HomeViewModel3.DestinationState2
        val activeDestinationResult = p2 as DestinationState
        state.copy(activeDestinationResult = activeDestinationResult)
      }

      1 -> {
        val state = p1 as ZoneInfoPresenter.State2
        val zoneInfo = p2 as ZoneInfo
        // Only zoneType is taken from the ZoneInfo; its other fields are dropped.
        state.copy(zoneType = zoneInfo.zoneType)
      }

      2 -> {
        val scope = p1 as SaverScope
        val textUnit = p2 as TextUnit
        // An unspecified unit yields false instead of a list. Callers therefore get either a
        // Boolean or a two-element list holding the value and the converted type.
        if (textUnit == TextUnit.Unspecified) {
          false
        } else {
          ArrayUtils.toList(
            arrayOf<Any?>(
              textUnit.value,
              androidx.compose.ui.text.h_2.a(textUnit.type, androidx.compose.ui.text.h_2.y, scope),
            )
          )
        }
      }

      3 -> (p2 as TextMotion.b_2).a()

      4 -> TopAppBarState.a(p2 as TopAppBarState)

      5 -> `ComposableSingletons$UpdateCardScreenKt`.d(p1 as Composer, p2 as Int?)

      else -> `ComposableSingletons$PollingScreenKt`.e(p1 as Composer, p2 as Int?)
    }
  }
}
