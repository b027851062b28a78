/*
 * Animator type evaluator that computes a zoom level from the animation fraction, using either an
 * exponential curve or a hyperbolic-cosine curve, and offsets the result by the field named
 * targetZoom.
 */
package app.map.animation;

import android.animation.TypeEvaluator;

import maps.Constants;

public final class ZoomLevelEvaluator implements TypeEvaluator {
    public final boolean isExponential;
    public final double peakZoom;
    public final double scaleFactor;
    public final double startZoom;
    public final double steepness;
    public final double targetZoom;

    public ZoomLevelEvaluator(MapProjectionHolder mapProjectionHolder, double startZoom, double targetZoom, boolean isExponential, double peakZoom, double scaleFactor, double steepness) {
        this.startZoom = startZoom;
        this.targetZoom = targetZoom;
        this.isExponential = isExponential;
        this.peakZoom = peakZoom;
        this.scaleFactor = scaleFactor;
        this.steepness = steepness;
    }

    @Override // android.animation.TypeEvaluator
    public final Object evaluate(float f, Object obj, Object obj2) {
        Double d = (Double) obj;
        Double d2 = (Double) obj2;
        // The field named startZoom scales the fraction here; a NaN fraction counts as 0.
        double d3 = (Float.isNaN(f) ? 0.0f : f) * this.startZoom;
        double exp;
        if (this.isExponential) {
            // The exponent's sign depends on whether peakZoom is below scaleFactor, so the zoom
            // moves in opposite directions from targetZoom in the two cases.
            exp = Math.exp((this.peakZoom < this.scaleFactor ? -1 : 1) * 1.42d * d3);
        } else {
            double steepness = this.steepness;
            exp = Math.cosh(steepness) / Math.cosh((1.42d * d3) + steepness);
        }
        // At fraction 0 both curves give exp equal to 1 and log(1) is 0, so the result is exactly
        // targetZoom.
        return Math.log(1.0d / exp) / Constants.GOOGLE_MAPS_ZOOM_ADJUSTMENT + this.targetZoom;
    }
}
