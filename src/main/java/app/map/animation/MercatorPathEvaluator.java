/*
 * Animator type evaluator that moves a map position between two Mercator coordinates. It turns the
 * animation fraction into a progress value, interpolates the coordinates linearly by that
 * progress, and unprojects the result back to a geographic Point at the fixed zoom given to the
 * constructor.
 */
package app.map.animation;

import android.animation.TypeEvaluator;

import com.mapbox.geojson.Point;
import com.mapbox.maps.MercatorCoordinate;

public final class MercatorPathEvaluator implements TypeEvaluator {
    public final MapProjectionHolder projection;
    public final double distance;
    public final MercatorCoordinate startCoordinate;
    public final MercatorCoordinate endCoordinate;
    public final double zoom;
    public final boolean isInstant;
    public final double initialWidth;
    public final double initialRadius;
    public final double scaleFactor;

    public MercatorPathEvaluator(MapProjectionHolder projection, double distance, MercatorCoordinate startCoordinate, MercatorCoordinate endCoordinate, double zoom, boolean isInstant, double initialWidth, double initialRadius, double scaleFactor) {
        this.projection = projection;
        this.distance = distance;
        this.startCoordinate = startCoordinate;
        this.endCoordinate = endCoordinate;
        this.zoom = zoom;
        this.isInstant = isInstant;
        this.initialWidth = initialWidth;
        this.initialRadius = initialRadius;
        this.scaleFactor = scaleFactor;
    }

    @Override // android.animation.TypeEvaluator
    public final Object evaluate(float f, Object obj, Object obj2) {
        Point point = (Point) obj;
        Point point2 = (Point) obj2;
        MapProjectionHolder mapProjectionHolder = this.projection;
        MercatorCoordinate mercatorCoordinate = this.startCoordinate;
        MercatorCoordinate mercatorCoordinate2 = this.endCoordinate;
        // A NaN fraction is treated as the start of the animation.
        if (Float.isNaN(f)) {
            f = 0.0f;
        }
        double d = f * this.distance;
        double d3;
        // The last frame pins progress to exactly 1, so the animation ends on the end coordinate
        // despite rounding in the curve.
        if (f == 1.0f) {
            d3 = 1.0d;
        } else if (this.isInstant) {
            d3 = 0.0d;
        } else {
            // fraction of the way travelled along the curved fly-to path
            double radius = this.initialRadius;
            double cosh = Math.cosh(radius);
            // At fraction 0 this is zero, because tanh(r) times cosh(r) equals sinh(r), so the
            // curve starts exactly on the start coordinate.
            d3 = (Math.tanh(1.42d * d + radius) * cosh - Math.sinh(radius)) * this.initialWidth / 2.0164d / this.scaleFactor;
        }
        // Progress scales the start-to-end difference: with progress 0.5 and x running from 0.2 to
        // 0.4, x becomes 0.3.
        double x = ((mercatorCoordinate2.getX() - mercatorCoordinate.getX()) * d3) + mercatorCoordinate.getX();
        double y = ((mercatorCoordinate2.getY() - mercatorCoordinate.getY()) * d3) + mercatorCoordinate.getY();
        MercatorCoordinate mercatorCoordinate3 = new MercatorCoordinate(x, y);
        // The result is a geographic point at this.zoom, not a Mercator coordinate.
        return mapProjectionHolder.mercatorProjection.unproject(mercatorCoordinate3, this.zoom);
    }
}
