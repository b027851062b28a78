/*
 * Interpolates between two GeoJSON points one coordinate at a time for an animator, so the
 * animated point moves along a straight line in longitude and latitude.
 */
package animation;

import android.animation.TypeEvaluator;

import com.mapbox.geojson.Point;

/**
 * This evaluator can be used to perform type interpolation between point objects.
 */
public final class PointEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        Point startPoint = (Point) startValue;
        Point endPoint = (Point) endValue;
        // For example, fraction 0.5 from longitude 10 to 20 gives 15, and latitude is worked out
        // the same way.
        double longitude = startPoint.longitude() + fraction * (endPoint.longitude() - startPoint.longitude());
        double latitude = startPoint.latitude() + fraction * (endPoint.latitude()  - startPoint.latitude());
        // Altitude is kept only when both ends have one; if only one end does, the result has no
        // altitude.
        if (startPoint.hasAltitude() && endPoint.hasAltitude()) {
            double altitude = startPoint.altitude() + fraction * (endPoint.altitude() - startPoint.altitude());
            return Point.fromLngLat(longitude, latitude, altitude);
        } else {
            return Point.fromLngLat(longitude, latitude);
        }
    }
}
