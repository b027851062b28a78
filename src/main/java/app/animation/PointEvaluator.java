/*
 * Animates a geographic point by blending longitude and latitude linearly between the start and
 * end points. When the fraction is exactly 0 or 1, or the two points are equal, one of the input
 * points is returned as it is.
 */
package app.animation;

import android.animation.TypeEvaluator;

import com.mapbox.geojson.Point;

public final class PointEvaluator implements TypeEvaluator {
    @Override // android.animation.TypeEvaluator
    public final Object evaluate(float fraction, Object startPoint, Object endPoint) {
        Point endPoint2 = (Point) endPoint;
        Point startPoint2 = (Point) startPoint;
        if (fraction == 1.0f) {
            return endPoint2;
        }
        if (fraction == 0.0f) {
            return startPoint2;
        }
        double longitude = endPoint2.longitude() - startPoint2.longitude();
        double latitude = endPoint2.latitude() - startPoint2.latitude();
        if (longitude == 0.0d && latitude == 0.0d) {
            return startPoint2;
        }
        // The blend is in plain degrees with no wrap: going from longitude 170 to -170 at fraction
        // 0.5 gives 0, not 180.
        return Point.fromLngLat((longitude * fraction) + startPoint2.longitude(), (latitude * fraction) + startPoint2.latitude());
    }
}
