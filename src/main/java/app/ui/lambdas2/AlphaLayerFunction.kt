/*
 * Invokes a variant-selected action. Variant 0 casts its argument to GraphicsLayerScope and passes
 * the provider's result, as a Float, to `c`. Any other variant returns LinkAppBarMenuKt.a applied
 * to the provider and a LogoutMenuItem.
 */
package app.ui.lambdas2

import androidx.compose.ui.graphics.GraphicsLayerScope
import com.stripe.android.link.ui.LinkAppBarMenuKt
import com.stripe.android.link.ui.LogoutMenuItem

public class AlphaLayerFunction(
  public val variant: Int,
  public val alphaProvider: () -> Any?,
) : Function1<Any?, Any?> {

  override fun invoke(value: Any?): Any? {
    when (variant) {
      0 -> {
        val scope = value as GraphicsLayerScope
        // The provider must return a Number, or the cast throws. This branch always returns Unit.
        scope.c((alphaProvider() as Number).toFloat())
        return Unit
      }

      else -> return LinkAppBarMenuKt.a(alphaProvider, value as LogoutMenuItem)
    }
  }
}
