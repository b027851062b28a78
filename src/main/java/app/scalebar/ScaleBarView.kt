/*
 * Declares the setters a scale bar view takes: three float values and a ScaleBarSettings object.
 */
package app.scalebar

import scalebarsettings.ScaleBarSettings

public interface ScaleBarView {
  public fun setDistancePerPixel(distancePerPixel: Float): Unit

  public fun setMapViewWidth(mapViewWidth: Float): Unit

  public fun setPixelRatio(pixelRatio: Float): Unit

  public fun setSettings(settings: ScaleBarSettings): Unit
}
