/*
 * Supplies a new ScaleBarImpl for each Context given, through one shared factory instance held in
 * the companion.
 */
package app.scalebar

import android.content.Context
import com.mapbox.maps.plugin.scalebar.ScaleBarImpl
import kotlin.jvm.functions.Function1

public class ScaleBarFactory : Function1<Context, ScaleBarImpl> {
  public override fun invoke(p1: Context): ScaleBarImpl = ScaleBarImpl(p1)

  public companion object {
    @JvmField
    public val instance: ScaleBarFactory = ScaleBarFactory()
  }
}
