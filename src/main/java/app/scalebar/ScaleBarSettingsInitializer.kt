/*
 * A no-op builder lambda: invoking it leaves every ScaleBarSettingsBuilder field as it was, and
 * one shared instance serves all callers.
 */
package app.scalebar

import kotlin.Unit
import kotlin.jvm.functions.Function1
import scalebarsettings.ScaleBarSettings.ScaleBarSettingsBuilder

public class ScaleBarSettingsInitializer : Function1<ScaleBarSettingsBuilder, Unit> {
  public override fun invoke(p1: ScaleBarSettingsBuilder): Unit {
  }

  public companion object {
    @JvmField
    public val instance: ScaleBarSettingsInitializer = ScaleBarSettingsInitializer()
  }
}
